/*
 * Builds a recharge dialog on the common dialog frame. The user picks a payment channel from a
 * radio group, and the caller supplies the amount. Confirming requests an order from a server and
 * hands the reply to the qspay library. The radio listener turns the checked button into a channel
 * code that is sent as AA and that also decides how the reply is parsed. paySdk runs the payment
 * and reports the result through toasts; cancel auto-dismisses and forwards to onCancel.
 */
package h.apk.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.pellera.qspay.alipay.AliPayInfo;
import com.pellera.qspay.wxpay.WXPayInfo;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.core.bean.WxBean;
import h.apk.utils.UidUtil;

import org.pellera.qspay.core.PAY_TYPE;
import org.pellera.qspay.core.PayAPI;
import org.pellera.qspay.core.PayCallback;
import org.pellera.qspay.core.PayInfo;

import rxhttp.wrapper.param.RxHttp;

/**
 *    desc   : 支付弹窗
 */
public class PayDialog {

    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {}
    }

    public static final class Builder extends CommonDialog.Builder<Builder> {
        private final RadioGroup mRadioGroup;
        private final AppCompatTextView mEditText;
        /**
         * 0 means no channel chosen, 4 the wx button and 3 the ali button; onClick refuses to send
         * while it is still 0.
         */
        private int code = 0;
        private PayDialog.OnListener mListener;
        /**
         * The raw amount string is sent as mbid; the text view only shows it with a label prefix.
         */
        private String mMoney;

        public Builder(Context context) {
            super(context);
            setTitle("充值");
            setCustomView(R.layout.dialog_pay);
            mRadioGroup=findViewById(R.id.recharge_radio);
            mEditText=findViewById(R.id.recharge_et);
            // Reads the group's checked id rather than the checkedId argument; the two hold the
            // same value here. A button that matches neither id leaves code at its previous value.
            mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                if (group.getCheckedRadioButtonId() == R.id.wx) {
                    code = 4;
                }
                if (group.getCheckedRadioButtonId() == R.id.ali) {
                    code = 3;
                }

            });
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setMoney(String money) {
            mMoney=money;
            mEditText.setText("充值金额："+mMoney);
            return this;
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.tv_ui_confirm) {
                if (code == 0) {
                    ToastUtils.show("请选择充值方式");
                    return;
                }
                if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                    ToastUtils.show( "请输入金额");
                    return;
                }
                // Adds the device id (sb), channel code (AA) and amount (mbid) to the fixed query
                // and reads the reply as a string. RxLife delivers it on the main thread and ties
                // the subscription to the dialog.
                RxHttp.get("https://pay.example/jk/JS2022/x.ashx?id=3&spsl=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                        .add("sb", UidUtil.getUid(getContext(), "id"))
                        .add("AA", code)
                        .add("mbid", mMoney)
                        .asString()
                        .to(RxLife.toMain(getDialog()))
                        .subscribe(data -> {
                            // For code 4 the body is JSON, mapped field by field into WXPayInfo.
                            // For any other code, which can only be 3 here, the whole body becomes
                            // the ALIPAY payParam.
                            if (code == 4) {
                                WxBean bean = new Gson().fromJson(data, WxBean.class);
                                WXPayInfo payInfo = new WXPayInfo();
                                payInfo.appId = bean.getAppid();
                                payInfo.prepayId = bean.getPrepayid();
                                payInfo.partnerId = bean.getPartnerid();
                                payInfo.nonceStr = bean.getNoncestr();
                                payInfo.timeStamp = bean.getTimestamp();
                                payInfo.packageValue = bean.getPackageX();
                                payInfo.sign = bean.getSign();
                                paySdk(payInfo,PAY_TYPE.WXPAY);

                            }else {
                                AliPayInfo payInfo=new AliPayInfo();
                                payInfo.payParam=data;
                                paySdk(payInfo,PAY_TYPE.ALIPAY);
                            }

                        }, throwable -> Logger.e(throwable.toString()));
                // Called after the request is dispatched, so from then on the dialog cannot be
                // cancelled in the usual way while the order and payment are pending.
                setCancelable(false);

            } else if (viewId == R.id.tv_ui_cancel) {
                // Dismissal is requested before the cancel callback; with no listener set, the
                // method returns after that.
                autoDismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());
            }
        }
        /**
         * Only onComplete calls the listener (onConfirm). Failure shows a toast and logs the
         * error, and a user cancel only shows a toast.
         */
        public void paySdk(PayInfo payInfo,PAY_TYPE payType){
            PayAPI.get(getActivity(), payType).pay(
                    payInfo, new PayCallback() {
                        @Override
                        public void onComplete(PAY_TYPE channel, String success) {
                            ToastUtils.show("支付成功");
                            mListener.onConfirm(getDialog());
                        }

                        @Override
                        public void onFail(PAY_TYPE channel, String err) {
                            ToastUtils.show("支付失败");
                            Logger.e(err);
                        }

                        @Override
                        public void onCancel(PAY_TYPE channel) {
                            ToastUtils.show("支付取消");
                        }
                    });
        }
    }
}
