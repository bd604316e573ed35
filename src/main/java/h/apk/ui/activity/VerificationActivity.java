/*
 * Shows a verification form that loads the user's saved region, personal and payout details from
 * the server, lets the user pick a region, authorize WeChat and Alipay accounts, pay a
 * verification fee and then submit everything. initData fills the views and stores the fee in
 * mMoney. The pay button in initView requests an order for the channel chosen in isWX and hands it
 * to paySdk, whose success path reports back to the server and sets isVe. The commit button checks
 * every field and isVe, asks the server whether another payment step is needed using mMoney, and
 * then calls submit, which sends all fields and closes the screen on success.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Observer;

import com.alipay.sdk.app.OpenAuthTask;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.orhanobut.logger.Logger;
import com.pellera.qspay.alipay.AliPayInfo;
import com.pellera.qspay.wxpay.WXPayInfo;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.PayBean;
import h.apk.core.bean.VerifyBean;
import h.apk.core.bean.WxBean;
import h.apk.core.bean.WxLoginBean;
import h.apk.ui.dialog.AddressDialog;
import h.apk.ui.dialog.BaseDialog;
import h.apk.ui.dialog.PayDialog;
import h.apk.utils.UidUtil;
import h.apk.utils.WxLoginUtil;
import h.apk.widget.SubmitButton;

import java.util.HashMap;
import java.util.Map;

import org.pellera.qspay.core.PAY_TYPE;
import org.pellera.qspay.core.PayAPI;
import org.pellera.qspay.core.PayCallback;
import org.pellera.qspay.core.PayInfo;

import rxhttp.wrapper.param.RxHttp;

public class VerificationActivity extends AppActivity {

    /**
     * Clickable row that opens the address picker; the three region text views below receive its
     * result.
     */
    private LinearLayoutCompat mLl;
    private AppCompatTextView mRegionProvince;
    private AppCompatTextView mRegionCity;
    private AppCompatTextView mRegionArea;
    private AppCompatTextView mName;
    private AppCompatTextView mNameVe;
    private AppCompatEditText mNameEt;
    private AppCompatTextView mIdcard;
    private AppCompatTextView mIdcardVe;
    private AppCompatEditText mIdcardEt;
    private AppCompatTextView mWx;
    private AppCompatTextView mWxVe;
    private AppCompatEditText mWxEt;
    private AppCompatTextView mAli;
    private AppCompatTextView mAliVe;
    private AppCompatEditText mAliEt;
    private AppCompatTextView mOther;
    private AppCompatTextView mOtherVe;
    private AppCompatEditText mOtherEt;
    /**
     * Tapping this row starts WeChat login; the openid that fills mWxText comes back through the
     * event bus or from the saved server data.
     */
    private LinearLayout mWxLl;
    private AppCompatTextView mWxText;
    /**
     * Tapping this row starts Alipay account authorization; mAliText receives the returned auth
     * code or the saved value.
     */
    private LinearLayout mAliLl;
    private AppCompatTextView mAliText;
    /**
     * Displays the verification fee loaded in initData, with a currency suffix appended.
     */
    private AppCompatTextView mYuan;
    private LinearLayoutCompat mWxCheckLl;
    private AppCompatCheckBox mWxCheckbox;
    private AppCompatImageView mImage5;
    private LinearLayoutCompat mAliCheckLl;
    private AppCompatCheckBox mAliCheck;
    private AppCompatButton mBtnVe;
    private SubmitButton mBtnCommit;
    private AppCompatTextView mHj;
    /**
     * Labels whose text comes from the server response in initData (getS7 and getS8).
     */
    private AppCompatTextView mWxEmpower;
    private AppCompatTextView mAliEmpower;

    /**
     * Payment channel chosen for the verification fee, starting as WeChat and changed only by the
     * two channel rows. It sets the AA value of the order request and decides whether the response
     * is parsed as WeChat JSON or passed on raw to Alipay.
     */
    private boolean isWX = true;

    /**
     * Starts the screen with no extras, because all of its content is fetched in initData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VerificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification;
    }

    @Override
    protected void initView() {
        // Switches the status bar to light icons and text over the header.
        getStatusBarConfig().statusBarDarkFont(false).init();
        mLl = findViewById(R.id.ll);
        mRegionProvince = findViewById(R.id.region_province);
        mRegionCity = findViewById(R.id.region_city);
        mRegionArea = findViewById(R.id.region_area);
        mName = findViewById(R.id.name);
        mNameVe = findViewById(R.id.name_ve);
        mNameEt = findViewById(R.id.name_et);
        mIdcard = findViewById(R.id.idcard);
        mIdcardVe = findViewById(R.id.idcard_ve);
        mIdcardEt = findViewById(R.id.idcard_et);
        mWx = findViewById(R.id.wx);
        mWxVe = findViewById(R.id.wx_ve);
        mWxEt = findViewById(R.id.wx_et);
        mAli = findViewById(R.id.ali);
        mAliVe = findViewById(R.id.ali_ve);
        mAliEt = findViewById(R.id.ali_et);
        mOther = findViewById(R.id.other);
        mOtherVe = findViewById(R.id.other_ve);
        mOtherEt = findViewById(R.id.other_et);
        mWxLl = findViewById(R.id.wx_ll);
        mWxText = findViewById(R.id.wx_text);
        mAliLl = findViewById(R.id.ali_ll);
        mAliText = findViewById(R.id.ali_text);
        mYuan = findViewById(R.id.yuan);
        mWxCheckLl = findViewById(R.id.wx_check_ll);
        mWxCheckbox = findViewById(R.id.wx_checkbox);
        mImage5 = findViewById(R.id.image5);
        mAliCheckLl = findViewById(R.id.ali_check_ll);
        mAliCheck = findViewById(R.id.ali_check);
        mBtnVe = findViewById(R.id.btn_ve);
        mBtnCommit = findViewById(R.id.btn_commit);
        mHj = findViewById(R.id.hj);
        mWxEmpower = findViewById(R.id.wx_empower);
        mAliEmpower = findViewById(R.id.ali_empower);

        // The picker is built once and reused on every tap. Its listener writes the chosen names
        // over the placeholder texts, which is what lets the region check in the commit handler
        // pass.
        AddressDialog.Builder builder = new AddressDialog.Builder(this).setListener((dialog, province, city,
                                                                                     area) -> {
            mRegionProvince.setText(province);
            mRegionCity.setText(city);
            mRegionArea.setText(area);
        });

        // Every tap on the region row shows the same picker instance.
        mLl.setOnClickListener(view -> builder.show());

        // Lifecycle-bound subscription to the "openid" event. Whatever posts a WxLoginBean there
        // after a WeChat login fills mWxText, and the commit handler requires that text to be
        // non-empty.
        LiveEventBus.get("openid", WxLoginBean.class).observe(this, new Observer<WxLoginBean>() {
            @Override
            public void onChanged(WxLoginBean wxLoginBean) {
                mWxText.setText(wxLoginBean.getOpenid());
            }
        });
        // The login result is not returned here; it arrives only through the "openid" subscription
        // above.
        mWxLl.setOnClickListener(view -> {
            WxLoginUtil.loginWx();
        });
        mAliLl.setOnClickListener(view -> {
            openAuthScheme();
        });
        // The two channel rows act as a radio pair. Each tap sets isWX, highlights its own row and
        // checkbox, and greys out and unchecks the other.
        mWxCheckLl.setOnClickListener(view -> {
            isWX = true;
            mWxCheckLl.setBackground(getResources().getDrawable(R.drawable.rectangle_yellow_circle_white));
            mWxCheckbox.setChecked(true);
            mAliCheckLl.setBackground(getResources().getDrawable(R.drawable.order_gray));
            mAliCheck.setChecked(false);
        });
        mAliCheckLl.setOnClickListener(view -> {
            isWX = false;
            mWxCheckLl.setBackground(getResources().getDrawable(R.drawable.order_gray));
            mWxCheckbox.setChecked(false);
            mAliCheckLl.setBackground(getResources().getDrawable(R.drawable.rectangle_yellow_circle_white));
            mAliCheck.setChecked(true);
        });

        // Requests a payment order for the verification fee. The device uid goes in as "sb" and
        // the channel code goes in as "AA", 4 when isWX is true and 3 otherwise, and the reply is
        // read as a raw string so either channel's format can be handled.
        mBtnVe.setOnClickListener(view -> {
            RxHttp.get("https://server.example/jk/JS2022/x.ashx?id=3&spsl=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(this, "id"))
                    .add("AA", isWX ? 4 : 3)
                    .add("mbid", "1.6")
                    .asString()
                    .to(RxLife.toMain(this))
                    .subscribe(s -> {
                        // For WeChat, the JSON reply is mapped field by field into the WXPayInfo
                        // that the payment library expects, including the package value read
                        // through getPackageX.
                        if (isWX) {
                            Gson gson = new Gson();
                            WxBean wxBean = gson.fromJson(s, WxBean.class);
                            WXPayInfo wxPayInfo = new WXPayInfo();
                            wxPayInfo.appId = wxBean.getAppid();
                            wxPayInfo.prepayId = wxBean.getPrepayid();
                            wxPayInfo.partnerId = wxBean.getPartnerid();
                            wxPayInfo.nonceStr = wxBean.getNoncestr();
                            wxPayInfo.timeStamp = wxBean.getTimestamp();
                            wxPayInfo.packageValue = wxBean.getPackageX();
                            wxPayInfo.sign = wxBean.getSign();
                            paySdk(wxPayInfo, PAY_TYPE.WXPAY);
                        } else {
                            // For Alipay, the whole reply string is the order parameter, so
                            // nothing is parsed.
                            AliPayInfo aliPayInfo = new AliPayInfo();
                            aliPayInfo.payParam = s;// 服务端返回的支付请求参数
                            paySdk(aliPayInfo, PAY_TYPE.ALIPAY);
                        }
                    }, throwable -> {
                        // A network or parse failure is shown as the throwable's text.
                        show(throwable.toString());
                    });
        });

        // The checks run in a fixed order. The first one that fails shows a message, flashes the
        // button's error state for 2000 ms and returns, so only one message appears per tap.
        mBtnCommit.setOnClickListener(view -> {

            // The region values are compared with the exact placeholder strings that initData
            // sets. A region that was never picked, or that the server returned as empty or "0",
            // fails this check.
            if (mRegionProvince.getText().toString().trim().equals("选省份v") ||
                    mRegionCity.getText().toString().trim().equals("选市v") ||
                    mRegionArea.getText().toString().trim().equals("选区县v")) {
                show("请选择户籍");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mNameEt.getText().toString().trim())) {
                show("请输入真实姓名");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mIdcardEt.getText().toString().trim())) {
                show("请输入身份证号");
                mBtnCommit.showError(2000);
                return;
            }

            // Each payout account field must be non-blank after trimming. A value prefilled by
            // initData counts as entered.
            if (TextUtils.isEmpty(mWxEt.getText().toString().trim())) {
                show("请输入微信提现号");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mAliEt.getText().toString().trim())) {
                show("请输入支付宝提现号");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mOtherEt.getText().toString().trim())) {
                show("请输入其他收款方式");
                mBtnCommit.showError(2000);
                return;
            }
            // Both authorization texts must be filled, either by a fresh WeChat login or Alipay
            // authorization on this screen or by saved values from initData.
            if (TextUtils.isEmpty(mWxText.getText().toString().trim())) {
                show("请微信授权");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mAliText.getText().toString().trim())) {
                show("请支付宝授权");
                mBtnCommit.showError(2000);
                return;
            }
            // isVe becomes true only after paySdk's completion callback gets code 1 from the
            // server, so the fee must be paid in this screen's lifetime before commit can go on.
            if (!isVe) {
                show("请支付验证");
                mBtnCommit.showError(2000);
                return;
            }
            // The button shows progress while the pre-submit check runs. The branches below end it
            // with an error, by calling submit, or by opening PayDialog.
            mBtnCommit.showProgress();
            RxHttp.get("https://server.example/jk/JS2022/x.ashx?id=1&spsl=20709")
                    .add("sb", UidUtil.getUid(this, "id"))
                    .add("mbid", mMoney)
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(errorInfo -> {
                        // Code 1 submits at once and code 0 shows the server message. Code 6 opens
                        // PayDialog with the fee, for example "20" when mMoney is 20, and submits
                        // only when the user confirms.
                        if (errorInfo.code == 1) {
                            submit();
                        } else if (errorInfo.code == 0) {
                            show(errorInfo.msg);
                            mBtnCommit.showError(2000);
                        } else if (errorInfo.code == 6) {
                            new PayDialog.Builder(this)
                                    .setMoney(mMoney + "")
                                    .setListener(new PayDialog.OnListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            submit();
                                        }
                                    })
                                    .show();

                        }
                    }, throwable -> mBtnCommit.showError(2000));
        });
    }

    /**
     * Fee amount from the initData response (getS98). It stays 0 until that response arrives, is
     * sent as "mbid" in the pre-submit check, and is passed as text to PayDialog.
     */
    private int mMoney;

    @Override
    protected void initData() {
        // Loads the user's saved verification state, keyed by the device uid, and fills the whole
        // form from it.
        RxHttp.get("https://server.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20105&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .asClass(VerifyBean.class)
                .to(RxLife.toMain(this))
                .subscribe(verifyBean -> {
                    // An empty or "0" region value falls back to the placeholder text that the
                    // commit check looks for. For example, getA111() returning "0" shows the
                    // province placeholder, while any other non-empty value is shown as it is.
                    mRegionProvince.setText(TextUtils.isEmpty(verifyBean.getA111()) || verifyBean.getA111().equals("0") ? "选省份v" : verifyBean.getA111());
                    mRegionCity.setText(TextUtils.isEmpty(verifyBean.getA122()) || verifyBean.getA122().equals("0") ? "选市v" : verifyBean.getA122());
                    mRegionArea.setText(TextUtils.isEmpty(verifyBean.getA133()) || verifyBean.getA133().equals("0") ? "选区县v" : verifyBean.getA133());
                    // Header and field label texts come from the server, alongside the saved
                    // values.
                    mHj.setText(verifyBean.getS1());
                    mName.setText(verifyBean.getS2());
                    mNameEt.setText(verifyBean.getS22());
                    mMoney = verifyBean.getS98();
                    // The same pattern repeats for name, ID card, WeChat, Alipay and other payout
                    // fields. An empty saved value shows the unverified label in the hint colour
                    // with the x icon; a non-empty one shows the verified label in green with the
                    // check icon.
                    if (TextUtils.isEmpty(verifyBean.getS22())) {
                        mNameVe.setText("未验证");
                        mNameVe.setTextColor(getResources().getColor(R.color.common_text_hint_color));
                        mNameVe.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.x), null, null, null);
                    } else {
                        mNameVe.setText("已验证");
                        mNameVe.setTextColor(getResources().getColor(R.color.color_01BD75));
                        mNameVe.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.right), null, null, null);
                    }
                    mIdcard.setText(verifyBean.getS3());
                    mIdcardEt.setText(verifyBean.getS33());
                    if (TextUtils.isEmpty(verifyBean.getS33())) {
                        mIdcardVe.setText("未验证");
                        mIdcardVe.setTextColor(getResources().getColor(R.color.common_text_hint_color));
                        mIdcardVe.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.x), null, null, null);
                    } else {
                        mIdcardVe.setText("已验证");
                        mIdcardVe.setTextColor(getResources().getColor(R.color.color_01BD75));
                        mIdcardVe.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.right), null, null, null);
                    }
                    mWx.setText(verifyBean.getS4());
                    mWxEt.setText(verifyBean.getS44());
                    if (TextUtils.isEmpty(verifyBean.getS44())) {
                        mWxVe.setText("未验证");
                        mWxVe.setTextColor(getResources().getColor(R.color.common_text_hint_color));
                        mWxVe.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.x), null, null, null);
                    } else {
                        mWxVe.setText("已验证");
                        mWxVe.setTextColor(getResources().getColor(R.color.color_01BD75));
                        mWxVe.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.right), null, null, null);
                    }
                    mAli.setText(verifyBean.getS5());
                    mAliEt.setText(verifyBean.getS55());
                    if (TextUtils.isEmpty(verifyBean.getS55())) {
                        mAliVe.setText("未验证");
                        mAliVe.setTextColor(getResources().getColor(R.color.common_text_hint_color));
                        mAliVe.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.x), null,
                                null, null);
                    } else {
                        mAliVe.setText("已验证");
                        mAliVe.setTextColor(getResources().getColor(R.color.color_01BD75));
                        mAliVe.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.right),
                                null, null, null);
                    }
                    mOther.setText(verifyBean.getS6());
                    mOtherEt.setText(verifyBean.getS66());
                    if (TextUtils.isEmpty(verifyBean.getS66())) {
                        mOtherVe.setText("未验证");
                        mOtherVe.setTextColor(getResources().getColor(R.color.common_text_hint_color));
                        mOtherVe.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.x),
                                null, null, null);
                    } else {
                        mOtherVe.setText("已验证");
                        mOtherVe.setTextColor(getResources().getColor(R.color.color_01BD75));
                        mOtherVe.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.right),
                                null, null, null);
                    }
                    // When the server already holds a WeChat authorization value, the row is made
                    // non-clickable and the value is shown, so the commit check passes without
                    // logging in again.
                    if (!TextUtils.isEmpty(verifyBean.getS77())) {
                        mWxLl.setClickable(false);
                        mWxText.setText(verifyBean.getS77());
                    }
                    // The same rule applies to the saved Alipay authorization value.
                    if (!TextUtils.isEmpty(verifyBean.getS88())) {
                        mAliLl.setClickable(false);
                        mAliText.setText(verifyBean.getS88());
                    }
                    // Shows the fee with the currency suffix, e.g. 20 becomes "20元".
                    mYuan.setText(verifyBean.getS98() + "元");
                    mWxEmpower.setText(verifyBean.getS7());
                    mAliEmpower.setText(verifyBean.getS8());
                }, throwable -> show(throwable.toString()));

    }

    /**
     * Set only by a confirmed payment in paySdk and read by the commit handler. It is not restored
     * from server data, so reopening the screen starts it as false.
     */
    private boolean isVe = false;

    /**
     * Hands the order to the payment library for the given channel. Only onComplete changes screen
     * state; failure and cancel just show a message.
     */
    public void paySdk(PayInfo payInfo, PAY_TYPE type) {
        PayAPI.get(this, type).pay(payInfo, new PayCallback() {
            @Override
            public void onComplete(PAY_TYPE payType, String s) {
                show("支付成功");
                // After the library reports success, the server is asked to confirm the
                // verification payment. Only its confirmation, not the client callback alone,
                // marks the screen as verified.
                RxHttp.get("https://server.example/jk/JS2022/x.ashx?id=1&spsl=20701&AA=99&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                        .add("sb", UidUtil.getUid(getContext(), "id"))
                        .add("mbid", 0)
                        .add("AB", "1.6")
                        .asClass(HttpData.class)
                        .to(RxLife.toMain(VerificationActivity.this))
                        .subscribe(bean -> {
                            // On code 1 the pay button is disabled and relabelled, so the fee
                            // cannot be started again from this screen. Any other code shows the
                            // server message and leaves isVe false.
                            if (bean.code == 1) {
                                isVe = true;
                                mBtnVe.setClickable(false);
                                mBtnVe.setEnabled(false);
                                mBtnVe.setText("支付成功");
                            } else {
                                show(bean.msg);
                            }
                        }, throwable -> show(throwable.toString()));
            }

            @Override
            public void onFail(PAY_TYPE payType, String s) {
                show("支付失败");
                // The library's failure text is logged for diagnosis but not shown to the user.
                Logger.e(s);
            }

            @Override
            public void onCancel(PAY_TYPE payType) {
                show("支付取消");
            }
        });
    }


    /**
     * The title bar's back action behaves the same as the system back button.
     */
    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    /**
     * Starts Alipay account authorization by passing the auth URL under the "url" key to
     * OpenAuthTask with the AccountAuth business type. The resulting auth_code is written into
     * mAliText, which the commit check and submit both read.
     */
    public void openAuthScheme() {
        Map<String, String> params = new HashMap<>();
        //授权链接
        String authStr = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope" +
                "=auth_user&state=init";
        params.put("url", authStr);

        new OpenAuthTask(this).execute(null, OpenAuthTask.BizType.AccountAuth, params,
                new OpenAuthTask.Callback() {
                    @Override
                    public void onResult(int i, String s, Bundle bundle) {
                        // The result is applied through post, which queues the view update instead
                        // of changing the text inside the SDK callback. The auth code is read from
                        // the callback's bundle under "auth_code".
                        post(() -> {
                            String authCode = (String) bundle.get("auth_code");
                            mAliText.setText(authCode);
                        });

                    }
                }, true);
    }

    /**
     * Sends the completed form. The region is joined as "province;city;area", for example "A;B;C",
     * and the trimmed name, ID card, three payout accounts and two authorization values go in AA
     * to AG in that order.
     */
    private void submit() {
        RxHttp.get("https://server.example/jk/JS2022/x.ashx?id=1&spsl=20106&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .add("mbid",
                        mRegionProvince.getText()
                                .toString()
                                .trim()
                                + ";" + mRegionCity.getText()
                                .toString()
                                .trim()
                                + ";" + mRegionArea.getText()
                                .toString()
                                .trim())
                .add("AA", mNameEt.getText()
                        .toString()
                        .trim())
                .add("AB", mIdcardEt.getText()
                        .toString()
                        .trim())
                .add("AC", mWxEt.getText()
                        .toString()
                        .trim())
                .add("AD", mAliEt.getText()
                        .toString()
                        .trim())
                .add("AE", mOtherEt.getText()
                        .toString()
                        .trim())
                .add("AF", mWxText.getText()
                        .toString()
                        .trim())
                .add("AG", mAliText.getText()
                        .toString()
                        .trim())
                .asClass(PayBean.class)
                .to(RxLife.toMain(this))

                .subscribe(bean -> {

                    // On code 1 the screen closes and the button shows success; any other code
                    // shows the server message and flashes the error state for 2000 ms.
                    if (bean.code == 1) {
                        finish();
                        mBtnCommit.showSucceed();
                    } else {
                        show(bean.msg);
                        mBtnCommit.showError(2000);
                    }
                }, throwable -> {
                    // A network failure only flashes the error state; no message is shown.
                    mBtnCommit.showError(2000);
                });
    }
}
