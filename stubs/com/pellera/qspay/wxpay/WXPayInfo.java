// Plain stand-in for the payment SDK's WeChat order data (not served here, not rebuilt).
package com.pellera.qspay.wxpay;

import org.pellera.qspay.core.PayInfo;

/**
 * WeChat Pay order fields, as the server gives them.
 */
public class WXPayInfo implements PayInfo {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
