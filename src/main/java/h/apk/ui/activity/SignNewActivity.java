/*
 * Shows a sign-in screen whose texts, progress, three shortcut buttons and task list all come from
 * one backend request keyed by the device id. A task row's button sends a second request that
 * names the row by its 1-based position, then shows the server's reply message. The task text
 * opens a dialog whose confirm button plays a rewarded video, and only a verified reward reports
 * the task and refreshes the completion count and progress bar. The shortcut buttons open the help
 * screen, the points screen, or a preview of an image address that arrives with the screen data.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.ifmvo.togetherad.core.helper.AdHelperRewardPro;
import com.ifmvo.togetherad.core.listener.RewardListener;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AdProviderType;
import h.apk.app.AppActivity;
import h.apk.core.bean.Adbean;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.SignNewMessageBean;
import h.apk.ui.adapter.NewSignOneAdapter;
import h.apk.ui.dialog.BaseDialog;
import h.apk.utils.UidUtil;
import h.apk.widget.LuckyDrawView;

import java.util.LinkedHashMap;

import rxhttp.wrapper.param.RxHttp;

public class SignNewActivity extends AppActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SignNewActivity.class));
    }

    private AppCompatTextView mSignTitle;
    private LuckyDrawView mSignRecycler;
    private ShapeTextView mSignTask;
    private AppCompatTextView mSignContent;
    private AppCompatTextView mSignText;
    private AppCompatTextView mSignTotal;
    private AppCompatTextView mSignFinish;
    private AppCompatTextView mSignRule;
    private NumberProgressBar mNumberProgressBar;
    private String mTitle;
    private String mSafetyReminder;
    private NewSignOneAdapter mNewSignOneAdapter;
    private RecyclerView mRecycler;
    private ShapeButton mOrderOne;
    private ShapeButton mOrderTwo;
    private ShapeButton mOrderThree;
    private ShapeButton mButton;
    private int mItemNumber;
    private ShapeButton mButtonThree;
    private ShapeButton mButtonFour;
    private RecyclerView mRecyclerTwo;
    private RecyclerView mRecyclerThree;
    private RecyclerView mRecyclerFour;
    private String mA4;
    private int mTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.sign_new_activity;
    }

    @Override
    protected void initView() {
        // Asks for light status bar text instead of dark text on this screen.
        getStatusBarConfig().statusBarDarkFont(false).init();
        mSignTask = findViewById(R.id.sign_task);
        mSignFinish = findViewById(R.id.sign_finish);
        mNumberProgressBar = findViewById(R.id.number_progress_bar);
        mSignTotal = findViewById(R.id.sign_total);
        mSignText = findViewById(R.id.sign_text);
        mSignRule = findViewById(R.id.sign_rule);
        mSignContent = findViewById(R.id.sign_content);
        mOrderOne = findViewById(R.id.order_one);
        mOrderTwo = findViewById(R.id.order_two);
        mOrderThree = findViewById(R.id.order_three);
        mRecycler = findViewById(R.id.recycler);
        mSignRule.setOnClickListener((View v) -> PointSplashActivity.start(this));
        mSignContent.setOnClickListener(v -> PointSplashActivity.start(this));
        mSignText.setOnClickListener(v -> PointSplashActivity.start(this));
        // Confirming the dialog starts showAd and then closes the dialog; before initData succeeds
        // the dialog gets null title and text.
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
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        // Rows use item_new_sign, and only the view with id button inside a row is registered for
        // child clicks.
        mNewSignOneAdapter = new NewSignOneAdapter(R.layout.item_new_sign);
        mRecycler.setAdapter(mNewSignOneAdapter);
        mNewSignOneAdapter.addChildClickViewIds(R.id.button);
        mNewSignOneAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Adapter positions start at 0 but the server number starts at 1, so the first row
                // sends mbid 1; the field must be set before buttonClick reads it.
                mItemNumber = (position + 1);
                buttonClick();
            }
        });

        mOrderOne.setOnClickListener(view -> HelpActivity.start(getActivity()));
        mOrderTwo.setOnClickListener(view -> PointSplashActivity.start(getActivity()));
        // The image preview opens only after initData has stored a non-empty address in mA4;
        // before that the tap does nothing.
        mOrderThree.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(mA4))
            ImagePreviewActivity.start(getActivity(),mA4);
        });
    }

    /**
     * 加载广告
     */

    private void showAd() {
        // LinkedHashMap keeps the two providers in a fixed order, each mapped to 1.
        LinkedHashMap<String, Integer> providerRequest = new LinkedHashMap<>();
        providerRequest.put(AdProviderType.GDT.getType(), 1);
        providerRequest.put(AdProviderType.BAIDU.getType(), 1);
        AdHelperRewardPro.INSTANCE.show(this, "ad_reward", providerRequest,
                new RewardListener() {
                    // Belongs to this listener instance, so every showAd call starts unrewarded;
                    // only onAdRewardVerify sets it.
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
                        // Closing an unverified ad does nothing, so a skipped video is never
                        // reported.
                        if (!mRewarded) {
                            return;
                        }
                        // Reports the completed task and reads back the count; RxLife.toMain
                        // delivers the result on the main thread, bound to the activity lifecycle.
                        RxHttp.get("http://backend.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20302&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                                .add("sb", UidUtil.getUid(getContext(), "id"))
                                .asClass(Adbean.class)
                                .to(RxLife.toMain(SignNewActivity.this))
                                .subscribe(bean -> {
                                    post(() -> {
                                        int sum = Integer.parseInt(bean.getComplete());
                                        // Above the total the bar shows 6, otherwise the parsed
                                        // count: complete "8" with total 6 gives 6, complete "2"
                                        // gives 2.
                                        mNumberProgressBar.setProgress(sum > bean.getTheSum() ? 6 : sum);
                                        mSignFinish.setText("完成" + bean.getComplete() + "个");
                                    });

                                }, throwable -> {
                                    // Errors are only logged, and the screen keeps its previous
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
        // Loads all screen content in one call, tagged with the device id as sb.
        RxHttp.get("http://backend.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20301&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .asClass(SignNewMessageBean.class)
                .to(RxLife.toMain(this))
                .subscribe(body -> {
                    mSignFinish.setText(body.getComplete());
                    mSignTotal.setText(body.getTheSum());
                    mSignRule.setText(body.getRule());
                    mSignText.setText(body.getContinuousCheckIn());
                    mSignContent.setText(body.getRuleDescription());
                    mNumberProgressBar.setMax(body.getAc());
                    // The maximum comes from Ac, while progress is Ab capped at 6: Ab 10 shows 6,
                    // Ab 3 shows 3.
                    mNumberProgressBar.setProgress(body.getAb() <= 6 ? body.getAb() : 6);
                    mTime = body.getAb();
                    mSafetyReminder = body.getSafetyReminder();
                    mTitle = body.getTitle();
                    mOrderOne.setText(body.getA1());
                    mOrderTwo.setText(body.getA2());
                    mOrderThree.setText(body.getA3());
                    // Stored for the third shortcut button, which previews it only when non-empty.
                    mA4 = body.getA4();
                    // Replaces the task list with the rows from this response.
                    mNewSignOneAdapter.setNewInstance(body.getSs());
                }, throwable -> {
                    Logger.e(throwable.toString());
                });
    }

    private void buttonClick() {
        // Here mbid is not in the fixed URL but added per call from mItemNumber, which the row
        // click sets just before calling this method.
        RxHttp.get("http://backend.example/jk/JS2022/x.ashx?id=1&spsl=20322")
                .add("sb", UidUtil.getUid(getActivity(), "id"))
                .add("mbid", mItemNumber)
                .asClass(HttpData.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    // Shows the server's message as it comes, whether the action succeeded or not.
                    show(data.msg);
                }, throwable -> {
                    Logger.e(throwable.toString());
                });
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The title bar's left button acts like the system back key.
        onBackPressed();
    }

}
