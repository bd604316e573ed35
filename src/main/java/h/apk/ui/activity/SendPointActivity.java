/*
 * Lists goods in a two-column grid fetched page by page, and runs a purchase from a row's buy
 * button through payment to placing the order. A buy tap opens a specification dialog. A valid
 * choice computes the price and opens a payment-method dialog, and the chosen method requests
 * payment parameters from the server and hands them to the WeChat or Alipay SDK. The tapped row,
 * chosen spec index, quantity, price and confirm button live in fields shared across these steps,
 * so the order request sent after a successful payment reads whatever they hold at that moment.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.pellera.qspay.alipay.AliPayInfo;
import com.pellera.qspay.wxpay.WXPayInfo;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.SendPointBean;
import h.apk.core.bean.WxBean;
import h.apk.ui.adapter.SendPointAdapter;
import h.apk.ui.dialog.BaseDialog;
import h.apk.ui.dialog.SelectDialog;
import h.apk.ui.dialog.SendSpecificationDialog;
import h.apk.utils.UidUtil;
import h.apk.widget.SubmitButton;

import java.util.HashMap;

import org.pellera.qspay.core.PAY_TYPE;
import org.pellera.qspay.core.PayAPI;
import org.pellera.qspay.core.PayCallback;
import org.pellera.qspay.core.PayInfo;

import rxhttp.wrapper.param.RxHttp;

public class SendPointActivity extends AppActivity {

    private RecyclerView mRecycler;

    /**
     * Next page to request. It starts at 1 and rises only after a successful load, so a failed
     * load-more asks for the same page again.
     */
    private int page = 1;
    private SendPointAdapter mSendPointAdapter;
    /**
     * Sent as AA in the list request; nothing in this class changes it from "0".
     */
    private String id = "0";
    /**
     * Row whose buy button was tapped last; its JHc1 and spec list are read again when payment
     * completes to build the order.
     */
    private SendPointBean.JhBean mJhBean;
    /**
     * Index into the remembered row's spec list, taken from the spec dialog.
     */
    private int mSeat;
    /**
     * Confirm button of the spec dialog, kept so the payment dialog can later show success or
     * error on it.
     */
    private SubmitButton mButton;
    /**
     * Quantity exactly as typed; it is parsed for the price and sent unchanged as AA in the order
     * request.
     */
    private String mQuantity;
    /**
     * Total charged: quantity times the integer part of the chosen spec's GG4, sent as mbid in the
     * payment request.
     */
    private int price;

    public static void start(Context context) {
        Intent intent = new Intent(context, SendPointActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_area;
    }

    @Override
    protected void initView() {
        mRecycler = findViewById(R.id.recycler);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecycler.setLayoutManager(gridLayoutManager);

        mSendPointAdapter = new SendPointAdapter(R.layout.item_send_point);

        mRecycler.setAdapter(mSendPointAdapter);
        // Reaching the end of the list calls initData again, which requests the page held in the
        // page field.
        mSendPointAdapter.getLoadMoreModule().setOnLoadMoreListener(this::initData);
        mSendPointAdapter.addChildClickViewIds(R.id.buy);
        mSendPointAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The row is stored before the view id is checked, so any child click replaces the
            // remembered row.
            mJhBean = (SendPointBean.JhBean) adapter.getData().get(position);
            if (view.getId() == R.id.buy) {
                new SendSpecificationDialog.Builder(this)
                        .setData(mJhBean.getGg())
                        .setListener((dialog, seat, quantity) -> {
                            // Captured before the checks, because payDialog reports the payment
                            // outcome on this button.
                            mButton = dialog.getContentView().findViewById(R.id.confirm);
                            // A seat of -1 means no spec was picked. Each failed check shows a
                            // prompt and returns before any field is changed.
                            if (seat == -1) {
                                show("请选择规格");
                                return;
                            }
                            if (TextUtils.isEmpty(quantity)) {
                                show("请输入购买件数");
                                return;
                            }
                            mSeat = seat;
                            mQuantity = quantity;
                            String gg4 = mJhBean.getGg().get(mSeat).getGG4();
                            // Keeps only the digits before the first dot of GG4 and drops the
                            // fraction. For example, a GG4 of "12.50" gives 12, and with a
                            // quantity of "3" the price becomes 36.
                            int i = Integer.parseInt(gg4.substring(0, gg4.indexOf(".")));
                            price = Integer.parseInt(quantity) * i;
                            payDialog();
                        })
                        .show();
            }
        });
    }

    @Override
    protected void initData() {
        RxHttp.get("http://shop-api.example/jk/JS2022/x.ashx?id=1&spsl=21211&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .add("AA", id)
                .add("mbid", page) // the page; load-more asks for the next one
                .asClass(SendPointBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    // The title is taken from S1 on every page, not only the first.
                    setTitle(bean.getS1());
                    mSendPointAdapter.getLoadMoreModule().loadMoreComplete();
                    // Page 1 replaces the list contents; later pages are appended.
                    if (page == 1) {
                        mSendPointAdapter.setNewInstance(bean.getJh());
                    } else {
                        mSendPointAdapter.addData(bean.getJh());
                    }
                    // Fewer than 10 rows is treated as the last page. For example, 7 rows ends
                    // load-more, while exactly 10 leaves it on so another request is made.
                    if (bean.getJh().size() < 10) {
                        mSendPointAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    page++;
                }, err -> {
                    // On failure only the loading indicator is cleared; page is not advanced.
                    mSendPointAdapter.getLoadMoreModule().loadMoreComplete();
                });
    }


    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    /**
     * Offers the two payment methods with the first preselected. Confirming calls pay for each
     * selected entry and then marks the confirm button as succeeded; cancelling puts the button
     * into its error state and shows a message.
     */
    private void payDialog() {
        new SelectDialog.Builder(this)
                .setTitle("请选择支付方式")
                .setList("微信", "支付宝")
                .setSingleSelect()
                .setSelect(0)
                .setListener(new SelectDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                        for (int key : data.keySet()) {
                            pay(data.get(key));
                        }
                        mButton.showSucceed();

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        mButton.showError(2000);
                        show("取消了");
                    }
                }).show();
    }

    /**
     * Requests payment parameters for the current price, sending AA as 4 when the label is "微信"
     * and 3 otherwise. The same label decides how the reply is read: for WeChat the JSON reply is
     * mapped field by field onto WXPayInfo, and for Alipay the raw reply is passed unchanged as
     * payParam. Request errors are shown as their text.
     */
    private void pay(String pv) {
        RxHttp.get("http://shop-api.example/jk/JS2022/x.ashx?id=3&spsl=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .add("AA", pv.equals("微信") ? 4 : 3)
                .add("mbid", price)
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    if (pv.equals("微信")) {
                        Gson gson = new Gson();
                        WxBean wxBean = gson.fromJson(data, WxBean.class);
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
                        aliPayInfo.payParam = data;
                        paySdk(aliPayInfo, PAY_TYPE.ALIPAY);
                    }

                }, throwable -> {
                    show(throwable.toString());
                });
    }

    /**
     * Starts the SDK chosen by pay_type. Only onComplete goes on to the order request. That
     * request sends the remembered row's JHc1 as mbid, the chosen spec's GG3 as AB and the
     * quantity text as AA, then shows the server's msg or the error text.
     */
    public void paySdk(PayInfo payInfo, PAY_TYPE pay_type) {
        PayAPI.get(this, pay_type).pay(payInfo, new PayCallback() {
            @Override
            public void onComplete(PAY_TYPE payType, String extra) {
                show("支付成功");
                String str0 = "http://shop-api.example/jk/JS2022/x.ashx?id=1&spsl=21212&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0";
                RxHttp.get(str0)
                        .add("sb", UidUtil.getUid(getContext(), "id"))
                        .add("mbid", mJhBean.getJHc1())
                        .add("AB", mJhBean.getGg().get(mSeat).getGG3())
                        .add("AA", mQuantity)
                        .asClass(HttpData.class)
                        .subscribe(data -> show(data.msg), throwable -> show(throwable.toString()));
            }

            @Override
            public void onFail(PAY_TYPE payType, String extra) {
                show("支付失败");
                // The order (21212) is placed only in onComplete, once paid.
                Logger.e(extra);

            }

            @Override
            public void onCancel(PAY_TYPE payType) {
                show("支付取消");
            }
        });
    }


}
