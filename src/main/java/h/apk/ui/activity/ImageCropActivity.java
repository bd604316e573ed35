/*
 * Crops an image by handing it to an external crop activity and reports the outcome through this
 * activity's own result. start() passes the source path and ratio, then maps the result code to
 * OnCropListener calls. initData builds FileProvider content Uris for the source and for a new
 * cache file, and grants every matching crop app access to them. It then launches the crop intent
 * and, when that returns RESULT_OK, answers with the output file's Uri and name. Setup failures go
 * back as RESULT_ERROR with a message.
 */
package h.apk.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.app.AppConfig;
import h.apk.base.BaseActivity;

import java.io.File;
import java.util.List;

/**
 * Crops an image to the given aspect ratio with the system's crop screen
 * ("com.android.camera.action.CROP") and hands the cropped file to the listener; when no app can
 * crop or the crop cannot start, the listener's onError gets the reason. Has no layout of its own.
 */
public class ImageCropActivity extends AppActivity {

    /**
     * The first three keys carry the request in; the last three carry the result back to start()'s
     * callback.
     */
    private static final String INTENT_KEY_IN_SOURCE_IMAGE_PATH = "imagePath";
    private static final String INTENT_KEY_IN_CROP_RATIO_X = "cropRatioX";
    private static final String INTENT_KEY_IN_CROP_RATIO_Y = "cropRatioY";
    private static final String INTENT_KEY_OUT_FILE_URI = "fileUri";
    private static final String INTENT_KEY_OUT_FILE_NAME = "fileName";
    private static final String INTENT_KEY_OUT_ERROR = "error";

    /** Result code of a crop that could not be made. */
    private static final int RESULT_ERROR = -2;

    public static void start(BaseActivity activity, File file, int cropRatioX, int cropRatioY, OnCropListener listener) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra(INTENT_KEY_IN_SOURCE_IMAGE_PATH, file.getPath());
        intent.putExtra(INTENT_KEY_IN_CROP_RATIO_X, cropRatioX);
        intent.putExtra(INTENT_KEY_IN_CROP_RATIO_Y, cropRatioY);
        // Any other code, such as RESULT_CANCELED when the user backs out of the crop screen,
        // calls neither listener method.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (resultCode == RESULT_OK) {
                listener.onSucceed(data.getParcelableExtra(INTENT_KEY_OUT_FILE_URI), data.getStringExtra(INTENT_KEY_OUT_FILE_NAME));
            } else if (resultCode == RESULT_ERROR) {
                listener.onError(data.getStringExtra(INTENT_KEY_OUT_ERROR));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The timestamp gives each crop a fresh name. The file is not created here: the crop app
        // writes it through outputUri.
        File output = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        String authority = AppConfig.getPackageName() + ".provider";
        Uri sourceUri;
        try {
            sourceUri = FileProvider.getUriForFile(this, authority, new File(getString(INTENT_KEY_IN_SOURCE_IMAGE_PATH)));
        } catch (IllegalArgumentException e) {
            // 图片不在 FileProvider 能给出的目录里
            finishWithError(e.getMessage());
            return;
        }
        Uri outputUri = FileProvider.getUriForFile(this, authority, output);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", getInt(INTENT_KEY_IN_CROP_RATIO_X));
        intent.putExtra("aspectY", getInt(INTENT_KEY_IN_CROP_RATIO_Y));
        intent.putExtra("scale", true);
        // Asks the crop app to write the image to EXTRA_OUTPUT instead of returning a bitmap
        // inside the result intent, which keeps large images out of the result.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // MATCH_DEFAULT_ONLY lists only activities that accept the default category startActivity
        // adds. An empty list means no app could take this intent.
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (apps.isEmpty()) {
            finishWithError(getString(R.string.image_crop_error_not_support));
            return;
        }
        // 裁剪应用要能读原图、写裁剪后的图
        for (ResolveInfo app : apps) {
            // Grants go to every candidate package, because the user may pick any of them in the
            // chooser that startActivity can show.
            grantUriPermission(app.activityInfo.packageName, sourceUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            grantUriPermission(app.activityInfo.packageName, outputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // Any code other than RESULT_OK leaves this activity's result unset. The caller then sees
        // RESULT_CANCELED and neither listener method is called.
        startActivityForResult(intent, (resultCode, data) -> {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, new Intent()
                        .putExtra(INTENT_KEY_OUT_FILE_URI, Uri.fromFile(output))
                        .putExtra(INTENT_KEY_OUT_FILE_NAME, output.getName()));
            }
            finish();
        });
    }

    /**
     * Finishing here returns control straight to start()'s callback, which passes the message to
     * onError.
     */
    private void finishWithError(String details) {
        setResult(RESULT_ERROR, new Intent().putExtra(INTENT_KEY_OUT_ERROR, details));
        finish();
    }

    /**
     * The result of ImageCropActivity.
     */
    public interface OnCropListener {

        /**
         * 裁剪成功
         *
         * @param fileUri  the file:// Uri of the cropped image
         * @param fileName the name of that file
         */
        void onSucceed(Uri fileUri, String fileName);

        /**
         * 裁剪失败
         *
         * @param details why
         */
        default void onError(String details) {
        }
    }
}
