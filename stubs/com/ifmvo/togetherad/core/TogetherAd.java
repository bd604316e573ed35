// Plain stand-in for the TogetherAd ad SDK (not served here, not rebuilt): holds the one switch
// that decides whether every stand-in ad (TogetherAd, GDT, Baidu) loads or fails.
package com.ifmvo.togetherad.core;

/**
 * The stand-in ads load nothing; they report through the listeners as if an ad had loaded and
 * been seen, or, with {@link #failAll} set, as if no provider had one.
 */
public final class TogetherAd {

    /**
     * Test hook: true makes every ad of every stand-in SDK fail. Default false: ads succeed.
     */
    public static volatile boolean failAll;

    /**
     * Message the stand-ins give when an ad fails.
     */
    public static final String NO_AD = "no ad: ad SDK not available";

    private TogetherAd() {
    }
}
