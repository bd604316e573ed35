// Plain stand-in for the GDT ad SDK's AdError (not served here, not rebuilt).
package com.qq.e.comm.util;

/**
 * Why an ad did not load.
 */
public class AdError {
    private final int mErrorCode;
    private final String mErrorMsg;

    public AdError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
