// Plain stand-in for the GDT ad SDK's NativeExpressADView (not served here, not rebuilt): one
// solid placeholder that shows once rendered.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * View of one loaded native express ad: {@link #render()} shows it as a grey block 200 dp high
 * and tells the listener that it rendered.
 */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener mListener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        mListener = listener;
    }

    public void render() {
        setBackgroundColor(Color.rgb(0x9E, 0x9E, 0x9E));
        setMinimumHeight((int) (200 * getResources().getDisplayMetrics().density));
        mListener.onRenderSuccess(this);
    }
}
