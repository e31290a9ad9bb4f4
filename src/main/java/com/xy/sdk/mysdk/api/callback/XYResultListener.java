/*
 * General result callback: a Bundle on success, or a code and message.
 */
package com.xy.sdk.mysdk.api.callback;

import android.os.Bundle;

public interface XYResultListener {
    void onSuccess(Bundle bundle);
    void onFail(int code, String message);
}
