// Replaces AgentWeb (not served here): puts a WebView (JavaScript and DOM storage on, links kept
// inside it) into the given parent and loads the URL there.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * {@code AgentWeb.with(activity).setAgentWebParent(parent, params).closeIndicator()
 * .setSecurityType(...).createAgentWeb().ready().go(url)}. No progress indicator is drawn.
 */
public final class AgentWeb {
    private final WebView mWebView;

    private AgentWeb(WebView webView) {
        mWebView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        mWebView.loadUrl(url);
        return this;
    }

    /**
     * STRICT_CHECK also keeps pages from reading local files.
     */
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    public static final class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private SecurityType mSecurityType = SecurityType.DEFAULT_CHECK;

        private AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        /**
         * No indicator is drawn in any case.
         */
        public AgentBuilder closeIndicator() {
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType securityType) {
            mSecurityType = securityType;
            return this;
        }

        public AgentWeb createAgentWeb() {
            WebView webView = new WebView(mActivity);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            if (mSecurityType == SecurityType.STRICT_CHECK) {
                settings.setAllowFileAccess(false);
                settings.setAllowFileAccessFromFileURLs(false);
            }
            webView.setWebViewClient(new WebViewClient());
            mParent.addView(webView, mLayoutParams);
            return new AgentWeb(webView);
        }
    }
}
