package h.apk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Questions about other apps on the device.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Whether the app with this package name is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra details; only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A package this app is not allowed to see also ends up here.
            return false;
        }
    }
}
