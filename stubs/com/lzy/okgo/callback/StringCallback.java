/*
 * Stand-in for OkGo's text callback (see stubs/com/lzy/okgo/OkGo.java). Both methods run on the
 * main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
