/*
 * Runs a VIP membership page whose texts, plan list, benefit list and picker options all come from
 * one request in initData. There are two purchase paths. One renews the plan chosen in the
 * horizontal list with the picker value, and the other opens membership for a chosen province and
 * city. A response code of 3 on either path stores cz in mCz and opens a payment-method dialog.
 * The chosen method sends mCz to fetch payment parameters, which go to the WeChat or Alipay SDK
 * through PayAPI. After a successful payment a confirmation request is sent, and a code of 1 makes
 * initData reload the page.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopupext.listener.CommonPickerListener;
import com.lxj.xpopupext.popup.CommonPickerPopup;
import com.orhanobut.logger.Logger;
import com.pellera.qspay.alipay.AliPayInfo;
import com.pellera.qspay.wxpay.WXPayInfo;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.VipBean;
import h.apk.core.bean.VipTwoBean;
import h.apk.core.bean.WxBean;
import h.apk.ui.adapter.VipAdapter;
import h.apk.ui.adapter.VipTwoAdapter;
import h.apk.ui.dialog.AddressDialog;
import h.apk.ui.dialog.BaseDialog;
import h.apk.ui.dialog.SelectDialog;
import h.apk.utils.UidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.pellera.qspay.core.PAY_TYPE;
import org.pellera.qspay.core.PayAPI;
import org.pellera.qspay.core.PayCallback;
import org.pellera.qspay.core.PayInfo;

import rxhttp.wrapper.param.RxHttp;

/**
 * VIP
 */

public class VipActivity extends AppActivity {

    private AppCompatTextView mS1;
    private AppCompatTextView mS2;
    private AppCompatTextView mS3;
    private AppCompatTextView mS4;
    private RecyclerView mRecycler;
    private AppCompatTextView mDropdownText;
    private AppCompatTextView mDropdown;
    private AppCompatButton mRenewal;
    private AppCompatTextView mTitle;
    private AppCompatTextView mCity;
    private AppCompatTextView mDropdownText2;
    private AppCompatTextView mDropdownProvince;
    private AppCompatTextView mDropdownCity;
    private AppCompatButton mVip;
    private CommonPickerPopup mPopup;
    private RecyclerView mRecyclerIllustrate;
    private VipTwoAdapter mVipTwoAdapter;
    private VipAdapter mVipAdapter;
    /**
     * Index into mS6J of the tapped plan. It starts at 0, so renewal uses the first plan when
     * nothing has been tapped.
     */
    private int mPosition = 0;
    private int mClick = 0;
    private TextView mPoint;
    /**
     * Plan list from the latest initData response. The renewal button does nothing while it is
     * null or empty.
     */
    private List<VipBean.S6JBean> mS6J;
    /**
     * Order value taken from the latest purchase response with code 3. pay sends it as mbid, so it
     * is set before payDialog is opened.
     */
    private String mCz;


    public static void start(Context context) {
        Intent intent = new Intent(context, VipActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initView() {
        mS1 = findViewById(R.id.s1);
        mS2 = findViewById(R.id.s2);
        mS3 = findViewById(R.id.s3);
        mS4 = findViewById(R.id.s4);
        mRecycler = findViewById(R.id.recycler);
        mDropdownText = findViewById(R.id.dropdown_text);
        mDropdown = findViewById(R.id.dropdown);
        mRenewal = findViewById(R.id.renewal);
        mTitle = findViewById(R.id.title);
        mCity = findViewById(R.id.city);
        mDropdownText2 = findViewById(R.id.dropdown_text2);
        mDropdownProvince = findViewById(R.id.dropdown_province);
        mDropdownCity = findViewById(R.id.dropdown_city);
        mVip = findViewById(R.id.vip);
        mRecyclerIllustrate = findViewById(R.id.recycler_illustrate);
        mPoint = findViewById(R.id.point);

        // The benefit list scrolls vertically and the plan list below it scrolls horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerIllustrate.setLayoutManager(layoutManager);
        mVipAdapter = new VipAdapter(R.layout.item_text);
        mRecyclerIllustrate.setAdapter(mVipAdapter);

        //水平
        LinearLayoutManager linear = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecycler.setLayoutManager(linear);
        mVipTwoAdapter = new VipTwoAdapter(R.layout.item_vip);
        mRecycler.setAdapter(mVipTwoAdapter);
        // Tapping a plan only records its index and highlights it; nothing is sent until the
        // renewal button is pressed.
        mVipTwoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mPosition = position;
                mVipTwoAdapter.setSelectionPosition(position);
            }
        });

