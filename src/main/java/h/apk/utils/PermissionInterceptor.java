/*
 * Shows a popup during an XXPermissions request. The library calls launchPermissionRequest first,
 * then grantedPermissionRequest or deniedPermissionRequest with the answer. mPopup is the state
 * these calls share: launch creates it, and either answer closes it and sets it to null. Each
 * method then calls the interface's default, so the library's own flow of request and callback
 * goes on unchanged.
 */
package h.apk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import h.apk.R;

/**
 * Permission request hook for XXPermissions: while the system asks for the permissions, a popup
 * at the top of the screen ({@code permission_description_popup}) says which ones the feature
 * needs; it closes when the answer comes.
 */
public final class PermissionInterceptor implements IPermissionInterceptor {

    /**
     * The popup of the request in progress, or null once an answer has come.
     */
    private PopupWindow mPopup;

    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions,
                                        OnPermissionCallback callback) {
        View decorView = activity.getWindow().getDecorView();
        View content = LayoutInflater.from(activity)
                .inflate(R.layout.permission_description_popup, (ViewGroup) decorView, false);
        TextView message = content.findViewById(R.id.tv_permission_description_message);
        // The names of the permissions fill the message template's single argument.
        message.setText(activity.getString(R.string.common_permission_message, names(activity, allPermissions)));
        // Full width, as tall as its content.
        mPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // shown once the window is attached, as the request may come from onCreate
        decorView.post(() -> {
            // The show is posted, so the answer may already have cleared mPopup or the activity
            // may be closing; in both cases nothing is shown.
            if (mPopup != null && !activity.isFinishing()) {
                mPopup.showAtLocation(decorView, Gravity.TOP, 0, 0);
            }
        });
        // Goes on with the interface's default request after the popup is set up.
        IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
    }

    @Override
    public void grantedPermissionRequest(Activity activity, List<String> allPermissions,
                                         List<String> grantedPermissions, boolean all,
                                         OnPermissionCallback callback) {
        // The popup closes before the callback runs, so code the callback starts never sees it.
        dismiss();
        IPermissionInterceptor.super.grantedPermissionRequest(activity, allPermissions, grantedPermissions, all, callback);
    }

    @Override
    public void deniedPermissionRequest(Activity activity, List<String> allPermissions,
                                        List<String> deniedPermissions, boolean never,
                                        OnPermissionCallback callback) {
        dismiss();
        IPermissionInterceptor.super.deniedPermissionRequest(activity, allPermissions, deniedPermissions, never, callback);
    }

    /**
     * Calling it again does nothing, as mPopup is already null.
     */
    private void dismiss() {
        if (mPopup != null) {
            mPopup.dismiss();
            mPopup = null;
        }
    }

    /** The names of the permissions, e.g. "定位权限、相机权限". */
    private static String names(Context context, List<String> permissions) {
        // Insertion order is kept and duplicates dropped: coarse plus fine location give one
        // location name, not two.
        Set<String> names = new LinkedHashSet<>();
        for (String permission : permissions) {
            names.add(context.getString(nameId(permission)));
        }
        // E.g. location and camera give "定位权限、相机权限".
        return String.join("、", names);
    }

    /**
     * Several permissions share one name; any permission not listed gets the generic unknown text.
     */
    private static int nameId(String permission) {
        switch (permission) {
            case Permission.ACCESS_COARSE_LOCATION:
            case Permission.ACCESS_FINE_LOCATION:
                return R.string.common_permission_location;
            case Permission.CAMERA:
                return R.string.common_permission_camera;
            case Permission.READ_MEDIA_IMAGES:
            case Permission.READ_MEDIA_VIDEO:
                return R.string.common_permission_image_and_video;
            case Permission.READ_MEDIA_AUDIO:
                return R.string.common_permission_music_and_audio;
            case Permission.READ_EXTERNAL_STORAGE:
            case Permission.WRITE_EXTERNAL_STORAGE:
                return R.string.common_permission_storage;
            default:
                return R.string.common_permission_unknown;
        }
    }
}
