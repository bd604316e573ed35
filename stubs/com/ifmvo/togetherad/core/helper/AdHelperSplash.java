// Plain stand-in for TogetherAd's splash ad helper (not served here, not rebuilt): shows nothing,
// reports the ad through the listener.
package com.ifmvo.togetherad.core.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ifmvo.togetherad.core.TogetherAd;
import com.ifmvo.togetherad.core.listener.SplashListener;

import java.util.Map;

/**
 * Later on the main looper, the listener hears for the first provider of the map: start request,
 * loaded, exposure, dismissed. With {@link TogetherAd#failAll}: start request and failed for each
 * provider, then failed all.
 */
public final class AdHelperSplash {
    public static final AdHelperSplash INSTANCE = new AdHelperSplash();

    private AdHelperSplash() {
    }

    public void show(Activity activity, String alias, Map<String, Integer> ratioMap, ViewGroup container,
                     SplashListener listener) {
        boolean fail = TogetherAd.failAll;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                for (String provider : ratioMap.keySet()) {
                    listener.onAdStartRequest(provider);
                    listener.onAdFailed(provider, TogetherAd.NO_AD);
                }
                listener.onAdFailedAll(TogetherAd.NO_AD);
                return;
            }
            // The container stays empty, where TogetherAd puts the splash in it.
            String provider = ratioMap.keySet().iterator().next();
            listener.onAdStartRequest(provider);
            listener.onAdLoaded(provider);
            listener.onAdExposure(provider);
            listener.onAdDismissed(provider);
        });
    }
}
