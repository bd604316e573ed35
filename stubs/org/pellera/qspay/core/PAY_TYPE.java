// Plain stand-in for the payment SDK's PAY_TYPE (not served here, not rebuilt).
package org.pellera.qspay.core;

/**
 * Payment channels.
 */
public enum PAY_TYPE {
    WXPAY, ALIPAY
}
