/*
 * Shows an order confirmation for one product and drives its payment. The start extras give the
 * product, quantity, specification and order number. initData, rerun on every onResume, sends them
 * to the server, fills address, contact, item list and price, and keeps the returned price in mS2
 * and the returned order id in mS1 and mOrderNumber. The buy button sends mS2 to the server and,
 * on code 1 or after the user confirms a PayDialog on code 6, calls balance, which opens
 * OrderActivity when its own request returns code 1. submit and paySdk fetch pay parameters and
 * run the pay SDK, and a completed payment also ends in balance.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.pellera.qspay.alipay.AliPayInfo;
import com.pellera.qspay.wxpay.WXPayInfo;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.GenerateOrderBean;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.WxBean;
import h.apk.ui.adapter.PayAdapter;
import h.apk.ui.dialog.BaseDialog;
import h.apk.ui.dialog.PayDialog;
import h.apk.utils.UidUtil;
import h.apk.widget.SettingBar;

import org.pellera.qspay.core.PAY_TYPE;
import org.pellera.qspay.core.PayAPI;
import org.pellera.qspay.core.PayCallback;
import org.pellera.qspay.core.PayInfo;

import rxhttp.wrapper.param.RxHttp;

public class PayActivity extends AppActivity {

    private static final String INTENT_KEY_IN_PRODUCT = "product";
    private static final String INTENT_KEY_IN_NUMBER = "number";
    private static final String INTENT_KEY_IN_SPECIFICATION = "specification";
    private static final String INTENT_KEY_IN_ORDER_NUMBER = "orderNumber";
    public static void start(Context context, String product, String number, int specification,String orderNumber) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(INTENT_KEY_IN_PRODUCT, product);
        intent.putExtra(INTENT_KEY_IN_NUMBER, number);
        intent.putExtra(INTENT_KEY_IN_SPECIFICATION, specification);
        intent.putExtra(INTENT_KEY_IN_ORDER_NUMBER, orderNumber);
        context.startActivity(intent);
    }

    private RecyclerView mRecycler;
    private AppCompatRadioButton mRadioOne;
    private PayAdapter mPayAdapter;
    private AppCompatImageView mImage;
    private AppCompatTextView mAddress;
    private AppCompatImageView mImage2;
    private AppCompatTextView mName;
    private AppCompatTextView mPhone;
    private AppCompatImageView mImage3;
    private AppCompatImageView mImage4;
    private SettingBar mServe;
    private RadioGroup mDeviceRadioGroup;
    private SettingBar mRemark;
    private AppCompatTextView mSpecification;
    private AppCompatTextView mTotal;
    private AppCompatTextView mPrice;
    private AppCompatCheckBox mAliCheckbox;
    private AppCompatCheckBox mVxCheckbox;
    private AppCompatTextView mBottomTotal;
    private AppCompatTextView mBottomPrice;
    private AppCompatButton mBuy;
    /**
     * Order id from the last initData response; it is handed to AddressActivity when the address
     * row is tapped.
     */
    private String mS1;
    private AppCompatImageView mImage5;
    private AppCompatImageView mImage6;
    private AppCompatTextView mAli;
    private AppCompatTextView mWx;
    /**
     * Price string from the last initData response, sent as the amount in the buy, balance and
     * submit requests; it stays null until the first response arrives.
     */
    private String mS2;
    private String mProductId;
    private String mNumber;
    private int mSpecificationId;
    /**
     * Starts as the start extra, but every initData response overwrites it with the returned order
     * id, so later requests send that value instead.
     */
    private String mOrderNumber;
    private AppCompatTextView mTitle;
    /**
     * Chooses which pay type submit requests and parses; false means the ALIPAY branch until the
     * WX checkbox is clicked.
     */
    private boolean isWX = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes address and price after the user comes back from
        // AddressActivity or any other screen.
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        mProductId = getString(INTENT_KEY_IN_PRODUCT);
        mNumber = getString(INTENT_KEY_IN_NUMBER);
        mSpecificationId = getInt(INTENT_KEY_IN_SPECIFICATION);
        mOrderNumber = getString(INTENT_KEY_IN_ORDER_NUMBER);
        mImage = findViewById(R.id.image);
        mAddress = findViewById(R.id.address);
        mImage2 = findViewById(R.id.image2);
        mName = findViewById(R.id.name);
        mPhone = findViewById(R.id.phone);
        mImage3 = findViewById(R.id.image3);
        mServe = findViewById(R.id.serve);
        mDeviceRadioGroup = findViewById(R.id.device_radio_group);
        mRemark = findViewById(R.id.remark);
        mImage5 = findViewById(R.id.image5);
        mAli = findViewById(R.id.ali);
        mImage6 = findViewById(R.id.image6);
        mWx = findViewById(R.id.wx);
        mAliCheckbox = findViewById(R.id.ali_checkbox);
        mVxCheckbox = findViewById(R.id.vx_checkbox);
        mBottomTotal = findViewById(R.id.bottom_total);
        mBottomPrice = findViewById(R.id.bottom_price);
        mBuy = findViewById(R.id.buy);
        mRadioOne = findViewById(R.id.radio_one);
        mRecycler = findViewById(R.id.recycler);
        // The two checkboxes act as a radio pair: checking one unchecks the other, and a click
        // that would uncheck the current box checks it again, so a click never leaves the clicked
        // box empty.
        mAliCheckbox.setOnClickListener(v -> {
            if (mAliCheckbox.isChecked()){
                mVxCheckbox.setChecked(false);
            }else {
                mAliCheckbox.setChecked(true);
            }
            // isWX follows the last clicked box, whatever that box's previous state was.
            isWX = false;
        });
        mVxCheckbox.setOnClickListener(v -> {
            if (mVxCheckbox.isChecked()){
                mAliCheckbox.setChecked(false);
            }else {
                mVxCheckbox.setChecked(true);
            }
            isWX = true;

        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        mPayAdapter = new PayAdapter(R.layout.item_pay);
        mRecycler.setAdapter(mPayAdapter);
        // Sends the device id and the current mS2 amount; request errors are shown as text through
        // show.
        mBuy.setOnClickListener(v -> {
            //支付商品
            RxHttp.get("https://api.shop.example/jk/JS2022/x.ashx?id=1&spsl=20709")
                    .add("sb",UidUtil.getUid(this,"id"))
                    .add("mbid",mS2)
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(data -> {
                        // Code 1 goes straight to balance, code 0 shows the server message, and
                        // code 6 shows a PayDialog with the amount whose confirm also calls
                        // balance; any other code does nothing here.
                        if (data.code == 1) {
                            balance();
                        } else if (data.code == 0){
                            show(data.msg);
                        }else if (data.code == 6){
                            new PayDialog.Builder(PayActivity.this)
                                    .setMoney(mS2)
                                    .setListener(new PayDialog.OnListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            balance();
                                        }
                                    }).show();

                        }
                    }, throwable -> show(throwable.toString()));
        });

        mAddressCl = findViewById(R.id.address_cl);
        // Passes the displayed address text and the order id mS1; onResume reloads the order when
        // the user returns.
        mAddressCl.setOnClickListener(v -> {
            AddressActivity.start(this,mAddress.getText().toString().trim(),mS1);

        });
    }
    private ConstraintLayout mAddressCl;
    /**
     * Sends the order number as mbid and the amount mS2 as AB. Code 1 opens OrderActivity with 2
     * as its argument; any other code shows the server message. It is reached from the buy flow
     * and from a completed SDK payment.
     */
    private void balance(){
        RxHttp.get("https://api.shop.example/jk/JS2022/x.ashx?id=1&spsl=20701&AA=99&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .add("mbid",mOrderNumber)
                .add("AB", mS2)
                .asClass(HttpData.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    if (data.code == 1){
                        OrderActivity.start(getContext(), 2);
                    }else {
                        show(data.msg);
                    }
                }, throwable -> show(throwable.toString()));
    }
    /**
     * Requests pay parameters as a raw string, with AA set to 4 for the WX path and 3 otherwise;
     * isWX is read again when the response arrives to choose how to parse it.
     */
    private void submit(){
        RxHttp.get("https://api.shop.example/jk/JS2022/x.ashx?id=3&spsl=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .add("AA",isWX?4:3)
                .add("mbid",mS2)
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(payParam ->{
                    if (isWX){
                        // The WX response is JSON, mapped field by field from WxBean into
                        // WXPayInfo for the WXPAY SDK call.
                        WxBean wechatBean = new Gson().fromJson(payParam, WxBean.class);
                        WXPayInfo wxPayInfo = new WXPayInfo();
                        wxPayInfo.appId = wechatBean.getAppid();
                        wxPayInfo.prepayId = wechatBean.getPrepayid();
                        wxPayInfo.partnerId = wechatBean.getPartnerid();
                        wxPayInfo.nonceStr = wechatBean.getNoncestr();
                        wxPayInfo.timeStamp = wechatBean.getTimestamp();
                        wxPayInfo.packageValue = wechatBean.getPackageX();
                        wxPayInfo.sign = wechatBean.getSign();
                        paySdk(wxPayInfo, PAY_TYPE.WXPAY);
                    }else {
                        AliPayInfo aliPayInfo = new AliPayInfo();
                        // The ALIPAY path passes the whole response string unchanged as the pay
                        // parameter.
                        aliPayInfo.payParam = payParam;
                        paySdk(aliPayInfo, PAY_TYPE.ALIPAY);
                    }
                },throwable -> {
                    show(throwable.toString());
                });
    }
    @Override
    protected void initData() {
        // The added params carry device id, product id, quantity, order number and specification;
        // the remaining fixed values sit in the URL itself.
        RxHttp.get("https://api.shop.example/jk/JS2022/x.ashx?id=1&spsl=20205&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .add("mbid", mProductId)
                .add("AA",mNumber)
                .add("AB",mOrderNumber)
                .add("AC",mSpecificationId)
                .asClass(GenerateOrderBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    mAddress.setText(bean.getS3());//地址
                    mName.setText(bean.getS5());//姓名
                    mPhone.setText(bean.getS6());//手机号
                    // setNewInstance replaces the adapter's whole list with the response body
                    // items.
                    mPayAdapter.setNewInstance(bean.getBody());
                    mRemark.setRightText(bean.getS7());//备注
                    mRadioOne.setText("运费"+"("+bean.getS4()+")元");
                    mBottomTotal.setText("共1件 合计：");//合计
                    mBottomPrice.setText(bean.getS2());//价格
                    mS2 = bean.getS2();
                    mS1 = bean.getS1();
                    // mOrderNumber takes the same value as mS1, so balance and the next initData
                    // send the server's order id.
                    mOrderNumber = bean.getS1();
                }, throwable -> show(throwable.toString()));
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
    /**
     * Runs the SDK for the given pay type. Success shows a message and then calls balance, failure
     * shows a message and logs the SDK error text, and cancel only shows a message.
     */
    public void paySdk(PayInfo payInfo, PAY_TYPE payType) {
        PayAPI.get(this, payType)
                .pay(payInfo, new PayCallback() {
                    @Override
                    public void onComplete(PAY_TYPE type, String o) {
                        show("支付成功");
                        balance();
                    }

                    @Override
                    public void onFail(PAY_TYPE type, String e) {
                        show("支付失败");
                        Logger.e(e);
                    }

                    @Override
                    public void onCancel(PAY_TYPE type) {
                        show("支付取消");
                    }
                });
    }
}
