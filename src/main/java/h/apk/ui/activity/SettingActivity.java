/*
 * Runs the settings screen: cache size and clearing, the app version with an update check, an auto
 * switch kept in preferences, agreement and about texts, and a button that sends a request and
 * then opens the login screen. initData starts three separate requests whose results are stored in
 * fields: two dialog builders and the update info. The click handlers set in initView read those
 * fields and do nothing while they are still null. Cache clearing splits its work between the main
 * thread and a pool thread, then posts the new size back to the label.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.hjq.bar.TitleBar;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.DownBean;
import h.apk.core.bean.HttpData;
import h.apk.core.glide.GlideApp;
import h.apk.ui.dialog.MiddleDialog;
import h.apk.ui.dialog.UpdateDialog;
import h.apk.utils.CacheDataManager;
import h.apk.utils.Preferences;
import h.apk.utils.ThreadPoolManager;
import h.apk.utils.UidUtil;
import h.apk.widget.SettingBar;
import h.apk.widget.SwitchButton;

import rxhttp.wrapper.param.RxHttp;

public class SettingActivity extends AppActivity {


    private SettingBar mSbSettingCache;
    private SettingBar mSbSettingVersion;
    private SettingBar mSbSettingMe;
    private SettingBar mSbSettingPassword;
    private SettingBar mSbSettingAgreement;
    private SettingBar mSbSettingAbout;
    private SettingBar mSbSettingFeedback;
    private SettingBar mSbSettingAuto;
    private SwitchButton mSbSettingSwitch;
    private AppCompatButton mBtn;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Built when the agreement request succeeds and null until then, so taps before that are
     * ignored; the about builder below works the same way.
     */
    private MiddleDialog.Builder mAgreementBuilder;
    private MiddleDialog.Builder mAboutBuilder;
    /**
     * Version info from the server; it stays null until its request returns, and until then the
     * version row does nothing on click.
     */
    private DownBean mDownBean;


    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        mSbSettingCache = findViewById(R.id.sb_setting_cache);
        mSbSettingVersion = findViewById(R.id.sb_setting_version);
        mSbSettingMe = findViewById(R.id.sb_setting_me);
        mSbSettingPassword = findViewById(R.id.sb_setting_password);
        mSbSettingAgreement = findViewById(R.id.sb_setting_agreement);
        mSbSettingAbout = findViewById(R.id.sb_setting_about);
        mSbSettingFeedback = findViewById(R.id.sb_setting_feedback);
        mSbSettingAuto = findViewById(R.id.sb_setting_auto);
        mSbSettingSwitch = findViewById(R.id.sb_setting_switch);
        mBtn = findViewById(R.id.btn);

        // A missing key reads as false, so the switch starts off on first use.
        boolean auto = Preferences.getValue("auto", false);
        mSbSettingSwitch.setChecked(auto);

        // A stored 9, or no stored value at all since 9 is the default, hides the password and
        // feedback rows.
        int hide = Preferences.getValue("hide", 9);
        if (hide == 9) {
            mSbSettingPassword.setVisibility(View.GONE);
            mSbSettingFeedback.setVisibility(View.GONE);
        }

        mSbSettingCache.setOnClickListener(v -> {

            // 清除内存缓存（必须在主线程）
            GlideApp.get(getActivity()).clearMemory();

            // The app cache and Glide's disk cache are cleared on a pool thread, and the size is
            // recomputed there. The label update is posted back because views must only be touched
            // on the main thread.
            ThreadPoolManager.getInstance().execute(() -> {
                // 清除应用缓存
                CacheDataManager.clearAllCache(this);
                // 清除本地缓存（必须在子线程中执行）
                GlideApp.get(getActivity()).clearDiskCache();
                // 重新获取应用缓存大小
                post(() -> mSbSettingCache.setRightText(CacheDataManager.getTotalCacheSize(getActivity())));
            });
        });
        mSbSettingAgreement.setOnClickListener(v -> {
            if (mAgreementBuilder != null) {
                mAgreementBuilder.show();
            }
        });
        mSbSettingAbout.setOnClickListener(v -> {
            if (mAboutBuilder != null) {
                mAboutBuilder.show();
            }
        });
        mSbSettingFeedback.setOnClickListener(v -> {
        });
        // Saves the switch state under "auto", which initView reads to restore the switch next
        // time.
        mSbSettingSwitch.setOnClickListener(v -> {
            mSbSettingSwitch.setChecked(mSbSettingSwitch.isChecked());
            Preferences.setValue("auto", mSbSettingSwitch.isChecked());
        });
        // Compares the installed versionName with the server's Bb by exact string match. Any
        // difference offers the update dialog, which is forced when Xx is 0 and downloads from Dz.
        mSbSettingVersion.setOnClickListener(v -> {
            if (mDownBean != null) {
                if (getVersionName().equals(mDownBean.getBb())) {
                    show("已是最新版本");
                } else {
                    new UpdateDialog.Builder(this)
                            .setVersionName(mDownBean.getBb())
                            .setForceUpdate(mDownBean.getXx() == 0)
                            .setUpdateLog("更新了一些内容")
                            .setDownloadUrl(mDownBean.getDz())
                            .show();
                }
            }
        });
        // The login screen is opened only from the success callback; this activity is not finished
        // here.
        mBtn.setOnClickListener(v -> {
            RxHttp.get("http://shop-api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20006&AA=0&AB=3&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(this, "id"))
                    .asClass(HttpData.class)
                    .subscribe(data -> {
                        // 跳转到登录页
                        LoginActivity.start(SettingActivity.this);
                    });
        });


    }

    @Override
    protected void initData() {
        // The version label gets a "v" prefix, so a versionName of 1.2.0 shows as "v1.2.0".
        mSbSettingCache.setRightText(CacheDataManager.getTotalCacheSize(this));
        mSbSettingVersion.setRightText("v" + getVersionName());
        // The agreement and about requests carry a fixed sb=0 rather than the user's uid, and the
        // msg of each reply becomes its dialog content.
        RxHttp.get("http://shop-api.example/jk/JS2022/x.ashx?id=1&sb=0&mbid=0&spsl=20002&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .asClass(HttpData.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    mAgreementBuilder = new MiddleDialog.Builder(this)
                            .setGravity(Gravity.CENTER)
                            .setList(data.msg);
                });
        RxHttp.get("http://shop-api.example/jk/JS2022/x.ashx?id=1&sb=0&mbid=0&spsl=20003&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .asClass(HttpData.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    mAboutBuilder = new MiddleDialog.Builder(this)
                            .setGravity(Gravity.CENTER)
                            .setList(data.msg);
                });
        // The result is only stored; the version row reads it on each click.
        RxHttp.get("http://shop-api.example/jk/JS2022/x.ashx?id=1&sb=0&mbid=0&spsl=20004&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .asClass(DownBean.class)
                .subscribe(data -> {
                    mDownBean = data;
                });
    }


    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    /**
     * Reads the versionName of this app's own package through PackageManager.
     */
    public String getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }
}
