/*
 * Wraps one private SharedPreferences file named "preferences" behind static calls. init stores it
 * in sPreferences, which every other call reads. Each getter returns the default when the key is
 * missing, and each setter writes one key with apply.
 */
package h.apk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings ("first", "ad", "auto", "hide", "chat", "member"...) in one SharedPreferences
 * file. {@link #init(Context)} must run once, from the Application, before any other call.
 */
public final class Preferences {

    private static final String NAME = "preferences";

    private static SharedPreferences sPreferences;

    private Preferences() {
    }

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor() {
        // A new editor on each call; to change several keys at once, put them on one editor and
        // apply once.
        return sPreferences.edit();
    }

    public static String getValue(String key, String defValue) {
        // As in SharedPreferences, a key stored with another type makes this throw
        // ClassCastException rather than return the default.
        return sPreferences.getString(key, defValue);
    }

    public static int getValue(String key, int defValue) {
        return sPreferences.getInt(key, defValue);
    }

    public static boolean getValue(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }

    public static void setValue(String key, String value) {
        // apply updates memory at once, writes to disk in the background and reports no result.
        getEditor().putString(key, value).apply();
    }

    public static void setValue(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    public static void setValue(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }
}
