// Plain stand-in for the Tencent TUI SDK's TUICallback (not served here, not rebuilt).
package com.tencent.qcloud.tuicore.interfaces;

/**
 * Told how a TUI call ended.
 */
public abstract class TUICallback {

    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
