// Plain stand-in for the GDT ad SDK's UnifiedBannerView (not served here, not rebuilt): an empty
// view that reports the banner through the listener.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ifmvo.togetherad.core.TogetherAd;
import com.qq.e.comm.util.AdError;

/**
 * A banner that stays empty. {@link #loadAD()} tells the listener later on the main looper:
 * received, exposure; with {@code TogetherAd.failAll}: no ad.
 */
public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener mListener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        mListener = listener;
    }

    public void loadAD() {
        boolean fail = TogetherAd.failAll;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                mListener.onNoAD(new AdError(5004, TogetherAd.NO_AD));
                return;
            }
            mListener.onADReceive();
            mListener.onADExposure();
        });
    }

    /**
     * This frees nothing, where the GDT banner releases its ad here.
     */
    public void destroy() {
    }
}
