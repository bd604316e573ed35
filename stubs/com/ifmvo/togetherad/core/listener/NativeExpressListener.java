// Plain stand-in for TogetherAd's NativeExpressListener (not served here, not rebuilt).
package com.ifmvo.togetherad.core.listener;

import java.util.List;

/**
 * Events of a native express ad request; the ad objects go to
 * {@code AdHelperNativeExpress.Companion.show(...)}.
 */
public interface NativeExpressListener {

    default void onAdStartRequest(String providerType) {
    }

    default void onAdLoaded(String providerType, List<?> adList) {
    }

    default void onAdShow(String providerType, Object adObject) {
    }

    default void onAdRenderSuccess(String providerType, Object adObject) {
    }

    default void onAdRenderFail(String providerType, Object adObject) {
    }

    default void onAdClicked(String providerType, Object adObject) {
    }

    default void onAdClosed(String providerType, Object adObject) {
    }

    default void onAdFailed(String providerType, String failedMsg) {
    }

    default void onAdFailedAll(String failedMsg) {
    }
}
