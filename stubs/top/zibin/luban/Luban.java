// Replaces the Luban image compressor (not served here): decodes each image scaled down to at
// most 1280 px on its long side and writes it as JPEG into the target folder, on a background thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * {@code Luban.with(context).load(file)...setCompressListener(listener).launch()}. Images not
 * larger than {@code ignoreBy} KB, and those the filter rejects, are handed back unchanged; the
 * others become a new JPEG in the target folder (the cache folder if none is set). The listener
 * is called on the main thread: onStart, then onSuccess (or onError) for each loaded file.
 */
public final class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        private final List<File> mFiles = new ArrayList<>();
        private File mTargetDir;
        private int mIgnoreKb = 100;
        private CompressionPredicate mFilter;
        private OnCompressListener mListener;

        private Builder(Context context) {
            mTargetDir = context.getCacheDir();
        }

        public Builder load(File file) {
            mFiles.add(file);
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            mIgnoreKb = sizeKb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = new File(targetDir);
            return this;
        }

        public Builder filter(CompressionPredicate filter) {
            mFilter = filter;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        public void launch() {
            mMainHandler.post(mListener::onStart);
            new Thread(() -> {
                for (File file : mFiles) {
                    try {
                        File result = compress(file);
                        mMainHandler.post(() -> mListener.onSuccess(result));
                    } catch (Exception e) {
                        mMainHandler.post(() -> mListener.onError(e));
                    }
                }
            }, "luban").start();
        }

        private File compress(File file) throws IOException {
            String path = file.getAbsolutePath();
            if (file.length() <= mIgnoreKb * 1024L || (mFilter != null && !mFilter.apply(path))) {
                return file;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            // Doubles the sample size until the long side fits 1280 px: a 4000 px side takes 4 and
            // decodes at 1000 px. Real Luban sizes by its own ratio rule instead.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            // No EXIF rotation is applied here, unlike Luban, which turns JPEGs upright.
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("not an image: " + path);
            }
            mTargetDir.mkdirs();
            File target = new File(mTargetDir, System.currentTimeMillis() + "_" + file.getName().hashCode() + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                bitmap.recycle();
            }
            return target;
        }
    }
}
