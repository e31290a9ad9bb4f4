/*
 * Connects the game-facing Platform calls to the XYGame.API channel SDK. Each request method
 * (login, switch account, pay, exit, real-name) first stores the caller's listener in a field and
 * then calls XYGame.API. The result arrives later through the TYCallback registered in
 * initPlatform, which reads that field and calls onSuccess or onFail. So initPlatform must run
 * before any request, and a listener must be set before the SDK answers. Ads, game init, banners
 * and teardown go to ReflectApi, and lifecycle events are forwarded to XYGame.API with the stored
 * context cast to an Activity.
 */
package com.xy.sdk.mysdk.api.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xy.sdk.data.BaseCache;
import com.xy.sdk.gamesdk.api.TYCallback;
import com.xy.sdk.gamesdk.api.XYGame;
import com.xy.sdk.gamesdk.interfaces.MyLifecycleHandler;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.http.api.httpUtils;
import com.xy.sdk.mysdk.api.Platform;
import com.xy.sdk.mysdk.api.callback.MLoginListener;
import com.xy.sdk.mysdk.api.callback.RealNameResultListener;
import com.xy.sdk.mysdk.api.callback.XYAdResultListener;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.SDKConstant;
import com.xy.sdk.mysdk.model.XYConstant;
import com.xy.sdk.mysdk.model.init.InitParams;
import com.xy.sdk.mysdk.model.init.SDKDataConfig;
import com.xy.sdk.mysdk.model.login.LoginDataConfig;
import com.xy.sdk.mysdk.model.pay.MPayInfo;
import com.xy.sdk.mysdk.utils.LogUtil;
import com.xy.sdk.mysdk.utils.ReflectApi;
import com.xy.sdk.mysdk.utils.TimerUtil;
import com.xy.sdk.mysdk.utils.app.GameUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSDK extends Platform {
    /**
     * Each listener is written by its request method and read inside the TYCallback; a newer
     * request replaces the older listener, so only the latest caller hears the result.
     */
    private XYResultListener payResultListener;
    private XYResultListener loginResultListener;
    private XYResultListener exitResultListener;
    private XYResultListener backLoginResultListener;
    private RealNameResultListener mRealNameResultListener;
    private MPayInfo payInfo;
    /**
     * The context must be an Activity, because it is cast here and on every later XYGame.API call.
     */
    public GameSDK(Context context, XYResultListener xyResultListener) {
        super(context, xyResultListener);
        XYGame.API.onCreate((Activity) context);

    }

    // 下面是预留的Appliction入口
    public static void initApp(Application application, InitParams params) {
        application.registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        ReflectApi.invokeGameAPP(application, params);
    }

    @Override
    public void setContext(Context context) {

    }

    @Override
    public void changeAccount(Context context, XYResultListener listener) {
        super.changeAccount(context, listener);
        // Results after the switch come back through loginNotify, so the caller is stored as the
        // login listener.
        this.loginResultListener = listener;
        XYGame.API.switchAccount((Activity) context);
    }

    @Override
    public void exit(Context context, XYResultListener listener) {
        // exitGame calls this listener only for CODE_SUCCESS; any other code gives the caller no
        // callback.
        this.exitResultListener = listener;
        XYGame.API.exitGame((Activity) context);
    }

    @Override
    public void initPlatform(Context context) {
        XYGame.API.init((Activity) context, new TYCallback() {

            @Override
            public void switchAccountNotify() {
                // Stops the heartbeat timer and resets the started-game state, so the next entry
                // starts a new session.
                TimerUtil.getInstance().destroy(ApiUrl.XY_HEART_TIME);
                isFirstGame = 0;
                isStartGame = false;
                if(backLoginResultListener != null){
                    backLoginResultListener.onSuccess(new Bundle());
                }else {
                    LogUtil.w("个人中心切换用户回调接口为空：无返回值");
                }
            }

            @Override
            public void switchAccountNotify(int state) {
                // The state value is ignored; any notification reports success to the inherited
                // switchAccountListener if one is set.
                if(switchAccountListener != null){
                    switchAccountListener.onSuccess(new Bundle());
                }
            }

            @Override
            public void loginNotify(int code, JSONObject jsonObject) {
                // Every code other than CODE_FAILURE is treated as a successful login. A failure
                // passes the JSON "msg" text with code 203; if "msg" is missing, the JSONException
                // is only printed and the listener hears nothing.
                if (code == CODE_FAILURE) {
                    try {
                        loginResultListener.onFail(203, jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The SDK JSON goes to the shared Platform success path as a string; this
                    // MLoginListener ignores the token and uid.
                    loginGameSuccessCallback(context,jsonObject.toString(),loginResultListener, new MLoginListener() {
                        @Override
                        public void data(String token, String uid) {
                        }
                    });

                }
            }

            @Override
            public void payNotify(int code, String message) {
                // Only CODE_SUCCESS counts as paid; every other code becomes onFail with code 203.
                if (code == CODE_SUCCESS) {
                    payResultListener.onSuccess(new Bundle());
                } else {
                    payResultListener.onFail(203, message);
                }
            }

            @Override
            public void exitGame(int code) {
                if (code == CODE_SUCCESS) {
                    // The saved login token is cleared to an empty string before the exit
                    // succeeds.
                    LoginDataConfig.setLoginToken(context, "");
                    exitResultListener.onSuccess(new Bundle());
                }
            }

            @Override
            public void realNameNotify(boolean isCertified, JSONObject jsonObject){
                // GameSDK.super is needed inside the anonymous class; the listener used here is
                // the one saved by realName.
                GameSDK.super.realResultCallback(false,isCertified,jsonObject,mRealNameResultListener);
            }
        });
        ReflectApi.invokeGameInit((Activity) context, context, SDKDataConfig.getDeviceID(context));
    }

    @Override
    public void loginPlatform(XYResultListener listener) {
        this.loginResultListener = listener;
        // Login type 3 selects the quick-account flow; any other value uses the normal login.
        if (initParams.getLoginType() == 3) {
            XYGame.API.quickAccount((Activity) context);
        } else {
            XYGame.API.login((Activity) context);
        }
    }

    @Override
    public void silentSignInPlatform(Context context, XYResultListener listener) {
        this.loginResultListener = listener;
        // Shares loginResultListener, so silent sign-in results also arrive through loginNotify.
        XYGame.API.alignLogin((Activity) context);
    }

    @Override
    public void silentSignInSuccess() {

    }

    @Override
    public void realName(Context context, RealNameResultListener listener) {
        // Only stores the listener; the result comes from realNameNotify.
        this.mRealNameResultListener = listener;

    }

    @Override
    public void payPlatform(Context context, MPayInfo payInfo, String orderID, XYResultListener listener) {
        LogUtil.w("GameSDK---->pay");
        this.payInfo = payInfo;
        this.payResultListener = listener;
        HashMap<String, String> map = new HashMap<>();
        // Whole seconds: 12345678 ms gives "12345".
        map.put(SDKConstant.TM, (System.currentTimeMillis()/1000) + "");

        map.put(XYConstant.XY_GAME_CCHID, SDKDataConfig.getCCHID(context));
        map.put(SDKConstant.GAME_APPID, SDKDataConfig.getAppID(context));
        map.put(XYConstant.XY_GAME_MDID, SDKDataConfig.getMDID(context));
        map.put("access_token", payInfo.getAccess_token());
        map.put("m_order_no", orderID);
        map.put("order_amt", payInfo.getDmoney() + "");
        map.put("currency", "CNY");
        map.put("product_id", payInfo.getProductId());
        map.put("product_name", payInfo.getProductName());
        map.put("product_amount", payInfo.getProductNum() + "");
        map.put("product_desc", payInfo.getProductDesc());
        map.put("ext", payInfo.getDext());
        try {
            // The signature covers all entries put so far and is then stored under "sign", so it
            // is not part of its own input. On IOException the order is sent without a sign.
            String key = httpUtils.getKey(map, context);
            LogUtil.w("GameSdk:pay--sign=" + key);
            map.put(SDKConstant.XY_GAME_SIGN, key);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The outcome arrives later through payNotify to payResultListener.
        XYGame.API.pay((Activity) context, GameUtils.mapforJson(map));
    }

    @Override
    public void realPlatform() {
        XYGame.API.showRealName((Activity) context);
    }

    @Override
    public void adPlatform(Context context, String type, String isLoad, JSONObject jsonObject, XYAdResultListener listener) {
        LogUtil.w("GameSDK--->ad");
        ReflectApi.invokeGameAdv(context, type, isLoad, jsonObject,listener);
    }

    @Override
    public void ActivityResultPlatform(int requestCode, int resultCode, Intent data) {
        XYGame.API.onActivityResult((Activity) context, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }


    @Override
    public void showPersonalDialog(Context context) {

    }

    @Override
    public void attachBaseContext(Application application, Context baseContext) {

    }


    @Override
    public void showWebDialog(String html) {

    }
    @Override
    public void onPause() {
        super.onPause();
        XYGame.API.onPause((Activity) context);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        XYGame.API.onStart((Activity) context);
    }

    @Override
    public void onResume() {
        super.onResume();
        XYGame.API.onResume((Activity) context);

    }

    @Override
    public void onStop()
    {
        XYGame.API.onStop((Activity) context);
    }

    @Override
    public void onRestart()
    {
        XYGame.API.onRestart((Activity) context);
    }
    @Override
    public void onDestroy() {
        XYGame.API.onDestroy((Activity) context);
        ReflectApi.invokeDestroy(context);
    }

    /**
     * Unlike the lifecycle methods, this and onNewIntent use the Activity passed in rather than
     * the stored context.
     */
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        XYGame.API.onWindowFocusChanged(activity, hasFocus);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        XYGame.API.onNewIntent(activity, intent);
    }

    @Override
    public void setBackToLoginListener(XYResultListener listener) {
        super.setBackToLoginListener(listener);
        // Kept here too, because switchAccountNotify and backtoLoginPlatform read this field
        // directly.
        this.backLoginResultListener = listener;
    }

    @Override
    public void setSwitchAccountListener(XYResultListener listener) {
        super.setSwitchAccountListener(listener);
    }

    @Override
    public void backtoLoginPlatform() {
        XYGame.API.hideFloatView();
        // Drops the cached account, user info and pre-login default, so the next login starts
        // without a saved user.
        BaseCache.CACHE.remove("account_userinfo");
        BaseCache.CACHE.remove("user_info");
        BaseCache.CACHE.removePREloginDef();
        // Resets the session flags; the listener is notified only if one has been set.
        isFirstGame = 0;
        isStartGame = false;
        enterGame = true;
        fatigueHeartState = false;
        if(backLoginResultListener != null){
            backLoginResultListener.onSuccess(new Bundle());
        }
    }

    @Override
    public void onBannerClose() {
        ReflectApi.invokecloseBanner(context);
    }
}
