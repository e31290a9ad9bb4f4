/*
 * Reports a real-name result as a close flag, another flag, and age.
 */
package com.xy.sdk.mysdk.api.callback;

public interface RealNameResultListener {
    void onRealNameResult(boolean isClose, boolean isOne, int age);
}
