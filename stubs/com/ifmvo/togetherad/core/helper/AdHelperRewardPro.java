// Plain stand-in for TogetherAd's rewarded video helper (not served here, not rebuilt): plays
// nothing, reports a watched and rewarded video through the listener.
package com.ifmvo.togetherad.core.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ifmvo.togetherad.core.TogetherAd;
import com.ifmvo.togetherad.core.listener.RewardListener;

import java.util.Map;

/**
 * Later on the main looper, the listener hears for the first provider of the map: start request,
 * loaded, video cached, show, expose, video complete, reward verify, close. With
 * {@link TogetherAd#failAll}: start request and failed for each provider, then failed all.
 */
public final class AdHelperRewardPro {
    public static final AdHelperRewardPro INSTANCE = new AdHelperRewardPro();

    private AdHelperRewardPro() {
    }

    public void show(Activity activity, String alias, Map<String, Integer> ratioMap, RewardListener listener) {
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
            // Always the first key, ratios ignored, where TogetherAd picks a provider by ratio
            // weight.
            String provider = ratioMap.keySet().iterator().next();
            listener.onAdStartRequest(provider);
            listener.onAdLoaded(provider);
            listener.onAdVideoCached(provider);
            listener.onAdShow(provider);
            listener.onAdExpose(provider);
            listener.onAdVideoComplete(provider);
            listener.onAdRewardVerify(provider);
            listener.onAdClose(provider);
        });
    }
}
