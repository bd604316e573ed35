package h.apk.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A small string cache kept as files in the app's cache folder "ACache" (e.g. "download": the path
 * of the last downloaded apk). Clearing the app's cache clears it too.
 */
public final class ACache {

    private static ACache sInstance;

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
    }

    public static synchronized ACache get(Context context) {
        if (sInstance == null) {
            // Uses the application context, so the static instance holds no Activity.
            sInstance = new ACache(new File(context.getApplicationContext().getCacheDir(), "ACache"));
        }
        return sInstance;
    }

    /** The cache of the app once {@link #get(Context)} made it, else null; for code without a context. */
    static synchronized ACache get() {
        return sInstance;
    }

    public void put(String key, String value) {
        // Run on every put, so writing still works after the cache folder is cleared.
        mDir.mkdirs();
        try {
            Files.write(file(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write is only printed; the caller is not told.
            e.printStackTrace();
        }
    }

    /** The value, or null when none is kept. */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A file that can't be read counts as no value.
            return null;
        }
    }

    public boolean remove(String key) {
        // False when nothing was kept under the key.
        return file(key).delete();
    }

    private File file(String key) {
        // The file is named by the key's hashCode, so any string makes a valid file name.
        return new File(mDir, String.valueOf(key.hashCode()));
    }
}
