/*
 * Callback for an HTTP call: the parsed response data, or an error code and message.
 */
package com.xy.sdk.http.api.client;

import com.xy.sdk.http.api.ResponseData;

public interface OpenCallBack {

    void onSuccess(ResponseData data);

    void onFail(int errorCode, String errorMsg);
}
