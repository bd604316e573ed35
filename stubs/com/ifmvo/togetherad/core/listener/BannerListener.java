// Plain stand-in for TogetherAd's BannerListener (not served here, not rebuilt).
package com.ifmvo.togetherad.core.listener;

/**
 * Events of a banner ad; each method names the provider type it comes from.
 */
public interface BannerListener {

    default void onAdStartRequest(String providerType) {
    }

    default void onAdLoaded(String providerType) {
    }

    default void onAdExpose(String providerType) {
    }

    default void onAdClicked(String providerType) {
    }

    default void onAdClose(String providerType) {
    }

    default void onAdFailed(String providerType, String failedMsg) {
    }

    default void onAdFailedAll(String failedMsg) {
    }
}
