// Plain stand-in for TogetherAd's BaseNativeExpressTemplate (not served here, not rebuilt).
package com.ifmvo.togetherad.core.custom.express;

/**
 * Gives the view that shows a native express ad of a provider type.
 */
public abstract class BaseNativeExpressTemplate {

    public abstract BaseNativeExpressView getNativeExpressView(String adProviderType);
}
