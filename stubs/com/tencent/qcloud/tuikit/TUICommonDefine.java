// Plain stand-in for the Tencent TUI SDK's TUICommonDefine (not served here, not rebuilt).
package com.tencent.qcloud.tuikit;

/**
 * Shared TUI types.
 */
public final class TUICommonDefine {

    private TUICommonDefine() {
    }

    /**
     * Told how a TUI request ended.
     */
    public interface Callback {

        void onSuccess();

        void onError(int errCode, String errMsg);
    }
}
