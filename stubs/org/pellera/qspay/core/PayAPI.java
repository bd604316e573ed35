// Plain stand-in for the payment SDK (not served here, not rebuilt): takes no money; every
// payment answers unpaid (onFail), unless a test has set the next answer.
package org.pellera.qspay.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * {@code PayAPI.get(activity, type).pay(info, callback)}: the callback hears later on the main
 * looper onFail ("unpaid"). Only a test's own {@link #nextResult(Result)} makes the next payment
 * answer paid or cancelled instead. The last payment asked for is kept for tests.
 */
public final class PayAPI {

    /**
     * How a payment ends.
     */
    public enum Result {
        PAID, UNPAID, CANCELLED
    }

    /**
     * Message of the failure the stand-in answers.
     */
    public static final String UNPAID = "unpaid: payment SDK not available";

    /**
     * Test record: the info and channel of the last payment asked for.
     */
    public static volatile PayInfo lastPayInfo;
    public static volatile PAY_TYPE lastPayType;

    private static volatile Result sNextResult = Result.UNPAID;

    private final PAY_TYPE mPayType;

    private PayAPI(PAY_TYPE payType) {
        mPayType = payType;
    }

    public static PayAPI get(Activity activity, PAY_TYPE payType) {
        return new PayAPI(payType);
    }

    /**
     * Test hook: the answer of the next payment only; later ones answer unpaid again.
     */
    public static void nextResult(Result result) {
        sNextResult = result;
    }

    public void pay(PayInfo payInfo, PayCallback callback) {
        lastPayInfo = payInfo;
        lastPayType = mPayType;
        Result result = sNextResult;
        sNextResult = Result.UNPAID;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result == Result.PAID) {
                callback.onComplete(mPayType, "");
            } else if (result == Result.CANCELLED) {
                callback.onCancel(mPayType);
            } else {
                callback.onFail(mPayType, UNPAID);
            }
        });
    }
}
