/*
 * Decides at launch whether to block the app with a server notice, ask for first-run consent, show
 * a splash ad or zoom a background image, and then routes to the home or login screen. initView
 * saves the S1 field of one request under "hide" and loads the stored id. initData asks a second
 * endpoint for a notice and, when its code is not 1, branches on the "first" and "ad" preferences.
 * Each ending of the splash (ad dismissed, every ad provider failed, animation finished) sends the
 * same status request with the id as "sb", then opens HomeActivity on code 1 or on a network
 * error, and LoginActivity otherwise. initTogetherAd is called before requestSplashAd on both
 * paths that show an ad.
 */
package h.apk.ui.activity;

import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.ifmvo.togetherad.baidu.TogetherAdBaidu;
import com.ifmvo.togetherad.core.helper.AdHelperSplash;
import com.ifmvo.togetherad.core.listener.SplashListener;
import com.ifmvo.togetherad.gdt.TogetherAdGdt;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import org.jetbrains.annotations.NotNull;

import h.apk.R;
import h.apk.app.AdProviderType;
import h.apk.app.AppActivity;
import h.apk.core.bean.DialogBean;
import h.apk.core.bean.HideBean;
import h.apk.core.bean.HttpData;
import h.apk.ui.dialog.BaseDialog;
import h.apk.ui.dialog.MessageDialog;
import h.apk.ui.dialog.ProtectDialog;
import h.apk.utils.Preferences;
import h.apk.utils.UidUtil;
import h.apk.utils.WxLoginUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class SplashActivity extends AppActivity {
    /**
     * Container that the ad helper renders the splash ad into.
     */
    private FrameLayout mSplashContainer;
    /**
     * Background image, made visible and scaled only on the paths that skip the ad.
     */
    private AppCompatImageView mBg;
    /**
     * Id sent as "sb" in every status request; loaded from UidUtil in initView and replaced by
     * ANDROID_ID when the user accepts the first-run dialog.
     */
    private String mId;

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initView() {
        mBg = findViewById(R.id.bg);
        mSplashContainer = findViewById(R.id.splash_container);
        // Not bound to the activity lifecycle, and errors are only logged; the saved "hide" value
        // is never read in this class.
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&sb=01e4d7f4e231eec7&mbid=0&spsl=20005&AA=0&AB=3&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .asClass(HideBean.class)
                .subscribe(hideBean -> Preferences.setValue("hide", hideBean.getS1()), throwable -> Logger.e(throwable.toString()));
        // The id stays in the field so the later status requests can reuse it without reading
        // storage again.
        mId = UidUtil.getUid(this, "id");
    }

    /**
     * Requests a splash ad for the generic "ad_splash" key, which initTogetherAd maps to provider
     * ids. Only dismissal and total failure act; both end the splash through the status check.
     */
    private void requestSplashAd() {
        // Insertion-ordered map of provider type to weight; only the GDT type is listed, with
        // weight 1.
        LinkedHashMap<String, Integer> adProviderTypesPriority = new LinkedHashMap<>();
        adProviderTypesPriority.put(AdProviderType.GDT.getType(), 1);

        AdHelperSplash.INSTANCE.show(
                this, "ad_splash", adProviderTypesPriority, mSplashContainer, new SplashListener() {
                    @Override
                    public void onAdStartRequest(@NotNull String adProviderType) {

                    }

                    @Override
                    public void onAdLoaded(@NotNull String adProviderType) {

                    }

                    @Override
                    public void onAdExposure(@NotNull String adProviderType) {

                    }

                    @Override
                    public void onAdClicked(@NotNull String adProviderType) {

                    }

                    // Runs when the ad closes, and moves on to the next screen.
                    @Override
                    public void onAdDismissed(@NotNull String adProviderType) {
                        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20103&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                                .add("sb", mId)
                                .asClass(HttpData.class)
                                .subscribe(httpData -> {
                                    if (httpData.code == 1) {
                                        HomeActivity.start(getContext());
                                    } else {
                                        LoginActivity.start(getContext());
                                    }
                                }, throwable -> {
                                    Logger.e(throwable.toString());
                                    HomeActivity.start(getContext());
                                });
                    }

                    @Override
                    public void onAdFailed(@NotNull String adProviderType, @NotNull String errorMsg) {
                        // A single provider failing is only logged; navigation waits for
                        // onAdFailedAll.
                        Logger.e(adProviderType);
                    }

                    @Override
                    public void onAdFailedAll(@NotNull String adProviderType) {
                        // Same status check as onAdDismissed, so the user still leaves the splash
                        // when no ad loads.
                        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20103&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                                .add("sb", mId)
                                .asClass(HttpData.class)
                                .subscribe(httpData -> {
                                    if (httpData.code == 1) {
                                        HomeActivity.start(getContext());
                                    } else {
                                        LoginActivity.start(getContext());
                                    }
                                }, throwable -> {
                                    Logger.e(throwable.toString());
                                    HomeActivity.start(getContext());
                                });
                    }
                });
    }


    @Override
    protected void initData() {
        // RxLife.toMain delivers the result on the main thread and ties it to this activity; an
        // error is only logged and none of the branches below run.
        RxHttp.get("https://www.service.example/Handler1.ashx?id=ggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDHBv9gJNZrhuIRDuz1bfNL4OuKZkR6mWoMubDSR19PSihD2a9u73gpMEPIkgD")
                .asClass(DialogBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    // Code 1 shows a non-cancelable dialog with title S1, message S2 and no cancel
                    // button, and confirming closes the activity, so the app cannot go further.
                    if (bean.code == 1) {
                        new MessageDialog.Builder(SplashActivity.this)
                                .setTitle(bean.getS1())
                                .setCancelable(false)
                                .setVisibility(R.id.tv_ui_cancel, View.GONE)
                                .setMessage(bean.getS2())
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        finish();
                                    }
                                }).show();
                    } else {
                        // Both flags default to false, so a fresh install goes to the consent
                        // dialog.
                        boolean first = Preferences.getValue("first", false);
                        boolean ad = Preferences.getValue("ad", false);
                        //启动页
                        if (first) {
                            // The ad path runs when the storage group is granted or when "ad" was
                            // set by an earlier animation ending with code 1; otherwise the
                            // background animation runs.
                            if (XXPermissions.isGranted(getContext(), Permission.Group.STORAGE) || ad) {
                                initTogetherAd();
                                requestSplashAd();
                            } else {
                                mBg.setVisibility(View.VISIBLE);
                                beginAnimation();
                            }
                        } else {
                            // First-run dialog. It cannot be dismissed by touching outside it, so
                            // the user must confirm or cancel.
                            new ProtectDialog.Builder(SplashActivity.this)
                                    .setCancelable(false)
                                    .setHeight(1400)
                                    .setListener(new ProtectDialog.OnListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            // Order on consent: WeChat setup, ad SDK setup,
                                            // "first" marked true, then ANDROID_ID read and saved,
                                            // so later status requests send that id. This branch
                                            // checks only storage permission, not the "ad" flag.
                                            WxLoginUtil.initWx(getContext());
                                            initTogetherAd();
                                            Preferences.setValue("first", true);
                                            mId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                                            UidUtil.setUid(getContext(), mId);
                                            if (XXPermissions.isGranted(getContext(), Permission.Group.STORAGE)) {

                                                requestSplashAd();
                                            } else {
                                                mBg.setVisibility(View.VISIBLE);
                                                beginAnimation();
                                            }
                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {
                                            // Declining closes the activity; "first" stays false,
                                            // so the dialog comes back on the next launch.
                                            finish();
                                        }
                                    }).show();
                        }
                    }
                }, throwable -> Logger.e(throwable.toString()));


    }

    private void beginAnimation() {
        // Zooms from 1.0 to 1.05 about the image centre, for example a 1000 px wide image grows to
        // 1050 px.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.05f, 1, 1.05f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        // Runs for 2000 ms, and fillAfter keeps the image enlarged when it stops.
        scaleAnimation.setDuration(2000);
        scaleAnimation.setFillAfter(true);
        mBg.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20103&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                        .add("sb", mId)
                        .asClass(HttpData.class)
                        .subscribe(httpData -> {
                            if (httpData.code == 1) {
                                // Setting "ad" sends later launches to the ad path even without
                                // storage permission.
                                Preferences.setValue("ad", true);
                                HomeActivity.start(getContext());
                            } else {
                                LoginActivity.start(getContext());
                            }
                        }, throwable -> {
                            Logger.e(throwable.toString());
                            HomeActivity.start(getContext());
                        });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the default handling; Home is consumed by returning true; any other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return super.onKeyDown(keyCode, event);
            }
            return true; //不执行父类点击事件
        }

        return super.onKeyDown(keyCode, event);//继续执行父类其他点击事件
    }

    /**
     * Registers app ids for both ad providers and maps the generic slot keys to each provider's
     * ids. The "ad_splash" key must match the key used in requestSplashAd.
     */
    private void initTogetherAd() {
        //广点通平台AppId
        TogetherAdGdt.INSTANCE.init(this, AdProviderType.GDT.getType(), "YOUR_GDT_APP_ID");
        //百度联盟appSid
        TogetherAdBaidu.INSTANCE.init(this, AdProviderType.BAIDU.getType(), "YOUR_BAIDU_APP_SID");

        //如果使用了 通用的广告id，则在这里进行广告id的映射调用
        Map<String, String> idMapGDT = new HashMap<>();
        idMapGDT.put("ad_splash", "YOUR_GDT_SPLASH_ID");
        idMapGDT.put("ad_reward", "YOUR_GDT_REWARD_ID");
        idMapGDT.put("ad_banner", "YOUR_GDT_BANNER_ID");
        idMapGDT.put("ad_native_simple", "YOUR_GDT_NATIVE_ID");
        // Two native keys share one id in each map.
        idMapGDT.put("ad_native_express_simple", "YOUR_GDT_NATIVE_ID");
        idMapGDT.put("ad_native_express_recyclerview", "YOUR_GDT_NATIVE_RECYCLERVIEW_ID");

        TogetherAdGdt.INSTANCE.setIdMapGDT(idMapGDT);


        Map<String, String> idMapBaidu = new HashMap<>();
        idMapBaidu.put("ad_splash", "YOUR_BAIDU_SPLASH_ID");
        idMapBaidu.put("ad_banner", "YOUR_BAIDU_BANNER_ID");
        idMapBaidu.put("ad_reward", "YOUR_BAIDU_REWARD_ID");
        idMapBaidu.put("ad_native_express_simple", "YOUR_BAIDU_NATIVE_ID");
        idMapBaidu.put("ad_native_simple", "YOUR_BAIDU_NATIVE_ID");

        TogetherAdBaidu.INSTANCE.setIdMapBaidu(idMapBaidu);

    }
}
