// Plain stand-in for the GDT ad SDK's NativeExpressADView (not served here, not rebuilt): never made,
// since the stand-in loads no ads.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * View of one loaded native express ad.
 */
public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }
}
