// Plain stand-in for the GDT ad SDK's UnifiedBannerADListener (not served here, not rebuilt).
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/**
 * Events of a GDT banner.
 */
public interface UnifiedBannerADListener {

    void onNoAD(AdError adError);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
