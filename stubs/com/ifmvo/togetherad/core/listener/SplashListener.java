// Plain stand-in for TogetherAd's SplashListener (not served here, not rebuilt).
package com.ifmvo.togetherad.core.listener;

/**
 * Events of a splash ad; each method names the provider type it comes from.
 */
public interface SplashListener {

    default void onAdStartRequest(String providerType) {
    }

    default void onAdLoaded(String providerType) {
    }

    default void onAdExposure(String providerType) {
    }

    default void onAdClicked(String providerType) {
    }

    default void onAdDismissed(String providerType) {
    }

    default void onAdFailed(String providerType, String failedMsg) {
    }

    default void onAdFailedAll(String failedMsg) {
    }
}
