/*
 * Wraps OkGo to send GET and POST requests with string parameters and reports each outcome through
 * an OpenCallBack. One instance is shared; its constructor installs an OkHttpClient with 10-second
 * timeouts into OkGo, so the first context passed must be an Activity. getInstance swaps in a
 * newer context and drops the old dialog, which get rebuilds lazily before it may show it. Both
 * request methods copy the map into HttpParams, log the request, tag it with this instance, and on
 * success parse the body with XYHttpUtils.responseData; every failure is reported as code 203.
 */
package com.xy.sdk.http.api.client;

import android.app.Activity;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.xy.sdk.http.api.XYHttpUtils;
import com.xy.sdk.http.api.httpUtils;
import com.xy.sdk.mysdk.utils.LogUtil;
import com.xy.sdk.mysdk.utils.LoadingProgressDialog;
import com.xy.sdk.mysdk.utils.SDKUtils;
import com.xy.sdk.mysdk.utils.ToastUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class XYHttpClient {
    private static XYHttpClient mHttpClient = null;
    public Context mContext;

    //进度对话框
    public LoadingProgressDialog dialog;
    private XYHttpClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        // The cast throws if the context is not an Activity; OkGo is bound to the Application
        // rather than the screen, and the client built above replaces OkGo's default one.
        OkGo.getInstance().init(((Activity) context).getApplication()).setOkHttpClient(builder.build());
        this.mContext = context;
        dialog = new LoadingProgressDialog(context);
    }

    public static XYHttpClient getInstance(Context context) {
        if (mHttpClient != null && mHttpClient.mContext != context) {
            // A later screen's context replaces the first one, and its dialog is made anew in get.
            mHttpClient.mContext = context;
            mHttpClient.dialog = null;
        }
        // On the very first call no instance exists yet, so init builds it under the class lock.
        return mHttpClient == null ? init(context) : mHttpClient;
    }

    private static XYHttpClient init(Context context) {
        synchronized (XYHttpClient.class) {
            // Rechecked inside the lock so that two threads racing through the first getInstance
            // do not each construct an instance.
            if (mHttpClient == null) {
                mHttpClient = new XYHttpClient(context);
            }
        }
        return mHttpClient;
    }

    // 公开可调用接口
    public void post(String url, Map<String, String> params, OpenCallBack callBack) {
        LogUtil.w("调用post方法");

        // A null or empty map sends no parameters; otherwise each entry is copied unchanged.
        HttpParams httpParams = new HttpParams();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpParams.put(entry.getKey(), entry.getValue());
            }
        }
        // Logs from the original map, so a null map prints an empty parameter string.
        LogUtil.w("request: > " + url + "?\n    " + httpUtils.getRequestParamsToString(params));

        try {
            ((PostRequest) ((PostRequest) OkGo.post(url).tag(this)).params(httpParams)).execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.w("response: > " + response.getException().toString());

                    // Transport errors and non-200 replies both map to 203 with the same message;
                    // only transport errors also show a toast.
                    callBack.onFail(203, "服务器请求失败");
                    ToastUtils.showToast(mContext, "服务器请求失败");
                }

                @Override
                public void onSuccess(Response<String> response) {
                    // Only a 200 status is parsed and passed on; any other code OkGo delivers here
                    // is turned into a failure.
                    if (response.code() == 200) {
                        LogUtil.w("response: > " + url + "\n   " + SDKUtils.encodingtoStr(response.body()));
                        callBack.onSuccess(XYHttpUtils.responseData(response.body()));

                    } else {

                        callBack.onFail(203, "服务器请求失败");
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * get请求
     */
    public void get(String url, Map<String, String> params, OpenCallBack openCallBack, boolean showDialog) {
        LogUtil.w("调用get方法");
        // The dialog is null after getInstance switched contexts, so it is rebuilt here for the
        // current context.
        if (dialog == null) dialog = new LoadingProgressDialog(mContext);
        if (showDialog) {
            if (dialog != null && mContext != null)
                dialog.show();
        }
        HttpParams httpParams = new HttpParams();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpParams.put(entry.getKey(), entry.getValue());
            }
        }

        LogUtil.w("request: > " + url + "?\n    " + httpUtils.getRequestParamsToString(params));
        ((GetRequest) ((GetRequest) OkGo.get(url).tag(this)).params(httpParams)).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.w("response: > " + response.getException().toString());
                openCallBack.onFail(203, "服务器请求失败");
                // Dismissal does not depend on showDialog; it runs whenever the dialog happens to
                // be showing.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                // No status check here: any response OkGo reports as success is parsed and handed
                // on.
                LogUtil.w("response: > " + url + "\n   " + SDKUtils.encodingtoStr(response.body()));
                openCallBack.onSuccess(XYHttpUtils.responseData(response.body()));
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }
}
