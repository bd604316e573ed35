// Plain stand-in for TogetherAd's banner ad helper (not served here, not rebuilt): shows nothing,
// reports the ad through the listener.
package com.ifmvo.togetherad.core.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ifmvo.togetherad.core.TogetherAd;
import com.ifmvo.togetherad.core.listener.BannerListener;

import java.util.Map;

/**
 * Later on the main looper, the listener hears for the first provider of the map: start request,
 * loaded, expose. With {@link TogetherAd#failAll}: start request and failed for each provider,
 * then failed all. The container stays empty.
 */
public final class AdHelperBanner {
    public static final AdHelperBanner INSTANCE = new AdHelperBanner();

    private AdHelperBanner() {
    }

    public void show(Activity activity, String alias, Map<String, Integer> ratioMap, ViewGroup container,
                     BannerListener listener) {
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
            // Ratios are ignored here: the map's first key is always used, and an empty map throws
            // NoSuchElementException. TogetherAd instead picks a provider by ratio.
            String provider = ratioMap.keySet().iterator().next();
            listener.onAdStartRequest(provider);
            listener.onAdLoaded(provider);
            listener.onAdExpose(provider);
        });
    }
}
