/*
 * Inherits all WeChat Pay result handling from QSPayEntryActivity without changes.
 */
package h.apk.wxapi;

import com.pellera.qspay.wxpay.QSPayEntryActivity;

public class WXPayEntryActivity extends QSPayEntryActivity {}
