/*
 * Base type for a channel integration. init stores the AllCallback, getCallback returns it to
 * subclasses, and showToast shows a long toast on the application context held by SdkManager.
 * Every other method, from login and pay through the Activity lifecycle hooks, has an empty body.
 * Calling those on a plain Channel therefore does nothing, and their behavior comes only from a
 * subclass overriding them.
 */
package com.xy.sdk.gamesdk.module.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.Toast;

import com.xy.sdk.gamesdk.interfaces.AllCallback;
import com.xy.sdk.gamesdk.module.manager.SdkManager;

import org.json.JSONObject;

/**
 * 渠道接入的接口
 */
public class Channel {

    /**
     * Stays null until init or setCallback runs; a later init replaces it.
     */
    private AllCallback mCallback;

    /**
     * 保存sdk回调
     *
     * @param tyCallback
     */
    protected void setCallback(AllCallback tyCallback) {
        this.mCallback = tyCallback;
    }

    /**
     * Is protected, so only subclasses and same-package code can read it; it returns null before
     * init.
     */
    protected AllCallback getCallback() {
        return mCallback;
    }

    /**
     * 初始化渠道
     *
     * @param activity
     */
    public void init(Activity activity, AllCallback tyCallback) {
        // Ignores the activity; saving the callback is the only effect. An override must call
        // super.init or setCallback, or getCallback will return null.
        setCallback(tyCallback);
    }

    public void showToast(String msg) {
        // Toast.show needs a thread with a Looper, so call this from the UI thread. Note that
        // getInstance is read as a field, not called.
        Toast.makeText(SdkManager.getInstance.getApplicationContext() , msg , Toast.LENGTH_LONG).show();
    }

    public void login(Activity activity) {

    }

    public void alignLogin(Activity activity) {

    }

    public void quickAccount(Activity activity) {

    }

    public void showRealName(Activity activity) {

    }

    public void reportData(Context context, JSONObject jsonObject) {

    }

    public void pay(Activity activity, JSONObject jsonObject) {

    }

    public void showLoadingView() {

    }

    public void hideLoadingView() {

    }

    public void exit(Activity activity) {

    }

    public void hideFloatView() {

    }

    public void switchAccount(Activity activity) {

    }

    public void initApp(Application application) {

    }

    public void onCreate(Activity activity) {

    }

    public void onStart(Activity activity) {

    }

    public void onResume(Activity activity) {

    }

    public void onPause(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    public void onRestart(Activity activity) {

    }

    public void onDestroy(Activity activity) {

    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    public void onNewIntent(Activity activity, Intent intent) {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    public void payYSDK(Activity activity, String text) {

    }

    public void loginSuccessNotify(int code, JSONObject object) {

    }
}
