// Plain stand-in for TogetherAd's native express ad helper (not served here, not rebuilt): loads
// one empty placeholder ad that shows as nothing.
package com.ifmvo.togetherad.core.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ifmvo.togetherad.core.TogetherAd;
import com.ifmvo.togetherad.core.custom.express.BaseNativeExpressTemplate;
import com.ifmvo.togetherad.core.listener.NativeExpressListener;

import java.util.Collections;
import java.util.Map;

/**
 * {@link #getExpressList} tells the listener later on the main looper, for the first provider of
 * the map: start request, then loaded with a list of one placeholder ad (the callers read the
 * first entry). With {@link TogetherAd#failAll}: start request and failed for each provider, then
 * failed all. {@code Companion.show(...)} shows nothing.
 */
public final class AdHelperNativeExpress {
    public static final Companion Companion = new Companion();

    private final Map<String, Integer> mRatioMap;

    public AdHelperNativeExpress(Activity activity, String alias, Map<String, Integer> ratioMap, int adCount) {
        mRatioMap = ratioMap;
    }

    public void getExpressList(NativeExpressListener listener) {
        boolean fail = TogetherAd.failAll;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                for (String provider : mRatioMap.keySet()) {
                    listener.onAdStartRequest(provider);
                    listener.onAdFailed(provider, TogetherAd.NO_AD);
                }
                listener.onAdFailedAll(TogetherAd.NO_AD);
                return;
            }
            // Always takes the first key and ignores the ratios and adCount, where TogetherAd
            // picks a provider by ratio weight.
            String provider = mRatioMap.keySet().iterator().next();
            listener.onAdStartRequest(provider);
            listener.onAdLoaded(provider, Collections.singletonList(new Object()));
        });
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Shows the ad in the container: the placeholder shows nothing, so the container is emptied.
         */
        public void show(Object adObject, ViewGroup container, BaseNativeExpressTemplate template) {
            // Only empties the container, where TogetherAd puts the ad's view in it.
            container.removeAllViews();
        }
    }
}
