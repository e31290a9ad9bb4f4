/*
 * Callbacks a web page host implements; the handler in WebJavascriptInterface calls four of them
 * on the main thread.
 */
package com.zalbetix.sdk.api.ui.fragment;

public interface WebViewControl {
    void showLoadingView();

    void hideLoadingView();

    void showWebFragment(String title, String url);

    void hideWebFragment();

    void jsSwitchAccount();

    void showToast(String str);

    boolean openUrl(String url, boolean permissionOpen);

    void setTitle(String title);

    void onFail(String errorCode);

    void onSuccess();
}
