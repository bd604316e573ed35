/*
 * Builds a consent dialog that shows a fixed agreement text and turns three ranges of it into
 * blue, un-underlined links. Each link opens BrowserActivity on a page address that differs only
 * in its lx parameter. The Builder constructor inflates the layout, wires both buttons to its own
 * onClick and installs the spans. onClick dismisses the dialog first and then, only if setListener
 * supplied a listener, calls onConfirm or onCancel with the dialog. Because onCancel has an empty
 * default, callers need only implement onConfirm.
 */
package h.apk.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.view.ShapeButton;

import h.apk.R;
import h.apk.ui.activity.BrowserActivity;

public final class ProtectDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView mMessageView;

        /**
         * Stays null unless setListener is called; in that case both buttons only dismiss the
         * dialog.
         */
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.protect_dialog);
            mMessageView = findViewById(R.id.tv_message_message);

            ShapeButton confirmView = findViewById(R.id.tv_ui_confirm);

            AppCompatTextView cancelView = findViewById(R.id.tv_ui_cancel);

            // Both buttons route to this Builder's onClick override, which tells them apart by
            // view id.
            confirmView.setOnClickListener(this);
            cancelView.setOnClickListener(this);
            // The span offsets below are character indices into this literal, with newlines
            // counted. The first line plus its newline take 14 characters and 我们将通过 takes five
            // more, so 19..25 covers the six characters 《用户协议》 and 26..32 covers 《隐私政策》. Any edit
            // to the text before a range moves what that range covers.
            SpannableString spannableString = new SpannableString("欢迎使用星辰优选线上商城！\n" +
                    "我们将通过《用户协议》和《隐私政策》，帮助您了解我们为您提供的服务、我们如何处理个人信息以及您享有的权利。我们会严格按照相关法律法规要求，采取各种安全措施来保护您的个人信息。我们重视青少年/儿童的个人信息包含，若您是未满18周岁的未成年人，请在监护人的指导下阅读并同意以上协议及《儿童/青少年个人信息保护规则》。点击“同意”按钮，表示您已知情并同意以上协议和以下约定。\n" +
                    "1.为了保障软件的安全运行和账户安全，我们会申请您的设备信息、IP信息、Android ID、MAC地址用于会员免密登录凭证。\n" +
                    "2.上传或拍摄图片、视频，需要使用您的存储、相机、麦克风权限。\n" +
                    "3.我们可能会申请位置权限、用于为您推荐您可能感兴趣的内容。\n" +
                    "4.为了帮助您发现更多朋友，我们会申请通讯录权限。\n" +
                    "5.我们尊重您的选择，您可以访问、修改、删除您的个人信息并管理您的授权，我们也为您提供注销和投诉渠道。\n" +
                    "如果您不同意《用户协议》和《隐私政策》，很遗憾我们将无法为您提供服务。\n" +
                    "您需要同意以上协议后，才能使用星辰优选线上商城。\n" +
                    "我们将严格按照相关法律法规要求，坚决保证您的个人隐私和信息安全。");
            // Each span recolours its range to #007AFF and removes the default underline in
            // updateDrawState. On tap it opens BrowserActivity with the builder's context; this
            // one uses lx=1.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#007AFF"));//设置可点击文字颜色
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(), "http://shop.example//jk/JS2022/js2022.aspx?id=8&sb=&lx=1&mbid=0&spsl=0&csL=0&AA=0&AB=0&AC=0&AD=0&AE=0");
                }
            }, 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Same styling as the first span; this one opens the page with lx=2.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#007AFF"));//设置可点击文字颜色
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(), "http://shop.example//jk/JS2022/js2022.aspx?id=8&sb=&lx=2&mbid=0&spsl=0&csL=0&AA=0&AB=0&AC=0&AD=0&AE=0");
                }
            }, 26, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Covers the 16 characters from index 153 up to 169 and opens the page with lx=4.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#007AFF"));//设置可点击文字颜色
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(), "http://shop.example//jk/JS2022/js2022.aspx?id=8&sb=&lx=4&mbid=0&spsl=0&csL=0&AA=0&AB=0&AC=0&AD=0&AE=0");
                }
            }, 153, 169, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mMessageView.setText(spannableString);
            // Without LinkMovementMethod the TextView would not pass touches to the
            // ClickableSpans, so the links would be drawn but would not respond.
            mMessageView.setMovementMethod(LinkMovementMethod.getInstance());

        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Clicks from any other id are ignored. In both branches getDialog() is read after
            // dismiss() has run, so the listener receives the dialog once it has been dismissed.
            int viewId = view.getId();
            if (viewId == R.id.tv_ui_confirm) {
                dismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onConfirm(getDialog());

            } else if (viewId == R.id.tv_ui_cancel) {
                dismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());
            }
        }
    }

    /**
     * Callback for the two buttons; each method receives the dialog that was shown.
     */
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
}
