/*
 * Shows one reward task's details fetched from the server and drives its sign-up, proof-upload and
 * review actions from a single button. initData loads a RewardDetailBean using the id and optional
 * post id passed through start, fills the views and stores the bean. Each image-slot handler and
 * the commit button check that stored bean first and do nothing until it has arrived. The bean's
 * S31 status string sets the button label and decides what a click does: sign up, submit up to
 * four proof images, or approve or reject. The four upload slots share the upOne to upFour fields,
 * filled either by a successful upload or by images already on the bean.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.RewardDetailBean;
import h.apk.core.bean.UpHttpData;
import h.apk.ui.dialog.BaseDialog;
import h.apk.ui.dialog.SelectDialog;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.UidUtil;
import h.apk.widget.SubmitButton;

import java.io.File;
import java.util.HashMap;

import rxhttp.wrapper.entity.UpFile;
import rxhttp.wrapper.param.RxHttp;

public class RewardDetailActivity extends AppActivity {

    private static final String INTENT_KEY_IN_ACTIVITY_CLASS = "activityClass";
    private static final String INTENT_KEY_IN_POST_ID = "post";

    /**
     * Writes the task id under the "activityClass" key and the post id under "post"; initView
     * reads them back with the same constants, so both sides must change together. When postId is
     * empty, initData sends 0 in its place.
     */
    public static void start(Context context, String id, String postId) {
        Intent intent = new Intent(context, RewardDetailActivity.class);
        intent.putExtra(INTENT_KEY_IN_ACTIVITY_CLASS, id);
        intent.putExtra(INTENT_KEY_IN_POST_ID, postId);
        context.startActivity(intent);
    }

    private AppCompatImageView mItemImage;
    private AppCompatTextView mTitle;
    private AppCompatTextView mPrice;
    private AppCompatTextView mFinance;
    private AppCompatTextView mAndroid;
    private CardView mCard;
    private LinearLayoutCompat mIntegral;
    private AppCompatTextView mIntegralTitle;
    private LinearLayoutCompat mSign;
    private AppCompatTextView mSignTitle;
    private LinearLayoutCompat mNumber;
    private AppCompatTextView mNumberTitle;
    private LinearLayoutCompat mRate;
    private AppCompatTextView mRateTitle;
    private AppCompatTextView mQuota;
    private AppCompatTextView mOrderTime;
    private AppCompatTextView mTime;
    private WebView mTip;
    private AppCompatTextView mTaskTitle;
    private AppCompatTextView mTaskText;
    private AppCompatTextView mStepTitle;
    private AppCompatTextView mStepOne;
    private AppCompatImageView mStepPzOne;
    private AppCompatTextView mStepTwo;
    private AppCompatImageView mStepPzTwo;
    private AppCompatTextView mStepThree;
    private AppCompatImageView mStepPzThree;
    private AppCompatTextView mStepTitleTitle;
    private SubmitButton mBtnCommit;
    private AppCompatTextView mIntegralContent;
    private AppCompatTextView mSignContent;
    private AppCompatTextView mNumberContent;
    private AppCompatTextView mRateContent;
    private AppCompatTextView mIos;
    private AppCompatTextView mUpTask;
    private LinearLayoutCompat mUpLl;
    private AppCompatImageView mSignImg1;
    private AppCompatImageView mSignImg2;
    private AppCompatImageView mSignImg3;
    private AppCompatImageView mSignImg4;
    private AppCompatImageView mLine;
    private View mLine1;
    private View mLine2;
    private View mLine3;
    private AppCompatImageView mLine4;
    private AppCompatTextView mImg1;
    private AppCompatTextView mImg2;
    private AppCompatTextView mImg3;
    /**
     * Task id from the intent, sent as mbid when loading the detail.
     */
    private String mId;
    private String mPostId;
    /**
     * Null until initData's request succeeds; the image-slot handlers and the commit button return
     * early while it is null.
     */
    private RewardDetailBean mRewardDetailBean;
    /**
     * Step example image URLs (S25, S27, S29), kept so the step thumbnails can open a full
     * preview.
     */
    private String img1;
    private String img2;
    private String img3;
    /**
     * Proof image URLs for the four upload slots, sent as AA to AD on submit. Each is set from an
     * upload response's msg or from S32 to S35 already on the bean. An empty or unset value means
     * that slot has no image.
     */
    private String upOne;
    private String upTwo;
    private String upThree;
    private String upFour;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_detail;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        // Reads back the two extras written by start.
        mId = getString(INTENT_KEY_IN_ACTIVITY_CLASS);
        mPostId = getString(INTENT_KEY_IN_POST_ID);

        mItemImage = findViewById(R.id.item_image);
        mTitle = findViewById(R.id.title);
        mPrice = findViewById(R.id.price);
        mFinance = findViewById(R.id.finance);
        mAndroid = findViewById(R.id.android);
        mCard = findViewById(R.id.card);
        mIntegral = findViewById(R.id.integral);
        mIntegralTitle = findViewById(R.id.integral_title);
        mSign = findViewById(R.id.sign);
        mSignTitle = findViewById(R.id.sign_title);
        mNumber = findViewById(R.id.number);
        mNumberTitle = findViewById(R.id.number_title);
        mRate = findViewById(R.id.rate);
        mRateTitle = findViewById(R.id.rate_title);
        mQuota = findViewById(R.id.quota);
        mOrderTime = findViewById(R.id.order_time);
        mTime = findViewById(R.id.time);
        mTip = findViewById(R.id.tip);
        mTaskTitle = findViewById(R.id.task_title);
        mTaskText = findViewById(R.id.task_text);
        mStepTitle = findViewById(R.id.step_title_title);
        mStepOne = findViewById(R.id.step_one);
        mStepPzOne = findViewById(R.id.step_pz_one);
        mStepTwo = findViewById(R.id.step_two);
        mStepPzTwo = findViewById(R.id.step_pz_two);
        mStepThree = findViewById(R.id.step_three);
        mStepPzThree = findViewById(R.id.step_pz_three);
        mBtnCommit = findViewById(R.id.btn_commit);
        mIntegralContent = findViewById(R.id.integral_content);
        mSignContent = findViewById(R.id.sign_content);
        mNumberContent = findViewById(R.id.number_content);
        mRateContent = findViewById(R.id.rate_content);
        mIos = findViewById(R.id.ios);
        mUpTask = findViewById(R.id.up_task);
        mUpLl = findViewById(R.id.up_ll);
        mSignImg1 = findViewById(R.id.sign_img1);
        mSignImg2 = findViewById(R.id.sign_img2);
        mSignImg3 = findViewById(R.id.sign_img3);
        mSignImg4 = findViewById(R.id.sign_img4);

        // In review mode the images are previewed; otherwise a picked image is uploaded
        mSignImg1.setOnClickListener(v -> {
            // The status check needs the loaded bean, so taps made before initData finishes are
            // ignored.
            if (mRewardDetailBean == null) return;
            if (mRewardDetailBean.getS31().equals("审核")) {
                if (!TextUtils.isEmpty(mRewardDetailBean.getS32())) {
                    ImagePreviewActivity.start(getActivity(), mRewardDetailBean.getS32());
                }
            } else {
                // Only the first picked path is used. It is posted as a multipart field named
                // "file", with the user's uid added to the query.
                ImageSelectActivity.start(this, list -> {
                    File file = new File(list.get(0));
                    RxHttp.postForm("http://img.example/Upload.ashx?AA=77&AB=" + UidUtil.getUid(this, "id"))
                            .addFile(new UpFile("file", file)).asClass(UpHttpData.class)
                            .to(RxLife.toMain(this)).subscribe(s -> {
                        // The upload response's code is a string. On "1", msg holds the stored
                        // image URL, which is shown in the slot and kept in upOne for the later
                        // submit; otherwise msg is error text shown to the user.
                        if (s.code.equals("1")) {
                            ImageLoadUtil.setImg(this, mSignImg1, s.msg);
                            upOne = s.msg;
                        }else{
                            RewardDetailActivity.this.show(s.msg);
                        }
                    }, throwable -> Logger.e(throwable.toString()));
                });
            }
        });
        // Same flow as the first slot, using S33 for preview and upTwo for the upload result;
        // slots 3 and 4 follow with S34/upThree and S35/upFour.
        mSignImg2.setOnClickListener(v -> {
            if (mRewardDetailBean == null) return;
            if (mRewardDetailBean.getS31().equals("审核")) {
                if (!TextUtils.isEmpty(mRewardDetailBean.getS33())) {
                    ImagePreviewActivity.start(getActivity(), mRewardDetailBean.getS33());
                }
            } else {
                ImageSelectActivity.start(this, list -> {
                    File file = new File(list.get(0));
                    RxHttp.postForm("http://img.example/Upload.ashx?AA=77&AB=" + UidUtil.getUid(this, "id"))
                            .addFile(new UpFile("file", file)).asClass(UpHttpData.class)
                            .to(RxLife.toMain(this)).subscribe(s -> {
                        if (s.code.equals("1")) {
                            ImageLoadUtil.setImg(this, mSignImg2, s.msg);
                            upTwo = s.msg;
                        }else{
                            RewardDetailActivity.this.show(s.msg);
                        }
                    }, throwable -> Logger.e(throwable.toString()));
                });
            }
        });
        mSignImg3.setOnClickListener(v -> {
            if (mRewardDetailBean == null) return;
            if (mRewardDetailBean.getS31().equals("审核")) {
                if (!TextUtils.isEmpty(mRewardDetailBean.getS34())) {
                    ImagePreviewActivity.start(getActivity(), mRewardDetailBean.getS34());
                }
            } else {
                ImageSelectActivity.start(this, list -> {
                    File file = new File(list.get(0));
                    RxHttp.postForm("http://img.example/Upload.ashx?AA=77&AB=" + UidUtil.getUid(this, "id"))
                            .addFile(new UpFile("file", file)).asClass(UpHttpData.class)
                            .to(RxLife.toMain(this)).subscribe(s -> {
                        if (s.code.equals("1")) {
                            ImageLoadUtil.setImg(this, mSignImg3, s.msg);
                            upThree = s.msg;
                        }else{
                            RewardDetailActivity.this.show(s.msg);
                        }
                    }, throwable -> Logger.e(throwable.toString()));
                });
            }
        });
        mSignImg4.setOnClickListener(v -> {
            if (mRewardDetailBean == null) return;
            if (mRewardDetailBean.getS31().equals("审核")) {
                if (!TextUtils.isEmpty(mRewardDetailBean.getS35())) {
                    ImagePreviewActivity.start(getActivity(), mRewardDetailBean.getS35());
                }
            } else {
                ImageSelectActivity.start(this, list -> {
                    File file = new File(list.get(0));
                    RxHttp.postForm("http://img.example/Upload.ashx?AA=77&AB=" + UidUtil.getUid(this, "id"))
                            .addFile(new UpFile("file", file)).asClass(UpHttpData.class)
                            .to(RxLife.toMain(this)).subscribe(s -> {
                        if (s.code.equals("1")) {
                            ImageLoadUtil.setImg(this, mSignImg4, s.msg);
                            upFour = s.msg;
                        } else {
                            RewardDetailActivity.this.show(s.msg);
                        }
                    }, throwable -> Logger.e(throwable.toString()));
                });
            }
        });

        // A step thumbnail opens a preview only once initData has set its URL; before that, or
        // when the bean has none, taps do nothing.
        mStepPzOne.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(img1)) {
                ImagePreviewActivity.start(this, img1);
            }
        });

        mStepPzTwo.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(img2)) {
                ImagePreviewActivity.start(this, img2);
            }
        });

        mStepPzThree.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(img3)) {
                ImagePreviewActivity.start(this, img3);
            }
        });

        // The action is chosen by the status string S31 at click time. Final statuses such as
        // "审核失败" never reach here, because initData disables the button for them.
        mBtnCommit.setOnClickListener(v -> {
            if (mRewardDetailBean == null) return;
            // Progress is shown before branching; each request path later ends it with showSucceed
            // or showError(2000).
            mBtnCommit.showProgress();
            // Sign-up branch: sends the uid and the bean's S1 as mbid. On code 1 it opens
            // RewardActivity with 1 and closes this screen. Any other code, or a request error,
            // puts the button in its error state via showError(2000).
            if (!TextUtils.isEmpty(mRewardDetailBean.getS31()) && mRewardDetailBean.getS31().equals("确定报名")) {
                RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=20605&AA=1&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                        .add("sb", UidUtil.getUid(this, "id"))
                        .add("mbid", mRewardDetailBean.getS1())
                        .asClass(HttpData.class)
                        .to(RxLife.toMain(this))
                        .subscribe(s -> {
                            show(s.msg);
                            if (s.code == 1) {
                                mBtnCommit.showSucceed();
                                RewardActivity.start(getActivity(), 1);
                                finish();
                            } else {
                                post(() -> {
                                    mBtnCommit.showError(2000);
                                });
                            }
                        }, throwable -> mBtnCommit.showError(2000));
            } else if (mRewardDetailBean.getS31().equals("审核") || mRewardDetailBean.getS31().equals("待审核")) {
                new SelectDialog.Builder(this)
                        .setTitle("审核")
                        .setList("审核通过", "审核失败")
                        .setSingleSelect()
                        .setSelect(0)
                        .setListener(new SelectDialog.OnListener<String>() {
                            @Override
                            public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                                // Sends one request per selected entry, using S36 rather than S1
                                // as mbid.
                                for (int i : data.keySet()) {
                                    // AA is 9 when approved, 3 when rejected
                                    RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=20607&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                                            .add("sb", UidUtil.getUid(getActivity(), "id"))
                                            .add("mbid", mRewardDetailBean.getS36())
                                            .add("AA", data.get(i).equals("审核通过") ? 9 : 3)
                                            .asClass(HttpData.class)
                                            .to(RxLife.toMain(RewardDetailActivity.this))
                                            .subscribe(s -> {
                                                RewardDetailActivity.this.show(s.msg);
                                                if (s.code == 1) {
                                                    mBtnCommit.showSucceed();
                                                } else {
                                                    post(() -> {
                                                        mBtnCommit.showError(2000);
                                                    });
                                                }
                                            }, throwable -> mBtnCommit.showError(2000));
                                }
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
            } else if (mRewardDetailBean.getS31().equals("确定提交")) {
                // Example: if only slot 3 holds an image, the check passes and the request goes
                // out. AC carries that URL, while AA, AB and AD carry whatever their unset fields
                // hold.
                if (TextUtils.isEmpty(upOne) && TextUtils.isEmpty(upTwo) && TextUtils.isEmpty(upThree) && TextUtils.isEmpty(upFour)) {
                    show("请至少上传一个图片");
                    mBtnCommit.showError(2000);
                    return;
                }
                // Sends S36 as mbid and the four slot URLs as AA to AD in slot order.
                RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=20606&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                        .add("mbid", mRewardDetailBean.getS36())
                        .add("sb", UidUtil.getUid(this, "id"))
                        .add("AA", upOne)
                        .add("AB", upTwo)
                        .add("AC", upThree)
                        .add("AD", upFour)
                        .asClass(HttpData.class)
                        .to(RxLife.toMain(this))
                        .subscribe(s -> {
                            show(s.msg);
                            if (s.code == 1) {
                                mBtnCommit.showSucceed();
                            } else {
                                post(() -> {
                                    mBtnCommit.showError(2000);
                                });
                            }
                        }, throwable -> mBtnCommit.showError(2000));
            }
        });
    }

    @Override
    protected void initData() {
        // Loads the detail with the uid, the task id as mbid and the post id as AA, falling back
        // to 0 when no post id was passed. RxLife.toMain delivers the result on the main thread
        // tied to this activity, so views are set directly in the callback.
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=20604&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .add("mbid", mId)
                .add("AA", TextUtils.isEmpty(mPostId) ? 0 : mPostId)
                .asClass(RewardDetailBean.class)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // Stored first so the click handlers can act on it.
                    this.mRewardDetailBean = s;
                    ImageLoadUtil.setCircleImg(this, mItemImage, s.getS3());
                    mTitle.setText(s.getS4());
                    mPrice.setText(s.getS7());
                    // Example: S5 "A" and S6 "B" display as "A | B".
                    mFinance.setText(s.getS5() + " | " + s.getS6());
                    mAndroid.setText(s.getS8());
                    mIntegralTitle.setText(s.getS10());
                    mIntegralContent.setText(s.getS11());
                    mSignTitle.setText(s.getS12());
                    mSignContent.setText(s.getS13());
                    // This label is fixed text; only the number title next to it comes from the
                    // bean.
                    mNumberContent.setText("完成人数");
                    mNumberTitle.setText(s.getS14());
                    mRateTitle.setText(s.getS15());
                    mRateContent.setText(s.getS16());
                    mQuota.setText(s.getS17());
                    mOrderTime.setText(s.getS18());
                    mTime.setText(s.getS19());
                    // S20 is HTML and is rendered in the WebView rather than a text view.
                    mTip.loadData(s.getS20(), "text/html; charset=UTF-8", null);
                    mTaskTitle.setText(s.getS21());
                    mTaskText.setText(s.getS22());
                    mStepOne.setText(s.getS24());
                    mStepTwo.setText(s.getS26());
                    mStepThree.setText(s.getS28());
                    img1 = s.getS25();
                    img2 = s.getS27();
                    img3 = s.getS29();
                    ImageLoadUtil.setImg(this, mStepPzOne, s.getS25());
                    ImageLoadUtil.setImg(this, mStepPzTwo, s.getS27());
                    ImageLoadUtil.setImg(this, mStepPzThree, s.getS29());
                    // The status text serves as the button label and also selects the branch the
                    // button's click handler takes.
                    mBtnCommit.setText(s.getS31());
                    // These four statuses are final, so the button is disabled and no action can
                    // be sent.
                    if (s.getS31().equals("审核失败") ||
                            s.getS31().equals("审核通过") ||
                            s.getS31().equals("过期") ||
                            s.getS31().equals("异常")) {
                        mBtnCommit.setClickable(false);
                        mBtnCommit.setEnabled(false);
                    }
                    // For any status other than "确定报名", the upload section is shown and existing
                    // proof images S32 to S35 prefill the slot fields. A resubmit without new
                    // uploads therefore still sends them and passes the at-least-one check.
                    if (!s.getS31().equals("确定报名")) {
                        mUpTask.setVisibility(View.VISIBLE);
                        mUpLl.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(s.getS32())) {
                            upOne = s.getS32();
                            ImageLoadUtil.setImg(this, mSignImg1, s.getS32());
                        }
                        if (!TextUtils.isEmpty(s.getS33())) {
                            upTwo = s.getS33();
                            ImageLoadUtil.setImg(this, mSignImg2, s.getS33());
                        }
                        if (!TextUtils.isEmpty(s.getS34())) {
                            upThree = s.getS34();
                            ImageLoadUtil.setImg(this, mSignImg3, s.getS34());
                        }
                        if (!TextUtils.isEmpty(s.getS35())) {
                            upFour = s.getS35();
                            ImageLoadUtil.setImg(this, mSignImg4, s.getS35());
                        }
                    }
                }, throwable -> Logger.e(throwable.toString()));
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The title bar's back arrow behaves like the system back key.
        onBackPressed();
    }
}
