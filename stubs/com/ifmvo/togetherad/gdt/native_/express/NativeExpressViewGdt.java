// Plain stand-in for TogetherAd's GDT native express view (not served here, not rebuilt): shows nothing.
package com.ifmvo.togetherad.gdt.native_.express;

import com.ifmvo.togetherad.core.custom.express.BaseNativeExpressView;

/**
 * GDT's native express view; shows nothing.
 */
public class NativeExpressViewGdt extends BaseNativeExpressView {
}
