// Plain stand-in for the payment SDK's WeChat result screen (not served here, not rebuilt): no
// WeChat payment is ever made, so it has no result to pass on and closes at once.
package com.pellera.qspay.wxpay;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen WeChat opens with a payment result; here it just closes.
 */
public class QSPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
