package h.apk.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import h.apk.R;

/**
 * A one-line input in the common frame; confirm closes the dialog and hands over the typed text.
 */
public final class InputDialog {

    private InputDialog() {
    }

    public interface OnListener {

        /**
         * 点击确定时回调
         *
         * @param content the text typed
         */
        void onConfirm(BaseDialog dialog, String content);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    /**
     * Not final, so that InputDefaulDialog can reuse it with its own layout.
     */
    public static class Builder extends CommonDialog.Builder<Builder> {

        private final EditText mInputView;
        private OnListener mListener;

        public Builder(Context context) {
            this(context, R.layout.input_dialog);
        }

        /**
         * Another input layout, with its input as tv_input_message.
         */
        protected Builder(Context context, int layoutId) {
            super(context);
            setCustomView(layoutId);
            // Looked up after setCustomView, because the id lives in the inflated layout.
            mInputView = findViewById(R.id.tv_input_message);
        }

        public Builder setHint(CharSequence text) {
            mInputView.setHint(text);
            return this;
        }

        /**
         * The text the input starts with, the cursor at its end.
         */
        public Builder setContent(CharSequence text) {
            mInputView.setText(text);
            // For example, the content "12" puts the cursor at position 2.
            mInputView.setSelection(mInputView.getText().length());
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.tv_ui_confirm) {
                // Closed before the listener runs; the text is still read from the input
                // afterwards.
                autoDismiss();
                if (mListener != null) {
                    // Not trimmed, unlike AliDialog: spaces reach the listener, and an empty input
                    // gives "".
                    mListener.onConfirm(getDialog(), mInputView.getText().toString());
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
