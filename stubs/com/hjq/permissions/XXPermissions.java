// Stands in for XXPermissions (not served here): runtime permission requests with a callback.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * {@code XXPermissions.with(activity).permission(..).interceptor(..).request(callback)}: when all
 * the permissions are held the callback is granted at once, else the activity asks the system for
 * them (ActivityCompat.requestPermissions, through its result registry) and the answer goes to
 * the callback through the interceptor. Below Android 13 the READ_MEDIA permissions are checked
 * and asked as the storage read permission.
 */
public final class XXPermissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();
    private IPermissionInterceptor mInterceptor = new IPermissionInterceptor() {
    };

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String permission) {
        mPermissions.add(permission);
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        mInterceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        Activity activity = findActivity(mContext);
        if (isGranted(activity, mPermissions.toArray(new String[0]))) {
            mInterceptor.grantedPermissionRequest(activity, mPermissions, mPermissions, true, callback);
        } else {
            mInterceptor.launchPermissionRequest(activity, mPermissions, callback);
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, systemName(permission)) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the system settings page of this app, where the permissions can be turned on.
     */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // The permissions argument is ignored in this stub, which always opens the app's details
        // page; XXPermissions chooses the settings page to suit the permissions it is given.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Asks the system for the permissions and hands the answer to the interceptor.
     */
    static void launch(Activity activity, List<String> permissions, IPermissionInterceptor interceptor,
                       OnPermissionCallback callback) {
        Set<String> systemNames = new LinkedHashSet<>();
        for (String permission : permissions) {
            systemNames.add(systemName(permission));
        }
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    launcher[0].unregister();
                    deliver(activity, permissions, result, interceptor, callback);
                });
        launcher[0].launch(systemNames.toArray(new String[0]));
    }

    private static void deliver(Activity activity, List<String> permissions, Map<String, Boolean> result,
                                IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            String systemName = systemName(permission);
            if (Boolean.TRUE.equals(result.get(systemName))) {
                granted.add(permission);
            } else {
                denied.add(permission);
                never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, systemName);
            }
        }
        if (denied.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, permissions, granted, true, callback);
            return;
        }
        interceptor.deniedPermissionRequest(activity, permissions, denied, never, callback);
        if (!granted.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, permissions, granted, false, callback);
        }
    }

    private static String systemName(String permission) {
        return Build.VERSION.SDK_INT < 33 && permission.startsWith("android.permission.READ_MEDIA_")
                ? Permission.READ_EXTERNAL_STORAGE : permission;
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
