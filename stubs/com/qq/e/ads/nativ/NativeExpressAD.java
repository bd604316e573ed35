// Plain stand-in for the GDT ad SDK's NativeExpressAD (not served here, not rebuilt): loads
// placeholder ads and reports them through the listener.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ifmvo.togetherad.core.TogetherAd;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link #loadAD(int)} tells the listener later on the main looper: loaded, with that many
 * placeholder ad views; with {@code TogetherAd.failAll}: no ad.
 */
public class NativeExpressAD {
    private final Context mContext;
    private final NativeExpressADListener mListener;

    /**
     * The adSize and posId are ignored, where GDT uses them to pick the slot and size.
     */
    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void loadAD(int count) {
        boolean fail = TogetherAd.failAll;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                mListener.onNoAD(new AdError(5004, TogetherAd.NO_AD));
                return;
            }
            List<NativeExpressADView> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeExpressADView(mContext, mListener));
            }
            mListener.onADLoaded(ads);
        });
    }

    /**
     * Events of a native express ad request and of its ad views.
     */
    public interface NativeExpressADListener {

        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderSuccess(NativeExpressADView adView);

        void onRenderFail(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);
    }
}
