/*
 * Collects a payment method and an amount in a recharge dialog and passes both to a listener. A
 * radio-group listener maps the checked button to a numeric code. The confirm branch of onClick
 * checks that a code and a non-blank amount exist before calling onConfirm, and it leaves the
 * dialog open. The cancel branch dismisses the dialog and then notifies the listener if one is
 * set.
 */
package h.apk.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;

import com.hjq.toast.ToastUtils;

import h.apk.R;

/**
 * 充值弹窗
 */
public class RechargeDialog {
    public static final class Builder extends CommonDialog.Builder<RechargeDialog.Builder> {

        private final RadioGroup mRadioGroup;
        private final AppCompatEditText mEditText;
        private RechargeDialog.OnListener mListener;

        /**
         * 0 means no method has been chosen yet. The group listener sets 4 for R.id.wx and 3 for
         * R.id.ali; any other checked id leaves the previous value.
         */
        private int code  = 0;
        public Builder(Context context) {
            super(context);
            setTitle("充值");
            setCustomView(R.layout.dialog_recharge);
            mRadioGroup = findViewById(R.id.recharge_radio);
            mEditText = findViewById(R.id.recharge_et);


            mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                if (group.getCheckedRadioButtonId() == R.id.wx) {
                    code = 4;
                }

                if (group.getCheckedRadioButtonId() == R.id.ali) {
                    code = 3;
                }
            });

        }

        public RechargeDialog.Builder setListener(RechargeDialog.OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.tv_ui_confirm) {
                // Validation runs in order: method first, then amount. The amount is only checked
                // to be non-blank after trimming, so this code passes on any other text as fee.
                if (code == 0) {
                    ToastUtils.show("请选择充值方式");
                    return;
                }

                if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                    ToastUtils.show("请输入金额");
                    return;
                }

                // The trimmed text is passed as fee. The dialog is not dismissed here; it stays
                // shown and is then made non-cancelable.
                mListener.onConfirm(getDialog(),code,mEditText.getText().toString().trim());
                setCancelable(false);
            } else if (viewId == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());
            }
        }


    }

    public interface OnListener {
        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog,int code,String fee);

    }
}
