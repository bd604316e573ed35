// Stands in for XXPermissions (not served here): the result of a permission request.
package com.hjq.permissions;

import java.util.List;

/**
 * onGranted gets the granted permissions and whether they are all that were asked for; onDenied
 * gets the denied ones and whether any of them can no longer be asked for (denied for good).
 */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