        mRenewal.setOnClickListener((view) -> {
            // This guard stops mS6J.get(mPosition) from running before initData has filled the
            // list.
            if (mS6J == null || mS6J.isEmpty()) return;
            // Renewal request: mbid carries the chosen plan's S4JH1, AA is 0, and AB is the picker
            // text shown in mDropdown.
            RxHttp.get("https://vip-service.example/jk/JS2022/x.ashx?id=1&spsl=20110&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(this, "id"))
                    .add("mbid",mS6J.get(mPosition).getS4JH1())
                    .add("AA", 0)
                    .add("AB", mDropdown.getText().toString().trim())
                    .asClass(VipTwoBean.class)
                    .to(RxLife.toMain(this))
                    .subscribe((bean) -> {
                        // Code 3 moves on to payment with the returned cz, and any other code
                        // shows the server's msg. A network or parsing error shows the throwable's
                        // text instead.
                        if (bean.code == 3) {
                            mCz = bean.getCz();
                            payDialog();
                        } else {
                            show(bean.msg);
                        }
                    }, (t) -> show(t.toString()));


        });

        mVip.setOnClickListener((view) -> {
            // 开通会员

            if (mDropdownProvince.getText().toString().trim().equals("省") || mDropdownCity.getText().toString().trim().equals("市")
            ) {
                show("请选择省市");
                return;
            }

            // Mirrors the renewal request with the fields swapped: mbid and AB are 0, and AA
            // carries the chosen city name. The response is handled the same way.
            RxHttp.get("https://vip-service.example/jk/JS2022/x.ashx?id=1&spsl=20110&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(this, "id"))
                    .add("mbid",0)
                    .add("AA", mDropdownCity.getText().toString().trim())
                    .add("AB", 0)
                    .asClass(VipTwoBean.class)
                    .to(RxLife.toMain(this))
                    .subscribe((bean) -> {
                        if (bean.code == 3) {
                            mCz = bean.getCz();
                            payDialog();
                        } else {
                            show(bean.msg);
                        }
                    }, (t) -> show(t.toString()));

        });

        mPopup = new CommonPickerPopup(this);
        mPopup.setCommonPickerListener(new CommonPickerListener() {

            @Override
            public void onItemSelected(int position, String selectedItem) {
                // The picker writes its choice into mDropdown, and the renewal button later sends
                // that text as AB.
                mDropdown.setText(selectedItem);
            }

            @Override
            public void onCancel() {

            }
        });

        mDropdown.setOnClickListener((view) -> new XPopup.Builder(this).asCustom(mPopup).show());
        // One address dialog, with areas ignored, serves both the province view and the city view.
        // Picking from either one sets both texts.
        AddressDialog.Builder builder = new AddressDialog.Builder(this)
                .setIgnoreArea()
                .setListener((dialog, province, city, area) -> {
                    mDropdownProvince.setText(province);
                    mDropdownCity.setText(city);
                });

        mDropdownProvince.setOnClickListener((view) -> builder.show());
        mDropdownCity.setOnClickListener((view) -> builder.show());

        mPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens PointSplashActivity from the point text.
                PointSplashActivity.start(VipActivity.this);

            }
        });

    }

    @Override
    protected void initData() {
        // Loads the page: the response fills the header texts and button labels, the plan list,
        // the benefit list and the picker options.
        RxHttp.get("https://vip-service.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20109&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .asClass(VipBean.class)
                .to(RxLife.toMain(this))
                .subscribe((bean) -> {

                    mS1.setText(bean.getS2());
                    mS2.setText(bean.getS3());
                    mS3.setText(bean.getS4());
                    mS4.setText(bean.getS5());
                    mPoint.setText(bean.getYcdt());
                    mDropdownText.setText(bean.getS14());
                    mRenewal.setText(bean.getS15());
                    mTitle.setText(bean.getS16());
                    mCity.setText(bean.getS17());
                    mDropdownText2.setText(bean.getS18());
                    mVip.setText(bean.getS19());
                    // mS6J and the plan adapter share the same list, so the index from a tap
                    // points to the plan the user saw.
                    mS6J = bean.getS6J();
                    mVipTwoAdapter.setNewInstance(bean.getS6J());
                    mVipAdapter.setNewInstance(bean.getTqsm());

                    ArrayList<String> data = new ArrayList<>();
                    List<VipBean.SxjhyBean> sxjhy = bean.getSxjhy();
                    // Each Sxjhy entry adds its S5JD string as one picker option, in order, and
                    // setCurrentItem(0) then preselects the first.
                    for (VipBean.SxjhyBean bean1 : sxjhy) {
                        String s5jd = bean1.getS5JD();
                        data.add(s5jd);
                    }
                    mPopup.setPickerData(data)
                            .setCurrentItem(0);

                }, (t) -> show(t.toString()));
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }


    /**
     * 支付对话框
     */
    private void payDialog() {
        // A single-select dialog with 微信 preselected at index 0 and 支付宝 as the other choice.
        new SelectDialog.Builder(this)
                .setTitle("请选择支付方式")
                .setList("微信","支付宝")
                .setSingleSelect()
                .setSelect(0)
                .setListener(new SelectDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                        // The map holds the chosen index and its label. With single select it has
                        // one entry, so pay runs once.
                        for (int i : data.keySet()) {
                            pay(data.get(i));
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        show("取消了");
                    }
                }).show();
    }

    /**
     * 支付
     */
    private void pay(String s){
        // Payment-parameter request: AA is 4 for 微信 and 3 otherwise, and mbid is the mCz value
        // from the order response.
        RxHttp.get("https://vip-service.example/jk/JS2022/x.ashx?id=3&spsl=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .add("AA",s.equals("微信")?4:3)
                .add("mbid", mCz)
                .asString()
                .to(RxLife.toMain(this))
                .subscribe((payParam) -> {
                    // For 微信 the body is parsed as JSON into WxBean and copied field by field into
                    // WXPayInfo. Otherwise the whole body is passed unchanged as the Alipay
                    // payParam.
                    if(s.equals("微信")){

                        final WxBean wxBean = new Gson().fromJson(payParam, WxBean.class);
                        WXPayInfo wxpayInfo = new WXPayInfo();
                        wxpayInfo.appId = wxBean.getAppid();
                        wxpayInfo.prepayId = wxBean.getPrepayid();
                        wxpayInfo.partnerId = wxBean.getPartnerid();
                        wxpayInfo.nonceStr = wxBean.getNoncestr();
                        wxpayInfo.timeStamp = wxBean.getTimestamp();
                        wxpayInfo.packageValue = wxBean.getPackageX();
                        wxpayInfo.sign = wxBean.getSign();
                        paySdk(wxpayInfo, PAY_TYPE.WXPAY);

                    }else {
                        AliPayInfo aliPayInfo = new AliPayInfo();
                        aliPayInfo.payParam = payParam;
                        paySdk(aliPayInfo, PAY_TYPE.ALIPAY);

                    }

                }, (t) -> {
                    show(t.toString());
                });
    }

    /**
     * 支付sdk
     */
    public void paySdk(PayInfo payInfo, PAY_TYPE payType) {
        // PayAPI chooses the SDK by payType and reports the outcome through one of three
        // callbacks.
        PayAPI.get(this, payType).pay(payInfo, new PayCallback() {


            @Override
            public void onComplete(PAY_TYPE payType, String payParam) {
                show("支付成功");
                // After a successful payment, a confirmation request is sent with the text of mS2
                // as AB and an empty mbid. Code 1 reloads the page through initData, and any other
                // code shows msg.
                RxHttp.get("https://vip-service.example/jk/JS2022/x.ashx?id=1&spsl=20701&AA=99&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                        .add("sb",UidUtil.getUid(getContext(),"id"))
                        .add("mbid","")
                        .add("AB",mS2.getText().toString())
                        .asClass(HttpData.class)
                        .to(RxLife.toMain(VipActivity.this))
                        .subscribe((data)->{
                            if(data.code==1){
                                initData();
                            }else {
                                show(data.msg);
                            }
                        }, (t) -> show(t.toString()));
            }

            @Override
            public void onFail(PAY_TYPE payType, String msg) {
                show("支付失败");
                // The SDK's failure message goes only to the log, and the user sees a generic
                // message.
                Logger.e(msg);
            }

            @Override
            public void onCancel(PAY_TYPE payType) {
                show("支付取消");
            }
        });
    }


}
