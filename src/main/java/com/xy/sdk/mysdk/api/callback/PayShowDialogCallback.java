/*
 * Single callback for a failed fatigue check before payment.
 */
package com.xy.sdk.mysdk.api.callback;

public interface PayShowDialogCallback {
    void payFatigueFail();
}
