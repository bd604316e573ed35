// Stands in for XXPermissions (not served here): hooks around a permission request.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

/**
 * Steps of a request that an interceptor may override: launching the system request (e.g. after
 * explaining why; call the default to launch it), and handing the granted / denied permissions
 * to the callback.
 */
public interface IPermissionInterceptor {

    default void launchPermissionRequest(Activity activity, List<String> allPermissions,
                                         OnPermissionCallback callback) {
        XXPermissions.launch(activity, allPermissions, this, callback);
    }

    default void grantedPermissionRequest(Activity activity, List<String> allPermissions,
                                          List<String> grantedPermissions, boolean all,
                                          OnPermissionCallback callback) {
        callback.onGranted(grantedPermissions, all);
    }

    default void deniedPermissionRequest(Activity activity, List<String> allPermissions,
                                         List<String> deniedPermissions, boolean never,
                                         OnPermissionCallback callback) {
        callback.onDenied(deniedPermissions, never);
    }
}
