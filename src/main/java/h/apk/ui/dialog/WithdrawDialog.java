/*
 * Builds a withdrawal dialog on top of the common dialog builder. The constructor inflates a
 * custom layout and binds a radio group, an amount field, a container and four text views. setData
 * fills the four text views from a bean, and onClick checks the selected code and the trimmed
 * amount before passing both to the listener. The layout-change callback unregisters itself and
 * posts the Runnable, whose run limits the container to three quarters of the screen height or
 * puts it back to wrap-content.
 */
package h.apk.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.toast.ToastUtils;

import h.apk.R;
import h.apk.core.bean.WithBean;

public class WithdrawDialog {

    public interface OnListener {

        /**
         * 点击确定
         */
        void onConfirm(BaseDialog dialog, int id, String money);

        /**
         * 点击取消
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends CommonDialog.Builder<Builder> implements View.OnLayoutChangeListener, Runnable {

        private OnListener mListener;

        private final RadioGroup mRadioGroup;

        private final AppCompatEditText mEditText;

        /**
         * Starts at 2. onClick rejects 0 with a toast, and any other value is passed unchanged as
         * the id argument of onConfirm.
         */
        private int code = 2;

        private final LinearLayoutCompat mLinearLayoutCompat;

        private final TextView mOne, mTwo, mThree, mFour;

        public Builder(Context context) {
            super(context);
            setTitle("提现");
            setCustomView(R.layout.dialog_withdraw);
            mRadioGroup = findViewById(R.id.recharge_radio);
            mEditText = findViewById(R.id.recharge_et);
            mLinearLayoutCompat = findViewById(R.id.ll);
            mOne = findViewById(R.id.one);
            mTwo = findViewById(R.id.two);
            mThree = findViewById(R.id.three);
            mFour = findViewById(R.id.four);
        }

        public Builder setData(WithBean bean) {
            mOne.setText(bean.getSM1());
            mTwo.setText(bean.getSM2());
            mThree.setText(bean.getSM3());
            mFour.setText(bean.getSM4());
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

                if (code == 0) {
                    ToastUtils.show("请选择充值方式");
                    return;
                }
                // The text is trimmed before the check, so input of only spaces counts as empty
                // and shows the amount prompt.
                if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                    ToastUtils.show("请输入金额");
                    return;
                }

                mListener.onConfirm(getDialog(), code, mEditText.getText().toString().trim());
                // The dialog is not dismissed here and can no longer be cancelled by back or
                // outside touch. Closing it is left to the listener, using the dialog it receives.
                setCancelable(false);
            } else if (viewId == R.id.tv_ui_cancel) {
                // Dismissal comes before the null check, so cancel still closes the dialog when no
                // listener was set.
                autoDismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());
            }
        }

        /**
         * {@link View.OnLayoutChangeListener}
         */

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // 布局完成后再根据实际高度调整布局高度
            mLinearLayoutCompat.removeOnLayoutChangeListener(this);
            // Removing the listener makes the adjustment run only once. Posting the Runnable
            // defers it until the current layout pass has finished and the real height is known.
            post(this);
        }

        /**
         * {@link Runnable}
         */

        @Override
        public void run() {
            ViewGroup.LayoutParams itemLayoutParams = mLinearLayoutCompat.getLayoutParams();
            // The division happens before the multiplication, e.g. 1920 / 4 * 3 = 480 * 3 = 1440
            // pixels.
            int maxHeight = getScreenHeight() / 4 * 3;
            // The layout params are written only when the target height differs from the current
            // one, which avoids requesting a new layout that would change nothing.
            if (mLinearLayoutCompat.getHeight() > maxHeight) {
                // 当前布局的高度大于最大高度
                if (itemLayoutParams.height != maxHeight) {
                    itemLayoutParams.height = maxHeight;
                    mLinearLayoutCompat.setLayoutParams(itemLayoutParams);
                }
            } else if (itemLayoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                // 当前布局包裹内容
                itemLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mLinearLayoutCompat.setLayoutParams(itemLayoutParams);
            }
        }

        private int getScreenHeight() {
            return getResources().getDisplayMetrics().heightPixels;
        }
    }
}
