// Plain stand-in for the GDT ad SDK's ADSize (not served here, not rebuilt).
package com.qq.e.ads.nativ;

/**
 * Requested size of a native express ad, in dp; AUTO_HEIGHT lets the ad choose its height.
 */
public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    private final int mWidth;
    private final int mHeight;

    public ADSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
