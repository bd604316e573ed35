/*
 * A pet-care screen that shows balances, the day's feeding progress and drink options from one
 * status request in initData. The five feeding buttons each set clickId and show a reminder dialog
 * whose confirm starts a rewarded ad. When the ad closes after its reward was verified, a report
 * carrying the matching one-hot flag is sent, and on code 1 the status is reloaded. The drink
 * dialogs send the chosen feedNum and also reload on code 1. Each successful status reply is
 * stored in mPandaBean and copied into every dialog builder. initData therefore needs the views
 * and builders that initView creates.
 */
package h.apk.ui.fragment;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;
import com.ifmvo.togetherad.core.helper.AdHelperRewardPro;
import com.ifmvo.togetherad.core.listener.RewardListener;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AdProviderType;
import h.apk.app.TitleBarFragment;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.PandaBean;
import h.apk.ui.activity.HelpActivity;
import h.apk.ui.activity.HomeActivity;
import h.apk.ui.activity.MoneyActivity;
import h.apk.ui.dialog.BaseDialog;
import h.apk.ui.dialog.DrinkDialog;
import h.apk.ui.dialog.DrinkFourDialog;
import h.apk.ui.dialog.DrinkOneDialog;
import h.apk.ui.dialog.DrinkThreeDialog;
import h.apk.ui.dialog.DrinkTwoDialog;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.UidUtil;

import java.util.LinkedHashMap;

import rxhttp.wrapper.param.RxHttp;

public class PandaFragment extends TitleBarFragment<HomeActivity> {

    private AppCompatTextView mPandaContent;
    private AppCompatImageView mPandaGif;
    private AppCompatImageView mPandaStar;
    private AppCompatImageView mPandaMoney;
    private AppCompatImageView mPandaPanda;
    private AppCompatImageView mPandaRaiders;
    private AppCompatImageView mPandaBamboo;
    private AppCompatImageView mPandaPlay;
    private AppCompatImageView mPandaBath;
    private AppCompatImageView mPandaComb;
    private AppCompatImageView mPandaWorkout;
    private AppCompatTextView mStarText;
    private AppCompatTextView mMonetText;
    /**
     * The latest status reply. It is null until the first initData succeeds, and until then the
     * five feeding buttons do nothing.
     */
    private PandaBean mPandaBean;
    private AppCompatTextView mPandaDrink;
    private AppCompatImageView mDrinkGif;
    private ShapeTextView mDialogOne;
    private ShapeTextView mDialogTwo;
    private ShapeTextView mDialogThree;
    private CardView mCard;
    private CardView mCard2;
    private CardView mCard3;
    private AppCompatTextView mPrimary;
    private AppCompatTextView mSenior;

    // 当前点击的喂养项 (1-5), 对应请求参数 AA-AE
    private int clickId = 0;

    /**
     * Dialog builders are created once in initView and reused. Each status reply refreshes their
     * data through setData.
     */
    private DrinkDialog.Builder mBuilder;
    private DrinkOneDialog.Builder mDrinkOne;
    private DrinkTwoDialog.Builder mDrinkTwo;
    private DrinkThreeDialog.Builder mDrinkThree;
    private DrinkFourDialog.Builder mDrinkFour;


    public static PandaFragment newInstance() {
        return new PandaFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_panda;
    }

