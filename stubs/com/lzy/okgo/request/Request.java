/*
 * Stand-in for OkGo's request (see stubs/com/lzy/okgo/OkGo.java): sends through the OkHttpClient
 * given to OkGo and answers on the main thread. An HTTP error status or an exception reaches
 * onError with the exception.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<R extends Request> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private Object tag;

    Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams httpParams) {
        for (Map.Entry<String, String> entry : httpParams.urlParamsMap.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        return (R) this;
    }

    protected abstract okhttp3.Request build();

    /**
     * Unlike OkGo, this stub never calls onStart or onFinish on the callback: each request ends in
     * exactly one onSuccess or onError, posted to the main thread.
     */
    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        okhttp3.Request request;
        try {
            request = build().newBuilder().tag(tag).build();
        } catch (final RuntimeException e) {
            main.post(() -> callback.onError(new Response<String>(0, null, e)));
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> callback.onError(new Response<String>(0, null, e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final int code = response.code();
                final String body = response.body() == null ? "" : response.body().string();
                response.close();
                if (response.isSuccessful()) {
                    main.post(() -> callback.onSuccess(new Response<>(code, body, null)));
                } else {
                    final IOException e = new IOException("HTTP " + code);
                    main.post(() -> callback.onError(new Response<>(code, body, e)));
                }
            }
        });
    }
}
