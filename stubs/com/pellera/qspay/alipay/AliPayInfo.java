// Plain stand-in for the payment SDK's Alipay order data (not served here, not rebuilt).
package com.pellera.qspay.alipay;

import org.pellera.qspay.core.PayInfo;

/**
 * The signed Alipay order string, as the server gives it.
 */
public class AliPayInfo implements PayInfo {
    public String payParam;
}
