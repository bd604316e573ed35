// Plain stand-in for TogetherAd's Baidu provider registration (not served here, not rebuilt): no
// SDK is started; the calls are accepted and nothing is kept.
package com.ifmvo.togetherad.baidu;

import android.content.Context;

import java.util.Map;

/**
 * Registers the Baidu provider; the stand-in ads need no registration, so this does nothing.
 */
public final class TogetherAdBaidu {
    public static final TogetherAdBaidu INSTANCE = new TogetherAdBaidu();

    private TogetherAdBaidu() {
    }

    public void init(Context context, String adProviderType, String appSid) {
    }

    public void setIdMapBaidu(Map<String, String> idMap) {
    }
}
