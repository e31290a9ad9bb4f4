/*
 * Listener that receives a token and uid as two strings.
 */
package com.xy.sdk.mysdk.api.callback;

public interface MLoginListener {
    void data(String token, String uid);
}
