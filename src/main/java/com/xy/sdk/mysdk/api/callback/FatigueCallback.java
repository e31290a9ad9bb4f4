package com.xy.sdk.mysdk.api.callback;

/**
 * Reports a fatigue check as forced flag, remaining time and country, or a failure.
 */
public interface FatigueCallback {
    void fatigueResult(boolean isForce, int surplusTime, String country);
    void fatigueFail();
}
