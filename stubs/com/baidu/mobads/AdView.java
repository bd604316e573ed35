// Plain stand-in for the Baidu ad SDK's AdView (not served here, not rebuilt): an empty view that
// reports the banner through the listener.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ifmvo.togetherad.core.TogetherAd;

import org.json.JSONObject;

/**
 * A banner that stays empty. Once a listener is set, it hears later on the main looper: ready,
 * show; with {@code TogetherAd.failAll}: failed.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, String adPlaceId) {
        super(context);
    }

    public void setListener(AdViewListener listener) {
        boolean fail = TogetherAd.failAll;
        // Loads nothing, unlike the SDK's view, which fetches a banner.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                listener.onAdFailed(TogetherAd.NO_AD);
                return;
            }
            listener.onAdReady(this);
            listener.onAdShow(new JSONObject());
        });
    }
}
