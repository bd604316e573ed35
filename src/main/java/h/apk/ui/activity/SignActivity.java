/*
 * Runs a daily sign-in screen that gets its texts, progress and prize grid from one backend
 * endpoint. Each call there is told apart by its spsl value and tagged with the device id from
 * UidUtil as sb. Tapping the task text opens a dialog whose confirm button plays a rewarded video,
 * and only a verified reward leads to a request that refreshes the completion count and progress
 * bar. When the lucky draw adapter reports a draw click, the server picks a prize and a
 * ValueAnimator spins a highlight over the grid before stopping on the won cell. A native express
 * ad is loaded into the banner container when the view is built.
 */
package h.apk.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.hjq.bar.TitleBar;
import com.ifmvo.togetherad.core.helper.AdHelperNativeExpress;
import com.ifmvo.togetherad.core.helper.AdHelperRewardPro;
import com.ifmvo.togetherad.core.listener.NativeExpressListener;
import com.ifmvo.togetherad.core.listener.RewardListener;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AdProviderType;
import h.apk.app.AppActivity;
import h.apk.core.bean.Adbean;
import h.apk.core.bean.PrizeBean;
import h.apk.core.bean.RewardBean;
import h.apk.core.bean.SignMessageBean;
import h.apk.ui.adapter.NativeExpressTemplateSimple;
import h.apk.ui.adapter.SignAdapter;
import h.apk.ui.dialog.BaseDialog;
import h.apk.utils.UidUtil;
import h.apk.widget.LuckyDrawAdapter;
import h.apk.widget.LuckyDrawView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public  class SignActivity extends AppActivity   {

    /**
     * Opens the screen with a plain explicit intent and no extras, so all content comes from
     * initData.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SignActivity.class));
    }

    private AppCompatTextView mSignTitle;
    private LuckyDrawView mSignRecycler;
    private AppCompatTextView mSignTask;
    private AppCompatTextView mSignRule;
    private AppCompatTextView mSignContent;
    private AppCompatTextView mSignText;
    private AppCompatTextView mSignTotal;
    private AppCompatTextView mSignFinish;
    private NumberProgressBar mNumberProgressBar;
    /**
     * Title and body of the task dialog; both stay null until the sign message request in initData
     * succeeds.
     */
    private String mTitle;
    private String mSafetyReminder;
    private LuckyDrawAdapter mLuckyDrawAdapter;
    /**
     * Last prize returned by the draw request; it is set right before the animation starts because
     * the end listener reads it to pick the final cell and message.
     */
    private RewardBean mRewardBean;
    /**
     * Created once the prize list arrives; its int range is reset on every draw, so each spin runs
     * over a new range.
     */
    private ValueAnimator mAnimator;
    private int luckyIndex = 0;
    /**
     * Prize entries in server order; the adapter titles are built in the same order, so one prize
     * index addresses both.
     */
    private List<PrizeBean.BodyBean> mBody;
    private ViewGroup mBannerContainer;
    @Override
    protected int getLayoutId() {
        return R.layout.sign_activity;
    }

    @Override
    protected void initView() {
        mSignTitle = findViewById(R.id.sign_title);
        mSignRecycler = findViewById(R.id.sign_recycler);
        mSignTask = findViewById(R.id.sign_task);
        mSignFinish = findViewById(R.id.sign_finish);
        mNumberProgressBar = findViewById(R.id.number_progress_bar);
        mSignTotal = findViewById(R.id.sign_total);
        mSignText = findViewById(R.id.sign_text);
        mSignRule = findViewById(R.id.sign_rule);
        mSignContent = findViewById(R.id.sign_content);
        // Three columns for the draw grid.
        mSignRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The rule, its description and the streak text all open the same points screen.
        mSignRule.setOnClickListener((View v) -> PointSplashActivity.start(this));
        mSignContent.setOnClickListener(v -> PointSplashActivity.start(this));
        mSignText.setOnClickListener(v -> PointSplashActivity.start(this));
        // The task dialog is the only path into the rewarded video: confirming starts showAd and
        // then closes the dialog.
        mSignTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BaseDialog.Builder<>(getActivity())
                        .setContentView(R.layout.sign_dialog)
                        .setText(R.id.title, mTitle)
                        .setText(R.id.text, mSafetyReminder)
                        .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                            showAd();
                            dialog.dismiss();
                        }).show();
            }
        });
        mBannerContainer = findViewById(R.id.bannerContainer);
        // LinkedHashMap keeps insertion order, so the two providers are passed in a fixed order,
        // each mapped to 1.
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        map.put(AdProviderType.GDT.getType(), 1);
        map.put(AdProviderType.BAIDU.getType(), 1);
        new AdHelperNativeExpress(SignActivity.this, "ad_native_express_simple", map, 2)
                .getExpressList(new NativeExpressListener() {
                    @Override
                    public void onAdLoaded(@NonNull String providerKey, @NonNull List<?> advertList) {
                        // Only the first ad of the returned list is shown, rendered into the
                        // banner container with the simple template; the other callbacks are
                        // empty, so on failure the container keeps whatever it held.
                        Object o = advertList.get(0);
                        AdHelperNativeExpress.Companion.show(o, mBannerContainer, new NativeExpressTemplateSimple());//显示广告
                    }

                    @Override
                    public void onAdStartRequest(@NonNull String providerKey) {

                    }

                    @Override
                    public void onAdRenderSuccess(@NonNull String providerKey, @NonNull Object advert) {

                    }

                    @Override
                    public void onAdRenderFail(@NonNull String providerKey, @NonNull Object advert) {

                    }

                    @Override
                    public void onAdShow(@NonNull String providerKey, @NonNull Object advert) {

                    }

                    @Override
                    public void onAdClicked(@NonNull String providerKey, @NonNull Object advert) {

                    }

                    @Override
                    public void onAdClosed(@NonNull String providerKey, @NonNull Object advert) {

                    }

                    @Override
                    public void onAdFailed(@NonNull String providerKey, @NonNull String message) {

                    }

                    @Override
                    public void onAdFailedAll(@Nullable String providerKey) {

                    }
                });

    }

    /**
     * 加载广告
     */

    private void showAd() {
        // Same two providers as the native ad, in the same order and with the same values.
        LinkedHashMap<String, Integer> providerRequest = new LinkedHashMap<>();
        providerRequest.put(AdProviderType.GDT.getType(), 1);
        providerRequest.put(AdProviderType.BAIDU.getType(), 1);
        AdHelperRewardPro.INSTANCE.show(this, "ad_reward", providerRequest,
                new RewardListener() {
                    // Belongs to this listener instance, so every showAd call starts unrewarded;
                    // it turns true only in onAdRewardVerify.
                    private boolean mRewarded;

                    @Override
                    public void onAdLoaded(@NonNull String providerKey) {

                    }

                    @Override
                    public void onAdStartRequest(@NonNull String providerKey) {

                    }

                    @Override
                    public void onAdShow(@NonNull String providerKey) {

                    }

                    @Override
                    public void onAdExpose(@NonNull String providerKey) {

                    }

                    @Override
                    public void onAdClicked(@NonNull String providerKey) {

                    }

                    @Override
                    public void onAdClose(@NonNull String providerKey) {
                        // Closing an ad whose reward was never verified does nothing, so a skipped
                        // video is not reported as a completed task.
                        if (!mRewarded) {
                            return;
                        }
                        // Reports the completed task and reads back the new completion count;
                        // RxLife.toMain delivers the result on the main thread and ties the
                        // subscription to the activity lifecycle.
                        RxHttp.get("http://backend.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20302&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                                .add("sb", UidUtil.getUid(getContext(), "id"))
                                .asClass(Adbean.class)
                                .to(RxLife.toMain(SignActivity.this))
                                .subscribe(bean -> {
                                    post(() -> {
                                        // The count arrives as text and is parsed so it can be
                                        // compared with the numeric total.
                                        int sum = Integer.parseInt(bean.getComplete());
                                        // Above the total the bar shows 6, otherwise the count
                                        // itself: complete "8" with total 6 gives 6, while
                                        // complete "3" gives 3.
                                        mNumberProgressBar.setProgress(sum > bean.getTheSum() ? 6 : sum);
                                        mSignFinish.setText("完成" + bean.getComplete() + "个");
                                    });

                                }, throwable -> {
                                    // Errors are only logged, and the bar and label keep their old
                                    // values.
                                    Logger.e(throwable.toString());
                                });
                    }

                    @Override
                    public void onAdVideoCached(@NonNull String providerKey) {

                    }

                    @Override
                    public void onAdRewardVerify(@NonNull String providerKey) {
                        mRewarded = true;
                    }

                    @Override
                    public void onAdVideoComplete(@NonNull String providerKey) {

                    }

                    @Override
                    public void onAdFailed(@NonNull String providerKey, @NonNull String message) {

                    }

                    @Override
                    public void onAdFailedAll(@Nullable String providerKey) {

                    }
                });
    }

    @Override
    protected void initData() {
        // Loads the prize list. The titles follow the server order, and the draw label is appended
        // as the last entry.
        RxHttp.get("http://backend.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20303&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .asClass(PrizeBean.class)
                .to(RxLife.toMain(this))
                .subscribe(body -> {
                    this.mBody = body.getBody();
                    ArrayList<String> title = new ArrayList<>();
                    for (int i = 0; i < mBody.size(); i++) {
                        title.add(mBody.get(i).getA2());
                    }
                    // With 8 prizes from the server the title list holds 9 items: indices 0 to 7
                    // for prizes and 8 for the draw label.
                    title.add("抽奖");
                    mAnimator = new ValueAnimator();
                    // Every spin lasts 2000 ms however many cells it passes.
                    mAnimator.setDuration(2000);
                    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();
                            // Maps the running value onto cells 0 to 7, so the highlight cycles
                            // over the eight prize cells and never stops on the draw entry.
                            mLuckyDrawAdapter.setSelectionPosition(value % 8);
                        }
                    });
                    mAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Sets the final cell from the prize index itself instead of relying
                            // on the last animated frame, then shows that prize's title.
                            mLuckyDrawAdapter.setSelectionPosition(mRewardBean.getPrize());
                            show(title.get(mRewardBean.getPrize()));
                        }
                    });
                    mLuckyDrawAdapter = new LuckyDrawAdapter(title, new LuckyDrawView.DrawClickListener() {
                        @Override
                        public void onClickDraw() {
                            // Asks the server to draw. Code 1 means a prize was granted; any other
                            // code shows the server's explanation text instead of spinning.
                            RxHttp.get("http://backend.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20304&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                                    .add("sb", UidUtil.getUid(getContext(), "id"))
                                    .asClass(RewardBean.class)
                                    .subscribe(bean -> {
                                        if (bean.code == 1) {
                                            // The range 0 to prize+24 is three full rounds of 8
                                            // cells plus the prize offset: prize 5 runs 0 to 29,
                                            // and 29 % 8 is 5, so the last frame already matches
                                            // the cell chosen at animation end. mRewardBean is
                                            // assigned before start because the end listener reads
                                            // it.
                                            post(() -> { mRewardBean = bean; mAnimator.setIntValues(0, bean.getPrize() + 24); mAnimator.start(); });
                                        }else {
                                            show(bean.getExplain());
                                        }
                                    },throwable -> {
                                        Logger.e(throwable.toString());
                                    });
                        }
                    }, getContext());
                    // The grid stays empty until this callback attaches the adapter.
                    mSignRecycler.setAdapter(mLuckyDrawAdapter);
                },throwable -> {
                    Logger.e(throwable.toString());
                });
        // Separate request for texts and progress; it is not ordered against the prize request and
        // may finish before or after it.
        RxHttp.get("http://backend.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20301&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .asClass(SignMessageBean.class)
                .to(RxLife.toMain(this))
                .subscribe(body -> {
                    mSignFinish.setText(body.getComplete());
                    mSignTotal.setText(body.getTheSum());
                    mSignRule.setText(body.getRule());
                    mSignText.setText(body.getContinuousCheckIn());
                    mSignContent.setText(body.getRuleDescription());
                    // The maximum comes from Ac, while progress uses Ab capped at 6: Ab 9 shows 6
                    // and Ab 4 shows 4.
                    mNumberProgressBar.setMax(body.getAc());
                    mNumberProgressBar.setProgress(body.getAb() <= 6 ? body.getAb() : 6);
                    mTime = body.getAb();
                    // Stored for the task dialog built in initView.
                    mSafetyReminder = body.getSafetyReminder();
                    mTitle = body.getTitle();
                }, throwable -> {
                    Logger.e(throwable.toString());
                });
    }

    private SignAdapter mSignAdapter;

    private int mTime = 0;

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The title bar's left button acts like the system back key.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
