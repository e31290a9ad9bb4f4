/*
 * Shows a payment page in a full-screen XWebView and turns what the page reports into a single
 * activity result. onCreate loads the URL from the PARAM_URL extra with a Referer header. The
 * page's success, failure and close callbacks, and the back key, all end in finishWithResult,
 * which fills the result Intent and finishes. The other WebViewControl callbacks do nothing, or
 * only log or open a link, and onDestroy tears the web view down.
 */
package com.zalbetix.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.zalbetix.sdk.api.ui.XYBaseImpl;
import com.zalbetix.sdk.api.ui.activity.BaseActivity;
import com.zalbetix.sdk.api.ui.fragment.WebViewControl;
import com.zalbetix.sdk.api.ui.view.XWebView;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.mysdk.utils.LogUtil;
import com.xy.sdk.mysdk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付页面：在 XWebView 中打开支付中心，页面通过 "XYModel" 报告结果，
 * 以 setResult(33) 返回 ACTIVITY_SEND_CODE（0 成功，203 失败）和 ACTIVITY_SEND_MSG。
 */
public class XYPayActivity extends Activity implements WebViewControl {

    /**
     * Key of the Intent extra that onCreate reads the payment page URL from.
     */
    public static final String PARAM_URL = "PARAM_URL";
    /**
     * Every outcome uses this same result code, so callers tell success from failure by the
     * ACTIVITY_SEND_CODE extra, not by the request result code.
     */
    private static final int PAY_RESULT = 33;

    private XWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new XWebView(this, this);
        setContentView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", ApiUrl.XY_PAY_REFERER);
        mWebView.loadUrl(getIntent().getStringExtra(PARAM_URL), extraHeaders);
    }

    /**
     * Shared exit path: the code and msg go under BaseActivity's keys, so the caller's
     * onActivityResult reads them the same way as other SDK screens.
     */
    private void finishWithResult(int code, String msg) {
        Intent intent = new Intent();
        intent.putExtra(BaseActivity.ACTIVITY_SEND_CODE, code);
        intent.putExtra(BaseActivity.ACTIVITY_SEND_MSG, msg);
        setResult(PAY_RESULT, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back counts as a cancel: code 203 with the same message hideWebFragment uses.
        finishWithResult(203, "支付取消");
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy and the field is cleared, so later
        // callbacks find no view.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSuccess() {
        finishWithResult(0, "支付成功");
    }

    @Override
    public void onFail(String errorCode) {
        // The page's error code itself becomes the message, under result code 203.
        finishWithResult(203, errorCode);
    }

    @Override
    public void hideWebFragment() {
        finishWithResult(203, "支付取消");
    }

    @Override
    public void showToast(String str) {
        ToastUtils.showToast(this, str);
    }

    /**
     * Loading, web-window and title callbacks are no-ops here because this activity shows only the
     * one web view.
     */
    @Override
    public void showLoadingView() {
    }

    @Override
    public void hideLoadingView() {
    }

    @Override
    public void showWebFragment(String title, String url) {
    }

    @Override
    public void jsSwitchAccount() {
        // Switching account from the pay page is only logged.
        LogUtil.w("XYPayActivity--->switchAccount");
    }

    @Override
    public boolean openUrl(String url, boolean permissionOpen) {
        // Links are handed to XYBaseImpl.openAppUrl with this activity; permissionOpen is ignored.
        return XYBaseImpl.getInstance().openAppUrl(this, url);
    }

    @Override
    public void setTitle(String title) {
    }
}
