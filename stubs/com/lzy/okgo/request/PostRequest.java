/*
 * Stand-in for OkGo's POST (see stubs/com/lzy/okgo/OkGo.java): the parameters go as form fields.
 */
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.FormBody;

/**
 * Only form fields; OkGo's also offers JSON and file bodies.
 */
public class PostRequest extends Request<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return new okhttp3.Request.Builder().url(url).post(form.build()).build();
    }
}
