// Plain stand-in for TogetherAd's Baidu native view (not served here, not rebuilt): shows nothing.
package com.ifmvo.togetherad.baidu.native_.view;

import com.ifmvo.togetherad.core.custom.native_.BaseNativeView;

/**
 * Baidu's simple native view; shows nothing.
 */
public class NativeViewBaiduSimple1 extends BaseNativeView {
}
