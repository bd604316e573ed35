/*
 * Collects a reward task's type, device, text fields, order count, price, quantity and three
 * illustrated steps, then submits them all in one GET request. Three radio-group listeners turn
 * the checked button into integer codes held in typeSelect, deviceSelect and timeSelect, where 0
 * means nothing chosen yet. Each step image view opens the image picker, uploads the first picked
 * file as a multipart form, and on success keeps the server's msg string in the matching
 * stepXImage field. The commit handler reads all of this shared state, so uploads must finish
 * before its checks pass. On success it opens RewardActivity on its first tab and closes this
 * screen.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.UpHttpData;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.UidUtil;
import h.apk.widget.SubmitButton;

import java.io.File;

import rxhttp.wrapper.entity.UpFile;
import rxhttp.wrapper.param.RxHttp;

/**
 * desc : 悬赏发布
 */
public class ReleaseActivity extends AppActivity {
    /**
     * Plain launcher with no extras; the selection codes start at 0 and the image values at null
     * for each new instance.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ReleaseActivity.class);
        context.startActivity(intent);
    }

    /**
     * Selection codes: 0 means unchosen and is what the commit checks reject; the listeners only
     * store 1 to 4 for type and 1 to 3 for device and order count.
     */
    private int typeSelect = 0;
    private int deviceSelect = 0;
    private int timeSelect = 0;
    private RadioGroup mTypeRadioGroup;
    private RadioGroup mDeviceRadioGroup;
    private AppCompatEditText mProjectName;
    private AppCompatEditText mExplain;
    private AppCompatEditText mOrderDay;
    private AppCompatEditText mOrderTime;
    private RadioGroup mTimeRadioGroup;
    private LinearLayoutCompat mStepTitle;
    private AppCompatEditText mStepOne;
    private AppCompatImageView mStepPzOne;
    private AppCompatEditText mStepTwo;
    private AppCompatImageView mStepPzTwo;
    private AppCompatEditText mStepThree;
    private AppCompatImageView mStepPzThree;
    private SubmitButton mBtnCommit;
    private AppCompatEditText mPrice;
    private AppCompatEditText mNumber;
    private AppCompatEditText mTotal;
    private AppCompatTextView mAccepted;
    private AppCompatTextView mTitle;
    private AppCompatTextView mImg1;
    private AppCompatImageView mLine;
    private AppCompatTextView mImg2;
    private AppCompatImageView mLine2;
    private AppCompatTextView mImg3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release;
    }

    @Override
    protected void initView() {
        // Turns off the dark status-bar font before the views are bound.
        getStatusBarConfig().statusBarDarkFont(false).init();
        mTypeRadioGroup = findViewById(R.id.type_radio_group);
        mDeviceRadioGroup = findViewById(R.id.device_radio_group);
        mProjectName = findViewById(R.id.project_name);
        mExplain = findViewById(R.id.explain);
        mOrderDay = findViewById(R.id.order_day);
        mOrderTime = findViewById(R.id.order_time);
        mTimeRadioGroup = findViewById(R.id.time_radio_group);
        mStepTitle = findViewById(R.id.step_title);
        mStepOne = findViewById(R.id.step_one);
        mStepPzOne = findViewById(R.id.step_pz_one);
        mStepTwo = findViewById(R.id.step_two);
        mStepPzTwo = findViewById(R.id.step_pz_two);
        mStepThree = findViewById(R.id.step_three);
        mStepPzThree = findViewById(R.id.step_pz_three);
        mBtnCommit = findViewById(R.id.btn_commit);
        mPrice = findViewById(R.id.price);
        mNumber = findViewById(R.id.number);
        mTotal = findViewById(R.id.total);
        mAccepted = findViewById(R.id.accepted);

        mTitle = findViewById(R.id.title);
        mImg1 = findViewById(R.id.img1);
        mLine = findViewById(R.id.line);
        mImg2 = findViewById(R.id.img2);
        mLine2 = findViewById(R.id.line2);
        mImg3 = findViewById(R.id.img3);
        //类型
        mTypeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Reads the checked id from the group instead of checkedId; both name the same button.
            // The first two buttons map crosswise (one gives 2, two gives 1), so the code sent is
            // not the button's order. An id not listed, such as -1 after a clear, leaves the
            // previous code in place.
            switch (group.getCheckedRadioButtonId()) {
                case R.id.one:
                    typeSelect = 2;
                    break;
                case R.id.two:
                    typeSelect = 1;
                    break;
                case R.id.three:
                    typeSelect = 3;
                    break;
                case R.id.four:
                    typeSelect = 4;
                    break;
            }
            Logger.e(typeSelect + "");
        });
        //设备
        mDeviceRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Device codes follow button order 1 to 3; an unmatched id keeps the last value.
            switch (group.getCheckedRadioButtonId()) {
                case R.id.five:
                    deviceSelect = 1;
                    break;
                case R.id.six:
                    deviceSelect = 2;
                    break;
                case R.id.serve:
                    deviceSelect = 3;
                    break;
            }
            Logger.e(deviceSelect + "");
        });
        //次数
        mTimeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Order-count codes 1 to 3 are later sent as AD; unlike the other two groups, this
            // change is not logged.
            switch (group.getCheckedRadioButtonId()) {
                case R.id.eight:
                    timeSelect = 1;
                    break;
                case R.id.nine:
                    timeSelect = 2;
                    break;
                case R.id.ten:
                    timeSelect = 3;
                    break;
            }
        });
        //第一个图片选择
        mStepPzOne.setOnClickListener(v -> {
            // Only the first picked path is used; the upload URL carries the user id from UidUtil
            // and the file goes in the form field named file.
            ImageSelectActivity.start(this, data -> {
                File file = new File(data.get(0));
                // RxLife.toMain delivers the response on the main thread and drops it once the
                // activity's lifecycle ends, so the view and field updates below need no extra
                // thread handling.
                RxHttp.postForm("https://upload.example/Upload.ashx?AA=77&AB=" + UidUtil.getUid(this, "id"))
                        .addFile(new UpFile("file", file))
                        .asClass(UpHttpData.class)
                        .to(RxLife.toMain(this))
                        .subscribe(upload -> {
                            // A code of the string "1" means the upload worked, and msg then holds
                            // the image value: it is loaded into this thumbnail and kept for the
                            // commit. Any other code shows msg as the error and leaves
                            // stepOneImage unchanged, as does a network failure, which is only
                            // logged.
                            if (upload.code.equals("1")) {
                                ImageLoadUtil.setImg(this, mStepPzOne, upload.msg);
                                stepOneImage = upload.msg;
                            } else {
                                show(upload.msg);
                            }
                        }, throwable -> Logger.e(throwable.toString()));
            });
        });
        //第二个图片选择
        mStepPzTwo.setOnClickListener(v -> {
            // Same pick-and-upload flow as the first step, writing to mStepPzTwo and stepTwoImage.
            ImageSelectActivity.start(this, data -> {
                File file = new File(data.get(0));
                RxHttp.postForm("https://upload.example/Upload.ashx?AA=77&AB=" + UidUtil.getUid(this, "id"))
                        .addFile(new UpFile("file", file))
                        .asClass(UpHttpData.class)
                        .to(RxLife.toMain(this))
                        .subscribe(upload -> {
                            if (upload.code.equals("1")) {
                                ImageLoadUtil.setImg(this, mStepPzTwo, upload.msg);
                                stepTwoImage = upload.msg;
                            } else {
                                show(upload.msg);
                            }
                        }, throwable -> Logger.e(throwable.toString()));
            });
        });
        //第三个图片选择
        mStepPzThree.setOnClickListener(v -> {
            // Same pick-and-upload flow as the first step, writing to mStepPzThree and
            // stepThreeImage.
            ImageSelectActivity.start(this, data -> {
                File file = new File(data.get(0));
                RxHttp.postForm("https://upload.example/Upload.ashx?AA=77&AB=" + UidUtil.getUid(this, "id"))
                        .addFile(new UpFile("file", file))
                        .asClass(UpHttpData.class)
                        .to(RxLife.toMain(this))
                        .subscribe(upload -> {
                            if (upload.code.equals("1")) {
                                ImageLoadUtil.setImg(this, mStepPzThree, upload.msg);
                                stepThreeImage = upload.msg;
                            } else {
                                show(upload.msg);
                            }
                        }, throwable -> Logger.e(throwable.toString()));
            });
        });
        //发布
        mBtnCommit.setOnClickListener(v -> {
            // Checks run in screen order and stop at the first failure, which shows its own
            // message and puts the button into its error state; with several gaps the user sees
            // only the first one.
            if (typeSelect == 0) {
                show("请选择类型");
                mBtnCommit.showError(2000);
                return;
            }
            if (deviceSelect == 0) {
                show("请选择设备");
                mBtnCommit.showError(2000);
                return;
            }
            // Text is trimmed before the emptiness test, so input of only spaces counts as
            // missing; contents are not checked as numbers here.
            if (TextUtils.isEmpty(mProjectName.getText().toString().trim())) {
                show("请输入项目名称");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mExplain.getText().toString().trim())) {
                show("请输入任务说明");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mOrderDay.getText().toString().trim())) {
                show("请输入接单时限");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mOrderTime.getText().toString().trim())) {
                show("请输入审核时间");
                mBtnCommit.showError(2000);
                return;
            }
            if (timeSelect == 0) {
                show("请选择做单次数");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mPrice.getText().toString().trim())) {
                show("请输入单价");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mNumber.getText().toString().trim())) {
                show("请输入悬赏数量");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mStepOne.getText().toString().trim())) {
                show("请输入步骤1");
                mBtnCommit.showError(2000);
                return;
            }
            // An image value stays null until its upload succeeds, and TextUtils.isEmpty treats
            // null as empty, so a pending or failed upload blocks the commit.
            if (TextUtils.isEmpty(stepOneImage)) {
                show("请输入步骤1图片");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mStepTwo.getText().toString().trim())) {
                show("请输入步骤2");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(stepTwoImage)) {
                show("请输入步骤2图片");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mStepThree.getText().toString().trim())) {
                show("请输入步骤3");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(stepThreeImage)) {
                show("请输入步骤3图片");
                mBtnCommit.showError(2000);
                return;
            }
            // Progress starts only after every check has passed; each outcome below ends it with
            // showSucceed or showError.
            mBtnCommit.showProgress();
            // All values go as query parameters: the user id as sb, the three selection codes as
            // mbid, spsl and AD, and the trimmed texts and three image strings under the AA to AM
            // keys. The texts are read and trimmed again here, not taken from the checks.
            RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=5")
                    .add("sb", UidUtil.getUid(this, "id"))
                    .add("mbid", typeSelect)
                    .add("spsl", deviceSelect)
                    .add("AM", mProjectName.getText().toString().trim())
                    .add("AA", mExplain.getText().toString().trim())
                    .add("AB", mOrderDay.getText().toString().trim())
                    .add("AC", mOrderTime.getText().toString().trim())
                    .add("AD", timeSelect)
                    .add("AE", mPrice.getText().toString().trim())
                    .add("AF", mNumber.getText().toString().trim())
                    .add("AG", mStepOne.getText().toString().trim())
                    .add("AH", stepOneImage)
                    .add("AI", mStepTwo.getText().toString().trim())
                    .add("AJ", stepTwoImage)
                    .add("AK", mStepThree.getText().toString().trim())
                    .add("AL", stepThreeImage)
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(data -> {
                        show(data.msg);
                        // msg is shown in both outcomes; code 1 marks success, after which
                        // RewardActivity opens at position 0 and this activity finishes, so back
                        // does not return to the filled form.
                        if (data.code == 1) {
                            mBtnCommit.showSucceed();
                            RewardActivity.start(getActivity(), 0);
                            finish();
                        } else {
                            mBtnCommit.showError(2000);
                        }
                    }, throwable -> {
                        // A network or parse failure only resets the button; no message is shown.
                        mBtnCommit.showError(2000);
                    });
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The title bar's left button behaves like the system back key.
        onBackPressed();
    }

    /**
     * Server-returned image values for the three steps, written by the upload callbacks and read
     * by the commit checks and request.
     */
    private String stepOneImage;
    private String stepTwoImage;
    private String stepThreeImage;
}
