/*
 * Callback that reports whether payment may proceed, or that the check failed.
 */
package com.xy.sdk.mysdk.api.callback;

public interface FatiguePayCallback {
    void fatiguePayResult(boolean enterPay, int identify, String noticeMsg);
    void fatiguePayFail();
}
