// Plain stand-in for TogetherAd's BaseNativeTemplate (not served here, not rebuilt).
package com.ifmvo.togetherad.core.custom.native_;

/**
 * Gives the view that shows a native ad of a provider type.
 */
public abstract class BaseNativeTemplate {

    public abstract BaseNativeView getNativeView(String adProviderType);
}
