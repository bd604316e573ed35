/*
 * Runs a wallet screen against one HTTP endpoint, choosing each operation by query parameters:
 * recharge through WeChat or Alipay, withdraw with a pay password, and submit a card and password
 * pair from a reset dialog. initData fetches withdraw settings with a record list, and the
 * balance; those responses fill the views and set mSm7, which decides what the withdraw button
 * does. A successful payment or withdrawal calls initData again to refresh the screen. initData
 * writes into dialog views that initView looks up, so it relies on initView having run first.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.pellera.qspay.alipay.AliPayInfo;
import com.pellera.qspay.wxpay.WXPayInfo;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.BillBean;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.UserBean;
import h.apk.core.bean.WithBean;
import h.apk.core.bean.WxBean;
import h.apk.ui.adapter.RecordAdapter;
import h.apk.ui.dialog.AliDialog;
import h.apk.ui.dialog.BaseDialog;
import h.apk.ui.dialog.InputDefaulDialog;
import h.apk.ui.dialog.RechargeDialog;
import h.apk.ui.dialog.WithdrawDialog;
import h.apk.utils.UidUtil;

import org.pellera.qspay.core.PAY_TYPE;
import org.pellera.qspay.core.PayAPI;
import org.pellera.qspay.core.PayCallback;
import org.pellera.qspay.core.PayInfo;

import rxhttp.wrapper.param.RxHttp;

public class WithdrawActivity extends AppActivity {
    /**
     * Shows the balance taken from the second initData request.
     */
    private AppCompatTextView mMoney;
    private AppCompatButton mButton1;
    private AppCompatButton mButton2;
    private AppCompatTextView mRecord;
    private RecyclerView mRecycler;
    private RecordAdapter mRecordAdapter;
    private AppCompatTextView mCard;
    private AppCompatTextView mPassword;
    private AppCompatButton mButton;
    private AppCompatButton mButton3;
    private AliDialog.Builder mAliDialog;
    /**
     * Last withdraw-settings response; the withdraw dialog is seeded from it.
     */
    private WithBean mWithBean;
    private WithdrawDialog.Builder mBuilder;
    /**
     * Set only by initData's response; read by the withdraw button, which does nothing before
     * that response arrives.
     */
    private String mSm7;
    private String mRealState;
    private BillBean mBillBean;
    private String password;
    private boolean first = false;


    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initView() {
        mMoney = findViewById(R.id.money);
        mButton1 = findViewById(R.id.button1);
        mButton2 = findViewById(R.id.button2);
        mRecord = findViewById(R.id.record);
        mRecycler = findViewById(R.id.recycler);
        mButton3 = findViewById(R.id.button3);
        // RechargeDialog supplies payType and money, which are sent as AA and mbid; the response
        // body is then turned into SDK pay info for the chosen channel.
        mButton1.setOnClickListener(v -> {
            new RechargeDialog.Builder(this)
                    .setListener((dialog, payType, money) -> {
                        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=3&spsl=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                                .add("sb", UidUtil.getUid(this, "id"))
                                .add("AA", payType)
                                .add("mbid", money)
                                .asString()
                                .to(RxLife.toMain(this))
                                .subscribe(s -> {
                                    // Only pay type 4 is treated as WeChat; every other value,
                                    // such as 1, takes the Alipay branch.
                                    if (payType == 4) {
                                        // The response is parsed as WeChat prepay JSON and copied
                                        // field by field; packageValue comes from getPackageX.
                                        WxBean wxBean = new Gson().fromJson(s, WxBean.class);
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
                                        AliPayInfo aliPayInfo = new AliPayInfo();
                                        // The whole response string is handed to Alipay unparsed
                                        // as its order parameter.
                                        aliPayInfo.payParam = s;
                                        paySdk(aliPayInfo, PAY_TYPE.ALIPAY);
                                    }
                                }, throwable -> {
                                    show(throwable.toString());
                                });
                    }).show();
        });
        mButton2.setOnClickListener(v -> {
            // mSm7 stays null until initData's first response, so early clicks are ignored.
            if (mSm7 == null) return;
            // "0" sends the user to VerificationActivity; any other value, including an empty
            // string, asks for the pay password.
            if (mSm7.equals("0")) {
                VerificationActivity.start(getActivity());
            } else {
                // The entered password is kept as content, and WithdrawDialog then collects the
                // amount; the request carries the money as mbid and the password as AA, while
                // aliNumber is not sent.
                new InputDefaulDialog.Builder(this)
                        .setTitle("请输入支付密码")
                        .setListener(new InputDefaulDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog, String content) {
                                new WithdrawDialog.Builder(WithdrawActivity.this)
                                        .setData(mWithBean)
                                        .setListener((dialog1, aliNumber, money) -> {
                                            RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=2&spsl=10001&AB=3&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                                                    .add("sb", UidUtil.getUid(WithdrawActivity.this, "id"))
                                                    .add("mbid", money)
                                                    .add("AA", content)
                                                    .asClass(HttpData.class)
                                                    .to(RxLife.toMain(WithdrawActivity.this))
                                                    .subscribe(httpData -> {
                                                        // The server message is shown whatever the outcome,
                                                        // and initData reloads the balance and record list.
                                                        show(httpData.msg);
                                                        initData();
                                                    }, throwable -> show(throwable.toString()));
                                        }).show();
                            }
                        }).show();
            }
        });
        mAliDialog = new AliDialog.Builder(this)
                .setListener(new AliDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String content) {
                        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20708")
                                .add("sb", UidUtil.getUid(getActivity(), "id"))
                                .add("AA", content)
                                .asClass(HttpData.class)
                                .to(RxLife.toMain(WithdrawActivity.this))
                                .subscribe(httpData -> {
                                    // Responses with any code other than 1 are ignored here, and
                                    // the dialog stays open.
                                    if (httpData.code == 1) {
                                        ToastUtils.show(httpData.msg);
                                        dialog.dismiss();
                                        mBuilder.show();
                                        initData();
                                    }
                                });
                    }
                });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to the adapter's contents do not change the list's own
        // size.
        mRecycler.setHasFixedSize(true);
        mRecordAdapter = new RecordAdapter(R.layout.item_record);
        mRecycler.setAdapter(mRecordAdapter);
        // The reset dialog is built once and reused by every mButton3 click; its views are looked
        // up here so initData can label them.
        final BaseDialog dialog = new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_reset_password)
                .setAnimStyle(R.style.IOSAnimStyle)
                .create();
        mCard = dialog.findViewById(R.id.card);
        AppCompatEditText etCard = dialog.findViewById(R.id.et_card);
        mPassword = dialog.findViewById(R.id.password);
        AppCompatEditText etPassword = dialog.findViewById(R.id.et_password);
        mButton = dialog.findViewById(R.id.btn_dialog_custom_ok);
        mButton.setOnClickListener(v -> {
            // The edit texts are read and trimmed at click time: card as mbid, password as AA.
            // Only the message is toasted, and the dialog stays open.
            RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=20710")
                    .add("sb", UidUtil.getUid(getContext(), "id"))
                    .add("mbid", etCard.getText().toString().trim())
                    .add("AA", etPassword.getText().toString().trim())
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(httpData -> {
                        ToastUtils.show(httpData.msg);
                    }, throwable -> show(throwable.toString()));
        });
        mButton3.setOnClickListener(v -> {
            dialog.show();
        });
    }

    @Override
    protected void initData() {
        // Loads the withdraw settings: body fills the record list, SM7 gates the withdraw button,
        // and SM8 to SM11 label mButton3 and the reset dialog.
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=1&spsl=20702&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .asClass(WithBean.class)
                .to(RxLife.toMain(this))
                .subscribe(withBean -> {
                    mWithBean = withBean;
                    mRecordAdapter.setNewInstance(withBean.getBody());
                    mSm7 = withBean.getSM7();
                    mButton3.setText(withBean.getSM8());
                    mCard.setText(withBean.getSM9());
                    mPassword.setText(withBean.getSM10());
                    mButton.setText(withBean.getSM11());
                }, throwable -> show(throwable.toString()));
        // Independent of the request above, so the two responses may arrive in either order.
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=20114")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .asClass(UserBean.class)
                .to(RxLife.toMain(this))
                .subscribe(userBean -> {
                    mMoney.setText(userBean.getS13());
                }, throwable -> show(throwable.toString()));
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    /**
     * Dispatches the pay info to the SDK for payType; success refreshes through initData, failure
     * also logs errorInfo, and cancel only shows a message.
     */
    public void paySdk(PayInfo payInfo, PAY_TYPE payType) {
        PayAPI.get(this, payType).pay(payInfo, new PayCallback() {
            @Override
            public void onComplete(PAY_TYPE payType, String platformInfo) {
                show("支付成功");
                initData();
            }

            @Override
            public void onFail(PAY_TYPE payType, String errorInfo) {
                show("支付失败");
                Logger.e("支付失败的结果：" + errorInfo);
            }

            @Override
            public void onCancel(PAY_TYPE payType) {
                show("支付取消");
            }
        });
    }
}
