// Plain stand-in for the Tencent TUI SDK's TUILoginListener (not served here, not rebuilt).
package com.tencent.qcloud.tuicore.interfaces;

/**
 * Told when the signed-in user is signed out by the service; the stand-in never does that.
 */
public abstract class TUILoginListener {

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
