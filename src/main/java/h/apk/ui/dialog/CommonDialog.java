package h.apk.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import h.apk.R;

/**
 * The common dialog frame (ui_dialog): a title, a custom content and a cancel / confirm button
 * pair. Subclasses put their content in with setCustomView and handle the two buttons in
 * onClick(View), by the ids tv_ui_cancel and tv_ui_confirm.
 */
public final class CommonDialog {

    private CommonDialog() {
    }

    /**
     * @param <B> the concrete Builder, returned by the setters
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> extends BaseDialog.Builder<B> {

        private final ViewGroup mContainerLayout;
        private final TextView mTitleView;
        private final TextView mCancelView;
        private final View mLineView;
        private final TextView mConfirmView;

        private boolean mAutoDismiss = true;

        /**
         * A centred frame with "取消" and "确定" buttons.
         */
        public Builder(Context context) {
            super(context);
            // Sets the frame as content; the lookups below depend on its ids.
            setContentView(R.layout.ui_dialog);
            // Setting the animation explicitly keeps gravity at centre, because only
            // BottomAnimStyle would move the window to the bottom.
            setAnimStyle(R.style.IOSAnimStyle);

            mContainerLayout = findViewById(R.id.ll_ui_container);
            mTitleView = findViewById(R.id.tv_ui_title);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mLineView = findViewById(R.id.v_ui_line);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            // Both buttons go to onClick(View), which subclasses override; in the base Builder
            // they do nothing.
            setOnClickListener(mCancelView, mConfirmView);
            mCancelView.setText(R.string.common_cancel);
            mConfirmView.setText(R.string.common_confirm);
        }

        /**
         * Puts the layout into the frame's content area (ll_ui_container, between the title and
         * the buttons).
         */
        public B setCustomView(@LayoutRes int id) {
            // Inflated with the container as parent but not attached, so its LayoutParams match
            // the container; setCustomView(View) then adds it.
            return setCustomView(LayoutInflater.from(getContext()).inflate(id, mContainerLayout, false));
        }

        public B setCustomView(View view) {
            // Each call appends another view below the earlier ones rather than replacing them.
            mContainerLayout.addView(view);
            return (B) this;
        }

        public B setTitle(CharSequence text) {
            mTitleView.setText(text);
            return (B) this;
        }

        /**
         * Text of the cancel button; an empty text hides the button (and the line beside it).
         */
        public B setCancel(CharSequence text) {
            mCancelView.setText(text);
            // Both null and "" hide the button; for example, setCancel("") leaves only the confirm
            // button.
            int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
            mCancelView.setVisibility(visibility);
            mLineView.setVisibility(visibility);
            return (B) this;
        }

        public B setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return (B) this;
        }

        /**
         * Whether autoDismiss() closes the dialog (it does by default).
         */
        public B setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return (B) this;
        }

        /**
         * Closes the dialog unless setAutoDismiss(false) was called; the button handlers call it.
         */
        public void autoDismiss() {
            // With setAutoDismiss(false) the handlers still call the listener, which then has to
            // close the dialog itself.
            if (mAutoDismiss) {
                dismiss();
            }
        }
    }
}
