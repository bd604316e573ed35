package h.apk.utils;

import android.content.Context;

/**
 * Keeps the user's id (the device id stored on consent) under the key "id" in its own
 * SharedPreferences file "uid", apart from {@link Preferences}, so clearing those keeps it.
 */
public final class UidUtil {

    private static final String NAME = "uid";
    private static final String KEY = "id";

    private UidUtil() {
    }

    /** The value kept under key ("id" for the uid), or "" when none is stored. */
    public static String getUid(Context context, String key) {
        // Any key can be read here, but setUid only ever writes under "id".
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * apply() writes the file asynchronously; getUid sees the new value at once.
     */
    public static void setUid(Context context, String uid) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(KEY, uid).apply();
    }
}
