// Plain stand-in for the Tencent TUI call engine's TUICallDefine (not served here, not rebuilt).
package com.tencent.qcloud.tuikit.tuicallengine;

/**
 * Call types.
 */
public final class TUICallDefine {

    private TUICallDefine() {
    }

    public enum MediaType {
        Audio, Video
    }
}
