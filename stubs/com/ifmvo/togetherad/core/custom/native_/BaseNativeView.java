// Plain stand-in for TogetherAd's BaseNativeView (not served here, not rebuilt): a view kind that
// shows nothing.
package com.ifmvo.togetherad.core.custom.native_;

/**
 * The way a provider's native ad is shown; the stand-in ads show nothing.
 */
public abstract class BaseNativeView {
}
