package com.xy.sdk.mysdk.api.callback;

/**
 * Reports a fatigue check as enter-game flag, identify state and notice text, or a failure.
 */
public interface FatigueCallback {
    void fatigueResult(boolean enterGame, int identify, String noticeMsg);
    void fatigueFail();
}
