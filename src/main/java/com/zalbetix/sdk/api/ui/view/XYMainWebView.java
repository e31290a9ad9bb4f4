/*
 * A WebView subclass that shows a loading dialog on construction and dismisses it when a page
 * finishes. It enables JavaScript, cookies, storage and file access, and adds the XYModel bridge,
 * which forwards page calls to the given WebViewControl, once for every page it loads. Its
 * WebViewClient does not intercept navigations, so links load normally in this view, and load and
 * SSL errors are only logged. No WebChromeClient is set here, so the owner installs one, as
 * XYMainWebWindow does for alerts.
 */
package com.zalbetix.sdk.api.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalbetix.sdk.api.ui.fragment.WebJavascriptInterface;
import com.zalbetix.sdk.api.ui.fragment.WebViewControl;
import com.zalbetix.sdk.api.utils.LogXY;
import com.xy.sdk.mysdk.utils.LoadingProgressDialog;

public class XYMainWebView extends WebView {

   private static final String TAG = "jill";
    /**
     * Wrapped by the XYModel bridge, so it must be assigned in init before initWebViewSettings
     * runs.
     */
    private WebViewControl mCallback;
    /**
     * Shown in init and dismissed when a page finishes loading.
     */
    private LoadingProgressDialog dialog;

    public XYMainWebView(Context context, WebViewControl mCallback) {
        super(context);
        init(context,mCallback);
    }
    public XYMainWebView(Context context, AttributeSet attrs, WebViewControl mCallback){
        // Uses the platform's default webViewStyle attribute through the four-argument
        // constructor.
        this(context, attrs, android.R.attr.webViewStyle, mCallback);
    }

    public XYMainWebView(Context context, AttributeSet attrs, int defStyle, WebViewControl mCallback) {
        super(context, attrs, defStyle);
        init(context,mCallback);
    }

    private void init(Context context, WebViewControl mCallback) {
        this.mCallback = mCallback;
        dialog = new LoadingProgressDialog(context);
        dialog.show();
        initWebViewSettings();
    }

    /**
     * 设置WebView属性，能够执行Javascript脚本
     */
    private void initWebViewSettings() {
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        //android js映射
        addJavascriptInterface(new WebJavascriptInterface(mCallback), "XYModel");
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Only the WebViewClient is installed; alerts depend on whichever WebChromeClient the
        // owner sets afterwards.
        this.setWebViewClient(mWebViewClient);
        this.setVerticalScrollBarEnabled(false); //垂直
        this.setHorizontalScrollBarEnabled(false);//水平
    }


    /**
     * Has no shouldOverrideUrlLoading, so the WebView follows links itself with no extra headers
     * and no scheme handling.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogXY.d("onPageStarted=====" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogXY.d("onPageFinished=====" + url);
            if (dialog != null || dialog.isShowing()) {
                dialog.dismiss();
            }

        }

        /**
         * 网页加载出现错误
         */
        @TargetApi(android.os.Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogXY.d("onReceivedError=====" + error);
            // Only the M-and-above branch includes the error description in the log.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                LogXY.d("加载异常："+request.getMethod()+"==="+request.getUrl().toString()+"***ERR***"+error.getDescription().toString());
            } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                LogXY.d("加载异常："+request.getMethod()+"==="+request.getUrl().toString());
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogXY.d("onReceivedSslError=====" + error);
        }
    };





}
