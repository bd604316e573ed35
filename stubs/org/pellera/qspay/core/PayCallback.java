// Plain stand-in for the payment SDK's PayCallback (not served here, not rebuilt).
package org.pellera.qspay.core;

/**
 * Told how a payment ended: paid, failed (unpaid) or cancelled by the user.
 */
public interface PayCallback {

    void onComplete(PAY_TYPE payType, String extra);

    void onFail(PAY_TYPE payType, String extra);

    void onCancel(PAY_TYPE payType);
}
