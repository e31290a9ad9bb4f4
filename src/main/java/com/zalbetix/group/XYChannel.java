/*
 * Adapts the shared Channel base class to the XYBaseImpl singleton. Calls from the game for login,
 * payment, account, exit and lifecycle events are forwarded to XYBaseImpl.getInstance().
 * XYBaseImpl reports results back through the XYBaseCallback methods implemented here, and most of
 * those pass the result on to getCallback(). Only init hands this object to XYBaseImpl as its
 * callback, so results reach the game only after init has run. A few callbacks
 * (loginSuccessNotify, hideFloatView, showToast) go back into XYBaseImpl instead of to the game.
 */
package com.zalbetix.group;

import android.app.Activity;
import android.content.Intent;

import com.zalbetix.sdk.api.network.XYData;
import com.zalbetix.sdk.api.openapi.XYBaseCallback;
import com.zalbetix.sdk.api.ui.XYBaseImpl;
import com.xy.sdk.gamesdk.interfaces.AllCallback;
import com.xy.sdk.gamesdk.module.channel.Channel;

import org.json.JSONObject;

public class XYChannel extends Channel implements XYBaseCallback {

    @Override
    public void init(Activity activity, AllCallback allCallback) {
        // The base Channel receives allCallback first, before XYBaseImpl is given this object and
        // can begin calling the notify methods below.
        super.init(activity,allCallback);
        XYBaseImpl.getInstance().init(activity,this);
    }

    @Override
    public void login(Activity activity) {
        XYBaseImpl.getInstance().login(activity);
    }

    @Override
    public void alignLogin(Activity activity) {
        XYBaseImpl.getInstance().alignLogin(activity);
    }

    @Override
    public void quickAccount(Activity activity) {
        XYBaseImpl.getInstance().quickAccount(activity);
    }

    @Override
    public void showRealName(Activity activity) {
        XYBaseImpl.getInstance().showRealName(activity);
    }

    @Override
    public void pay(Activity activity, JSONObject payinfoJson) {
        XYBaseImpl.getInstance().pay(activity, payinfoJson);
    }

    @Override
    public void switchAccount(Activity activity) {
        // The activity argument is not passed on; XYBaseImpl's switchAccount takes no arguments.
        XYBaseImpl.getInstance().switchAccount();
    }

    @Override
    public void exit(Activity activity) {
        XYBaseImpl.getInstance().exitGame(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The activity is dropped; only the request code, the result code and the intent go to
        // XYBaseImpl.
        XYBaseImpl.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume(Activity activity) {
        XYBaseImpl.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        XYBaseImpl.getInstance().onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        XYBaseImpl.getInstance().onDestroy(activity);
        // XYBaseImpl is torn down first, then the base Channel's own teardown runs.
        super.onDestroy(activity);
    }

    //登录
    @Override
    public void xyLoginNotify(int resultCode, JSONObject resultMsg) {
        // Login results from XYBaseImpl are passed to the game callback with the code and JSON
        // unchanged.
        getCallback().cLoginNotify(resultCode, resultMsg);
    }

    //登录成功通知
    @Override
    public void loginSuccessNotify(int code, JSONObject resultMsg) {
        // Only resultMsg is passed back into XYBaseImpl; the code argument is not used.
        XYBaseImpl.getInstance().loginSuccessNotify(resultMsg);
    }

    //隐藏浮窗
    @Override
    public void hideFloatView() {
        XYBaseImpl.getInstance().hideFloatView();
    }

    //切换账号
    @Override
    public void xySwitchAccountNotify(int resultCode) {
        // There are two overloads, with and without a result code, and each maps to the matching
        // cSwitchAccountNotify overload.
        getCallback().cSwitchAccountNotify(resultCode);
    }

    //切换账号（无结果码）
    @Override
    public void xySwitchAccountNotify() {
        getCallback().cSwitchAccountNotify();
    }

    //支付
    @Override
    public void xyPayNotify(int resultCode, String resultMsg) {
        getCallback().cPayNotify(resultCode, resultMsg);
    }

    @Override
    public void xyLoginOrderNotify(int resultCode, JSONObject resultMsg) {

    }

    //退出
    @Override
    public void xyExitGame(int resultCode) {
        getCallback().cExitGame(resultCode);
    }

    @Override
    public void xyRealNameNotify(boolean isCertified, JSONObject msg) {
        // Passes the certification flag and its JSON details on to the game unchanged.
        getCallback().cRealNameNotify(isCertified, msg);
    }

    @Override
    public void showToast(String msg) {
        XYBaseImpl.getInstance().showToast(msg);
    }

    /**
     * Both queries read flags held by XYData and do not call into XYBaseImpl.
     */
    public boolean isInitYSDK() {
        return XYData.isInitYSDK();
    }

    public boolean isShowYSDKLogin() {
        return XYData.isShowYSDKLogin();
    }

}
