// Plain stand-in for the Tencent TUI sign-in (not served here, not rebuilt): signs in to nothing,
// records the user and answers success.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.interfaces.TUILoginListener;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link #login} records the user id and tells the callback onSuccess later on the main looper.
 */
public final class TUILogin {
    private static final List<TUILoginListener> sLoginListeners = new ArrayList<>();
    private static volatile String sLoginUser;

    private TUILogin() {
    }

    public static void addLoginListener(TUILoginListener listener) {
        sLoginListeners.add(listener);
    }

    /**
     * Always succeeds and tells no login listener, where TUILogin can report a failure through
     * onError.
     */
    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        sLoginUser = userId;
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }

    /**
     * Test record: the user id of the last login, or null.
     */
    public static String getLoginUser() {
        return sLoginUser;
    }
}
