/*
 * Shows a splash ad in a full-screen container, then moves on to PointActivity on its first tab.
 * initData asks the ad helper for the "ad_splash" slot with a single provider. Both the ad closing
 * and every provider failing start PointActivity and finish this screen, so the user moves on in
 * either case; the other callbacks do nothing. onKeyDown consumes the Home key and leaves Back
 * working as usual.
 */
package h.apk.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.ifmvo.togetherad.core.helper.AdHelperSplash;
import com.ifmvo.togetherad.core.listener.SplashListener;

import h.apk.R;
import h.apk.app.AdProviderType;
import h.apk.app.AppActivity;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 开屏广告界面
 */
public class PointSplashActivity extends AppActivity {

    private FrameLayout mSplashContainer;

    public static void start(Context context){
        Intent intent = new Intent(context, PointSplashActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.point_splash_activity;
    }

    @Override
    protected void initView() {
        mSplashContainer = findViewById(R.id.splash_container);
    }

    @Override
    protected void initData() {
        // Map of provider type to weight passed to the helper; only the Baidu type is listed, with
        // weight 1.
        LinkedHashMap<String,Integer> priority = new LinkedHashMap<>();
        priority.put(AdProviderType.BAIDU.getType(),1);


        AdHelperSplash.INSTANCE.show(this, "ad_splash", priority, mSplashContainer, new SplashListener() {
            @Override
            public void onAdDismissed(@NotNull String type) {
                PointActivity.start(getContext(),0);

                finish();
            }

            @Override
            public void onAdStartRequest(@NotNull String type) {

            }

            @Override
            public void onAdFailed(@NotNull String type, @NotNull String msg) {

            }

            @Override
            public void onAdExposure(@NotNull String type) {

            }

            @Override
            public void onAdLoaded(@NotNull String type) {

            }

            @Override
            public void onAdFailedAll(@androidx.annotation.Nullable String finalMsg) {
                PointActivity.start(getContext(),0);

                finish();
            }

            @Override
            public void onAdClicked(@NotNull String type) {

            }
        });
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home returns true, so the key is consumed here; Back and all other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
