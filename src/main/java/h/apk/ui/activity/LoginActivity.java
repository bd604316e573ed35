/*
 * Handles sign-in in two steps. Both server calls send the same device id mId and treat a reply
 * code of 1 as success, showing the reply's message otherwise. The code button counts down by
 * re-posting mCountdownTask to itself every second, reading and lowering mSecond; onDestroy
 * removes any pending post. A successful sign-in stores the id and the member value, opens
 * HomeActivity and closes this screen.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.utils.Preferences;
import h.apk.utils.UidUtil;
import h.apk.widget.RegexEditText;
import h.apk.widget.SubmitButton;

import rxhttp.wrapper.param.RxHttp;

/**
 * Sign-in by phone number and SMS code. The code request starts a 60 s countdown on its button;
 * a sign-in keeps the uid and the member id ("member", the reply's msg) and opens the main screen.
 */
public class LoginActivity extends AppActivity {

    /** Seconds before another code may be asked for. */
    private static final int COUNTDOWN_SECONDS = 60;

    private RegexEditText mPhoneView;
    private RegexEditText mCodeView;
    private AppCompatTextView mCountdownView;
    private SubmitButton mCommitView;
    /**
     * The id sent as "sb" in both requests, and stored as the uid after a successful sign-in.
     */
    private String mId;
    /** Seconds left of the countdown. */
    private int mSecond;

    /**
     * With mSecond at 60, the first run shows "60 s" and posts again. The run after the one
     * showing "1 s" finds 0, resets the text and re-enables the button, so the button stays locked
     * for 60 seconds.
     */
    private final Runnable mCountdownTask = new Runnable() {
        @Override
        public void run() {
            if (mSecond == 0) {
                mCountdownView.setText(R.string.common_code_send);
                mCountdownView.setEnabled(true);
                return;
            }
            mCountdownView.setText(mSecond + " s");
            mSecond--;
            // The view posts on the main thread, so the task always touches mCountdownView from
            // the UI thread.
            mCountdownView.postDelayed(this, 1000);
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        mPhoneView = findViewById(R.id.et_login_phone);
        mCodeView = findViewById(R.id.et_register_code);
        mCountdownView = findViewById(R.id.cv_register_countdown);
        mCommitView = findViewById(R.id.btn_login_commit);

        // The uid is the device id that the splash keeps on consent; take it here if it is not kept yet.
        mId = UidUtil.getUid(this, "id");
        if (TextUtils.isEmpty(mId)) {
            mId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        mCountdownView.setOnClickListener(v -> {
            String phone = mPhoneView.getText().toString().trim();
            // Only the trimmed length is checked here.
            if (phone.length() != 11) {
                show(getString(R.string.common_phone_input_error));
                return;
            }
            RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20120")
                    .add("sb", mId)
                    .add("AA", phone)
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(data -> {
                        if (data.code == 1) {
                            show(getString(R.string.common_code_send_hint));
                            mSecond = COUNTDOWN_SECONDS;
                            // Disabled so that no new code can be requested until the countdown
                            // ends.
                            mCountdownView.setEnabled(false);
                            // Run directly, not posted, so "60 s" shows at once.
                            mCountdownTask.run();
                        } else {
                            show(data.msg);
                        }
                    }, throwable -> Logger.e(throwable.toString()));
        });

        mCommitView.setOnClickListener(v -> {
            String phone = mPhoneView.getText().toString().trim();
            String code = mCodeView.getText().toString().trim();
            if (phone.length() != 11) {
                show(getString(R.string.common_phone_input_error));
                return;
            }
            // The expected code length comes from the sms_code_length integer resource.
            if (code.length() != getResources().getInteger(R.integer.sms_code_length)) {
                show(getString(R.string.common_code_error_hint));
                return;
            }
            hideKeyboard(getCurrentFocus());
            // The button stays in progress until the reply or the error handler switches it to
            // succeed or error.
            mCommitView.showProgress();
            RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20121")
                    .add("sb", mId)
                    .add("AA", phone)
                    .add("AB", code)
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(data -> {
                        if (data.code == 1) {
                            mCommitView.showSucceed();
                            // The uid is saved only after a successful sign-in; it is the same mId
                            // that both requests sent.
                            UidUtil.setUid(this, mId);
                            Preferences.setValue("member", data.msg);
                            // Started from this Activity, so HomeActivity gets no NEW_TASK flag;
                            // finishing afterwards drops this screen from the back stack.
                            HomeActivity.start(this);
                            finish();
                        } else {
                            mCommitView.showError(2000);
                            show(data.msg);
                        }
                    }, throwable -> {
                        Logger.e(throwable.toString());
                        // A failed request shows no message, only the button's error state.
                        mCommitView.showError(2000);
                    });
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        // Removes any pending countdown post so it does not run against this screen's views after
        // destruction.
        mCountdownView.removeCallbacks(mCountdownTask);
        super.onDestroy();
    }
}
