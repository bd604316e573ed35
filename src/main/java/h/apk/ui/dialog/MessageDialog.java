/*
 * The Builder puts message_dialog into CommonDialog's frame and keeps its text view for
 * setMessage. onClick tells the two frame buttons apart by id, and each branch runs autoDismiss
 * before the callback, so either button leaves the dialog open only after setAutoDismiss(false).
 */
package h.apk.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import h.apk.R;

/**
 * A message in the common frame, with cancel and confirm buttons; both close the dialog and
 * notify the listener.
 */
public final class MessageDialog {

    private MessageDialog() {
    }

    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final TextView mMessageView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.message_dialog);
            // Looked up once, after setCustomView has added the layout to the frame, since
            // findViewById searches the whole content view.
            mMessageView = findViewById(R.id.tv_message_message);
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            // With no listener set, a button does nothing beyond autoDismiss.
            if (viewId == R.id.tv_ui_confirm) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog());
                }
            } else if (viewId == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }
}
