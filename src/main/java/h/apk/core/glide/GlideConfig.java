package h.apk.core.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; Glide's annotation processor generates {@code GlideApp} from it. Images
 * are cached on disk in the app's cache folder "glide" (cleared by the settings screen).
 */
@GlideModule
public final class GlideConfig extends AppGlideModule {

    /** Disk cache size: 100 MB. */
    private static final int DISK_CACHE_SIZE = 100 * 1024 * 1024;

    /**
     * Applied once, when Glide first initialises in the process.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // "glide" is the folder name under the app's cache directory. Past 104,857,600 bytes, the
        // least recently used entries are evicted.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "glide", DISK_CACHE_SIZE));
    }

    /**
     * False stops Glide from scanning the manifest for old-style module entries, so this annotated
     * module is the only configuration read.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