    @Override
    protected void initView() {
        mPandaContent = findViewById(R.id.panda_content);
        mPandaGif = findViewById(R.id.panda_gif);
        mPandaStar = findViewById(R.id.panda_star);
        mPandaMoney = findViewById(R.id.panda_money);
        mPandaPanda = findViewById(R.id.panda_panda);
        mPandaRaiders = findViewById(R.id.panda_raiders);
        mPandaBamboo = findViewById(R.id.panda_bamboo);
        mPandaPlay = findViewById(R.id.panda_play);
        mPandaBath = findViewById(R.id.panda_bath);
        mPandaComb = findViewById(R.id.panda_comb);
        mPandaWorkout = findViewById(R.id.panda_workout);

        mStarText = findViewById(R.id.star_text);
        mMonetText = findViewById(R.id.monet_text);
        mPandaDrink = findViewById(R.id.panda_drink);

        mPrimary = findViewById(R.id.primary);
        mSenior = findViewById(R.id.senior);
        mDrinkGif = findViewById(R.id.drink_gif);
        mDialogOne = findViewById(R.id.dialog_one);
        mDialogTwo = findViewById(R.id.dialog_two);
        mDialogThree = findViewById(R.id.dialog_three);

        mPandaPanda.setOnClickListener(view -> {
            HelpActivity.start(getAttachActivity());
        });
        mPandaRaiders.setOnClickListener(view -> {
            MoneyActivity.start(getAttachActivity());
        });
        // The five feeding handlers differ only in the clickId they set, 1 to 5, which later
        // decides which of AA to AE is sent as 1. The dialog's title and text come from the last
        // status reply.
        mPandaBamboo.setOnClickListener(view -> {
            if (mPandaBean == null) return;
            clickId = 1;
            new BaseDialog.Builder<>(getActivity())
                    .setContentView(R.layout.panda_dialog)
                    .setText(R.id.text, mPandaBean.getSafetyReminder())
                    .setText(R.id.title, mPandaBean.getTitle())
                    .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                        // The reminder is dismissed before the ad starts. The ad's close callback
                        // reads clickId, so clickId must stay as set here until then.
                        dialog.dismiss();
                        showAD();
                    })
                    .show();

        });
        mPandaPlay.setOnClickListener(view -> {
            if (mPandaBean == null) return;
            clickId = 2;

            new BaseDialog.Builder<>(getActivity())
                    .setContentView(R.layout.panda_dialog)
                    .setText(R.id.text, mPandaBean.getSafetyReminder())
                    .setText(R.id.title, mPandaBean.getTitle())
                    .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                        dialog.dismiss();
                        showAD();
                    })
                    .show();

        });
        mPandaBath.setOnClickListener(view -> {
            if (mPandaBean == null) return;
            clickId = 3;

            new BaseDialog.Builder<>(getActivity())
                    .setContentView(R.layout.panda_dialog)
                    .setText(R.id.text, mPandaBean.getSafetyReminder())
                    .setText(R.id.title, mPandaBean.getTitle())
                    .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                        dialog.dismiss();
                        showAD();
                    })
                    .show();

        });
        mPandaComb.setOnClickListener(view -> {
            if (mPandaBean == null) return;
            clickId = 4;

            new BaseDialog.Builder<>(getActivity())
                    .setContentView(R.layout.panda_dialog)
                    .setText(R.id.text, mPandaBean.getSafetyReminder())
                    .setText(R.id.title, mPandaBean.getTitle())
                    .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                        dialog.dismiss();
                        showAD();
                    })
                    .show();

        });
        mPandaWorkout.setOnClickListener(view -> {
            if (mPandaBean == null) return;
            clickId = 5;

            new BaseDialog.Builder<>(getActivity())
                    .setContentView(R.layout.panda_dialog)
                    .setText(R.id.text, mPandaBean.getSafetyReminder())
                    .setText(R.id.title, mPandaBean.getTitle())
                    .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                        dialog.dismiss();
                        showAD();
                    })
                    .show();

        });


        // Default icons for each button. After a status reply, initData may swap five of them for
        // other images when the matching feeding field is not "0".
        ImageLoadUtil.setImg(getAttachActivity(), mPandaStar, "http://images.example/public/upload/APPs/xiongMao/3.png");
        ImageLoadUtil.setImg(getAttachActivity(), mPandaMoney, "http://images.example/public/upload/APPs/xiongMao/4.png");
        ImageLoadUtil.setImg(getAttachActivity(), mPandaBamboo, "http://images.example/public/upload/APPs/xiongMao/8.png");
        ImageLoadUtil.setImg(getAttachActivity(), mPandaPlay, "http://images.example/public/upload/APPs/xiongMao/9.png");
        ImageLoadUtil.setImg(getAttachActivity(), mPandaBath, "http://images.example/public/upload/APPs/xiongMao/10.png");
        ImageLoadUtil.setImg(getAttachActivity(), mPandaComb, "http://images.example/public/upload/APPs/xiongMao/11.png");
        ImageLoadUtil.setImg(getAttachActivity(), mPandaWorkout, "http://images.example/public/upload/APPs/xiongMao/12.png");
        ImageLoadUtil.setImg(getAttachActivity(), mPandaPanda, "http://images.example/public/upload/APPs/xiongMao/xm.png");
        ImageLoadUtil.setImg(getAttachActivity(), mPandaRaiders, "http://images.example/public/upload/APPs/xiongMao/gl.png");

        mBuilder = new DrinkDialog.Builder(getActivity());

        mDrinkOne = new DrinkOneDialog.Builder(getActivity());
        mDrinkTwo = new DrinkTwoDialog.Builder(getActivity());
        mDrinkThree = new DrinkThreeDialog.Builder(getActivity());
        mDrinkFour = new DrinkFourDialog.Builder(getActivity());
        // The three drink builders given listeners here all send their chosen feedNum through
        // clickDialog.
        mDrinkOne.setListener(new DrinkOneDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog, int feedNum) {
                clickDialog(feedNum);
            }
        });
        mDrinkTwo.setListener((dialog, feedNum) -> clickDialog(feedNum));
        mDrinkThree.setListener((dialog, feedNum) -> clickDialog(feedNum));
        // Sends the same request as clickDialog, written inline: the chosen feedNum goes as mbid,
        // the server's message is shown, and the status reloads on code 1.
        mBuilder.setListener(new DrinkDialog.OnListener() {

            @Override
            public void onConfirm(BaseDialog dialog, int feedNum) {

                RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=20406")
                        .add("sb", UidUtil.getUid(getContext(), "id"))
                        .add("mbid", feedNum)
                        .asClass(HttpData.class)
                        .to(RxLife.toMain(getActivity()))
                        .subscribe(data -> {
                            show(data.msg);
                            if (data.code == 1) {
                                initData();
                            }
                        }, throwable -> Logger.e(throwable.toString()));
            }
        });
        mPrimary.setOnClickListener(view -> {
            mDrinkOne.show();
        });
        mSenior.setOnClickListener(view -> {

            mDrinkOne.show();
        });
        mDialogOne.setOnClickListener(view -> {
            mDrinkTwo.show();
        });
        mDialogTwo.setOnClickListener(view -> {

            mDrinkThree.show();
        });
        mDialogThree.setOnClickListener(view -> {

            mDrinkFour.show();
        });

    }

    @Override
    protected void initData() {
        // The AA to AE flags are one-hot on clickId. For example, clickId 3 sends AA=0, AB=0,
        // AC=1, AD=0, AE=0, and the initial 0 sends all zeros. clickId is never reset, so every
        // later reload repeats the last chosen flag.
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20401&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .add("AA", clickId == 1 ? 1 : 0)
                .add("AB", clickId == 2 ? 1 : 0)
                .add("AC", clickId == 3 ? 1 : 0)
                .add("AD", clickId == 4 ? 1 : 0)
                .add("AE", clickId == 5 ? 1 : 0)
                .asClass(PandaBean.class)
                .to(RxLife.toMain(this))
                .subscribe(pandaBean -> {
                    // Stored first, so the feeding buttons and dialogs use this reply even if a
                    // later step here throws.
                    this.mPandaBean = pandaBean;
                    mStarText.setText(pandaBean.getShareBalance());
                    mMonetText.setText(pandaBean.getBalanceYuanbao());
                    // Remaining tasks are 5 minus the completed count. For example, a feeding
                    // count of "2" shows 3 remaining and 2 done. parseInt needs an integer string.
                    mPandaContent.setText("今日任务剩" + (5 - Integer.parseInt(pandaBean.getFeedingTimes())) + "个,已完成" + pandaBean.getFeedingTimes() + "个");

                    ImageLoadUtil.setGifImg(getAttachActivity(), mPandaGif, pandaBean.getAndaPictures());
                    // Any value other than "0" counts as done and swaps in the done icon for that
                    // button. A "0" leaves whatever icon is already shown.
                    if (!pandaBean.getFeedingA().equals("0")) {
                        ImageLoadUtil.setImg(getAttachActivity(), mPandaBamboo, "http://images.example/public/upload/APPs/xiongMao/13.png");
                    }
                    if (!pandaBean.getFeedingB().equals("0")) {
                        ImageLoadUtil.setImg(getAttachActivity(), mPandaPlay, "http://images.example/public/upload/APPs/xiongMao/14.png");
                    }
                    if (!pandaBean.getFeedingC().equals("0")) {
                        ImageLoadUtil.setImg(getAttachActivity(), mPandaBath, "http://images.example/public/upload/APPs/xiongMao/15.png");
                    }
                    if (!pandaBean.getFeedingD().equals("0")) {
                        ImageLoadUtil.setImg(getAttachActivity(), mPandaComb, "http://images.example/public/upload/APPs/xiongMao/16.png");
                    }
                    if (!pandaBean.getFeedingE().equals("0")) {
                        ImageLoadUtil.setImg(getAttachActivity(), mPandaWorkout, "http://images.example/public/upload/APPs/xiongMao/17.png");
                    }

                    // The drink label texts come straight from the S fields of the reply, in the
                    // same order as the buttons.
                    mPandaDrink.setText(pandaBean.getS1S());
                    mPrimary.setText(pandaBean.getS2S());
                    mSenior.setText(pandaBean.getS3S());
                    mDialogOne.setText(pandaBean.getS4S());
                    mDialogTwo.setText(pandaBean.getS5S());
                    mDialogThree.setText(pandaBean.getS6());
                    ImageLoadUtil.setGifImg(getAttachActivity(), mDrinkGif, pandaBean.getS32());

                    // All five builders get the newest reply, so a dialog opened later shows
                    // current values rather than those from an earlier load.
                    mBuilder.setData(pandaBean);
                    mDrinkOne.setData(pandaBean);
                    mDrinkTwo.setData(pandaBean);
                    mDrinkThree.setData(pandaBean);
                    mDrinkFour.setData(pandaBean);

                }, throwable -> Logger.e(throwable.toString()));
    }

    /**
     * Sends the chosen feedNum as mbid. The server's message is shown whatever the code, and the
     * status reloads only on code 1. The request is bound to the host activity's lifecycle rather
     * than the fragment's.
     */
    private void clickDialog(int feedNum) {
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=20406")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .add("mbid", feedNum)
                .asClass(HttpData.class)
                .to(RxLife.toMain(getActivity()))
                .subscribe(data -> {
                    show(data.msg);
                    if (data.code == 1) {
                        initData();
                    }
                }, throwable -> Logger.e(throwable.toString()));
    }

    /**
     * Builds a weight map with one provider at weight 1, so that provider is the only candidate.
     * The listener below reacts to the ad's events.
     */
    private void showAD() {
        LinkedHashMap<String, Integer> weightMap = new LinkedHashMap<>();
        weightMap.put(AdProviderType.BAIDU.getType(), 1);
        AdHelperRewardPro.INSTANCE.show(getAttachActivity(), "ad_reward", weightMap, new RewardListener() {
            // Each showAD call creates a new listener, so this flag starts false for every ad
            // shown.
            private boolean mRewarded;

            @Override
            public void onAdLoaded(String providerTag) {
                Logger.e(providerTag);
            }

            @Override
            public void onAdClicked(String providerTag) {
                Logger.e(providerTag);
            }

            @Override
            public void onAdShow(String providerTag) {
                Logger.e(providerTag);
            }

            @Override
            public void onAdExpose(String providerTag) {
                Logger.e(providerTag);
            }

            @Override
            public void onAdVideoComplete(String providerTag) {
                Logger.e(providerTag);
            }

            @Override
            public void onAdVideoCached(String providerTag) {
                Logger.e(providerTag);
            }

            @Override
            public void onAdRewardVerify(String providerTag) {
                Logger.e(providerTag);
                // Marks that the reward was confirmed. onAdClose checks this flag before reporting
                // the feeding.
                mRewarded = true;
            }

            @Override
            public void onAdClose(String providerTag) {
                Logger.e(providerTag);
                // Closing an ad without a verified reward sends nothing, so no feeding is recorded
                // and clickId stays as it was.
                if (!mRewarded) {
                    return;
                }
                // Reports the feeding with the same one-hot flags as initData but a different spsl
                // value. Unlike the other requests, it is not passed through RxLife, so it isn't
                // bound to a lifecycle.
                RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20402&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                        .add("sb", UidUtil.getUid(getContext(), "id"))
                        .add("AA", clickId == 1 ? 1 : 0)
                        .add("AB", clickId == 2 ? 1 : 0)
                        .add("AC", clickId == 3 ? 1 : 0)
                        .add("AD", clickId == 4 ? 1 : 0)
                        .add("AE", clickId == 5 ? 1 : 0)
                        .asClass(HttpData.class)
                        .subscribe(data -> {
                            // Only code 1 reloads the status, which refreshes the counts, icons
                            // and dialog data.
                            if (data.code == 1) {
                                initData();
                            }
                        }, throwable -> Logger.e(throwable.toString()));
            }

            @Override
            public void onAdStartRequest(String providerTag) {
                Logger.e(providerTag);
            }

            @Override
            public void onAdFailedAll(String msg) {
                // Runs when no provider could show an ad. No feeding is reported.
                ToastUtils.show("请2小时候后在来看");
                Logger.e(msg);
            }

            @Override
            public void onAdFailed(String providerTag, String msg) {
                Logger.e(providerTag);
            }
        });
    }

    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }
}
