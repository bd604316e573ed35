/*
 * Loads the URL passed as an extra into a WebView and ties the title bar to it. The chrome client
 * drives the progress bar and copies the page title, the right button reloads, and back steps
 * through the WebView's history before closing the activity.
 */
package h.apk.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.hjq.bar.TitleBar;

import h.apk.R;
import h.apk.app.AppActivity;

/**
 * Shows a web page: a progress bar while it loads, the page's title in the title bar, reload
 * from the title bar's right side, and back through the page history before closing.
 */
public class BrowserActivity extends AppActivity {

    private static final String INTENT_KEY_IN_URL = "url";

    private ProgressBar mProgressBar;
    private WebView mWebView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_IN_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        setTitle(R.string.web_title);
        mProgressBar = findViewById(R.id.pb_browser_progress);
        mWebView = findViewById(R.id.wv_browser_view);

        // JavaScript and DOM storage are switched on so that pages which depend on them work.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Links open in this view, not in another browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides only at 100, so it shows again whenever a new load starts below
                // that.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getString(INTENT_KEY_IN_URL));
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        mWebView.reload();
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back and the title bar's left button both come here, so each press goes one page back
        // until the history is empty.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView here releases it together with the activity.
        mWebView.destroy();
        super.onDestroy();
    }
}
