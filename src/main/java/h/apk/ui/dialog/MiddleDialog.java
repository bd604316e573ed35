/*
 * Builds a dialog that shows an HTML string in a WebView, with a cancel view below it. setList
 * loads the markup directly. setGravity switches centered dialogs to the scale animation and
 * clears the cancel text. onLayoutChange and run cap the WebView at three quarters of the screen
 * height, deferring the resize by posting the builder itself.
 */
package h.apk.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import h.apk.R;

public class MiddleDialog {
    public static final class Builder extends BaseDialog.Builder<Builder>
            implements  View.OnLayoutChangeListener, Runnable {

        private final WebView mWebView;
        private final TextView mCancelView;
        private final CardView mCard;

        public Builder(Activity activity) {
            super(activity);
            setContentView(R.layout.middle_dialog);
            setAnimStyle(R.style.BottomAnimStyle);

            mWebView = findViewById(R.id.webView);
            mCard = findViewById(R.id.card);
            mCancelView = findViewById(R.id.tv_menu_cancel);
            // This builder defines no onClick of its own, so the cancel view is only registered
            // here.
            setOnClickListener(mCancelView);
        }

        @Override
        public Builder setGravity(int gravity) {
            if (gravity == Gravity.CENTER || gravity == Gravity.CENTER_VERTICAL) {
                setCancel(null);
                setAnimStyle(R.style.ScaleAnimStyle);
            }
            return super.setGravity(gravity);
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        public Builder setList(String html) {
            // Each call replaces the current page with this markup; passing a null encoding means
            // the data is not treated as base64.
            mWebView.loadData(html, "text/html; charset=UTF-8", null);
            return this;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // 移除监听，在下一次消息循环中调整高度
            mWebView.removeOnLayoutChangeListener(this);
            // Deregisters first so the resize runs once, then posts so the WebView's height is
            // measured after the current layout pass.
            post(this);
        }

        @Override
        public void run() {
            ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
            // 最大高度为屏幕高度的四分之三
            int maxHeight = getScreenHeight() / 4 * 3;
            if (mWebView.getHeight() > maxHeight) {
                if (layoutParams.height != maxHeight) {
                    layoutParams.height = maxHeight;
                    mWebView.setLayoutParams(layoutParams);
                }
            } else {
                if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mWebView.setLayoutParams(layoutParams);
                }
            }
        }

        private int getScreenHeight() {
            return getResources().getDisplayMetrics().heightPixels;
        }
    }
}
