package h.apk.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import h.apk.R;

/**
 * Binds an Alipay account: an input in the common frame. Confirm hands over the typed account
 * and leaves the dialog open (the listener closes it once the server accepts); cancel closes it.
 */
public final class AliDialog {

    private AliDialog() {
    }

    public interface OnListener {

        /**
         * 点击确定时回调
         *
         * @param content the account typed
         */
        void onConfirm(BaseDialog dialog, String content);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final EditText mAccountView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setTitle("绑定支付宝");
            setCustomView(R.layout.dialog_ali);
            mAccountView = findViewById(R.id.tv_ali);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.tv_ui_confirm) {
                if (mListener != null) {
                    // Trimmed, so surrounding spaces never reach the listener; an empty input
                    // arrives as an empty string.
                    mListener.onConfirm(getDialog(), mAccountView.getText().toString().trim());
                }
            } else if (viewId == R.id.tv_ui_cancel) {
                // Closed first (unless setAutoDismiss(false)), so onCancel gets a dialog that is
                // already dismissed.
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }
}
