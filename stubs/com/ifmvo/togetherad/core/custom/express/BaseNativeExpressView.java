// Plain stand-in for TogetherAd's BaseNativeExpressView (not served here, not rebuilt): a view
// kind that shows nothing.
package com.ifmvo.togetherad.core.custom.express;

/**
 * The way a provider's native express ad is shown; the stand-in ads show nothing.
 */
public abstract class BaseNativeExpressView {
}
