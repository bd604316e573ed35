// Plain stand-in for TogetherAd's GDT provider registration (not served here, not rebuilt): no
// SDK is started; the calls are accepted and nothing is kept.
package com.ifmvo.togetherad.gdt;

import android.content.Context;

import java.util.Map;

/**
 * Registers the GDT provider; the stand-in ads need no registration, so this does nothing.
 */
public final class TogetherAdGdt {
    public static final TogetherAdGdt INSTANCE = new TogetherAdGdt();

    private TogetherAdGdt() {
    }

    public void init(Context context, String adProviderType, String appId) {
    }

    public void setIdMapGDT(Map<String, String> idMap) {
    }
}
