// Plain stand-in for the Tencent TUI call kit (not served here, not rebuilt): places no call,
// records each call asked for and the caller's own name and avatar.
package com.tencent.qcloud.tuikit.tuicallkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.tuikit.TUICommonDefine;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * {@link #call} only adds to {@link #placedCalls}; {@link #setSelfInfo} keeps the name and avatar
 * and tells the callback onSuccess later on the main looper.
 */
public final class TUICallKit {
    private static final TUICallKit INSTANCE = new TUICallKit();

    /**
     * Test record: every call asked for, oldest first.
     */
    public static final List<PlacedCall> placedCalls = Collections.synchronizedList(new ArrayList<>());

    /**
     * Test record: the name and avatar of the last setSelfInfo.
     */
    public static volatile String selfNickname;
    public static volatile String selfAvatar;

    private TUICallKit() {
    }

    public static TUICallKit createInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Only records the request. Unlike the real kit, it places no call and opens no call screen.
     */
    public void call(String userId, TUICallDefine.MediaType mediaType) {
        placedCalls.add(new PlacedCall(userId, mediaType));
    }

    public void setSelfInfo(String nickname, String avatar, TUICommonDefine.Callback callback) {
        selfNickname = nickname;
        selfAvatar = avatar;
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }

    /**
     * One call asked for: whom and how.
     */
    public static final class PlacedCall {
        public final String userId;
        public final TUICallDefine.MediaType mediaType;

        PlacedCall(String userId, TUICallDefine.MediaType mediaType) {
            this.userId = userId;
            this.mediaType = mediaType;
        }
    }
}
