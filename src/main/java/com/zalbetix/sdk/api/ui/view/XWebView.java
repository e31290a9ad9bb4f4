package com.zalbetix.sdk.api.ui.view;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalbetix.sdk.api.ui.fragment.WebJavascriptInterface;
import com.zalbetix.sdk.api.ui.fragment.WebViewControl;
import com.zalbetix.sdk.api.utils.LogXY;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.mysdk.utils.LoadingProgressDialog;
import com.xy.sdk.mysdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class XWebView extends WebView {

   private static final String TAG = "jill";
    /**
     * Receives both the bridge's calls and the payment-scheme URLs; it is assigned in init before
     * the bridge object is built from it.
     */
    private WebViewControl mCallback;
    /**
     * Shown by init as soon as the view exists and dismissed from onPageFinished.
     */
    private LoadingProgressDialog dialog;
    private boolean isFirstLoad = true;

    public XWebView(Context context,WebViewControl mCallback) {
        super(context);
        init(context,mCallback);
    }
    /**
     * Delegates to the four-argument constructor with the platform's default webViewStyle
     * attribute.
     */
    public XWebView(Context context, AttributeSet attrs,WebViewControl mCallback){
        this(context, attrs, android.R.attr.webViewStyle, mCallback);
    }

    public XWebView(Context context, AttributeSet attrs, int defStyle, WebViewControl mCallback) {
        super(context, attrs, defStyle);
        init(context,mCallback);
    }

    /**
     * The callback must be stored before initWebViewSettings, because the XYModel bridge created
     * there wraps mCallback.
     */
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
        // mWebViewClient and mWebChromeClient are field initializers, which run after super()
        // returns and before the constructor body calls init, so both are already set when
        // installed here.
        this.setWebViewClient(mWebViewClient);
        this.setWebChromeClient(mWebChromeClient);
        this.setVerticalScrollBarEnabled(false); //垂直
        this.setHorizontalScrollBarEnabled(false);//水平
    }


    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogXY.d("shouldOverrideUrlLoading=====" + url);
            // Payment-app scheme URLs are not pages for this view: they go to the callback with
            // newPage true, and returning true keeps the WebView from trying to load them itself.
            if (url.startsWith("weixin://")) { //微信支付
                LogUtil.w("-------weixin---");
                mCallback.openUrl(url,true);
                return true;
            } else if (url.startsWith("alipays://")) { //支付宝支付
                LogUtil.w("-------alipays---");
                mCallback.openUrl(url,true);
                return true;
            }
            // Only pages on the hosts of the SDK's own pages (from the init reply) get the bridge.
            String host = Uri.parse(url).getHost();
            boolean sdkPage = false;
            for (String page : new String[]{ApiUrl.XY_PAY_CENTER, ApiUrl.XY_PAY_REFERER,
                    ApiUrl.XY_USER_AGREEMENT, ApiUrl.XY_USER_SERVICE, ApiUrl.XY_KEFU_CENTER,
                    ApiUrl.XY_FATIGUE_INFO}) {
                // The OR accumulates over all six listed pages, so one host match is enough to
                // keep the bridge.
                sdkPage |= host != null && host.equals(Uri.parse(page).getHost());
            }
            // The bridge is added or removed before loadUrl below, so the page about to load gets
            // the XYModel object only when its host matched.
            if (sdkPage) {
                addJavascriptInterface(new WebJavascriptInterface(mCallback), "XYModel");
            } else {
                removeJavascriptInterface("XYModel");
            }
            // Every other URL is loaded again by this view with XY_PAY_REFERER as Referer, and
            // returning true cancels the WebView's own navigation in favour of this load.
            Map<String,String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", ApiUrl.XY_PAY_REFERER);
            view.loadUrl(url,extraHeaders);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.w("onPageStarted=====" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.w("onPageFinished=====" + url);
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
            LogUtil.w("onReceivedError=====" + error);
            // The error description is read only on M and above; the Lollipop branch logs just the
            // request method and URL.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                LogUtil.w("加载异常："+request.getMethod()+"==="+request.getUrl().toString()+"***ERR***"+error.getDescription().toString());
            } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                LogUtil.w("加载异常："+request.getMethod()+"==="+request.getUrl().toString());
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtil.w("onReceivedSslError=====" + error);
        }
    };



    private WebChromeClient mWebChromeClient = new WebChromeClient(){
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            LogUtil.w("onJsAlert");
            AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
            builder.setTitle(null);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
            builder.show();

            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtil.w("加载进度"+newProgress);

        }
    };

}
