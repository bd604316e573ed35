// Plain stand-in for TogetherAd's GDT native view (not served here, not rebuilt): shows nothing.
package com.ifmvo.togetherad.gdt.native_.view;

import com.ifmvo.togetherad.core.custom.native_.BaseNativeView;

/**
 * GDT's simple native view; shows nothing.
 */
public class NativeViewGdtSimple1 extends BaseNativeView {
}
