/*
 * Routes a game's SDK calls to one platform object kept in the static sdkapi field, once a
 * start-up flow has built it. initSDK stores the context, app key and init listener, loads
 * InitParams and creates the permissions manager, then calls handleInitFlow. handleInitFlow checks
 * the network and runs MSDKInitManager's init; on success, initPlatformSDK creates sdkapi and
 * hands it any listeners set earlier. Most later calls do nothing while sdkapi is null and forward
 * to it otherwise. Account, payment and ad calls run on the main thread after a 500 ms repeat-tap
 * guard, and exit or missing network fall back to local dialogs.
 */
package com.xy.sdk.mysdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.xy.sdk.http.api.HttpManager;
import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.http.api.client.OpenCallBack;
import com.xy.sdk.mysdk.api.callback.RealNameResultListener;
import com.xy.sdk.mysdk.api.callback.XYAdResultListener;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.api.gamesdk.GameSDK;
import com.xy.sdk.mysdk.model.SDKConstant;
import com.xy.sdk.mysdk.model.init.InitParams;
import com.xy.sdk.mysdk.model.login.LoginDataConfig;
import com.xy.sdk.mysdk.model.pay.MPayInfo;
import com.xy.sdk.mysdk.module.init.GetGameConfig;
import com.xy.sdk.mysdk.module.init.MSDKInitManager;
import com.xy.sdk.mysdk.module.xypermissions.PermissionsManager;
import com.xy.sdk.mysdk.utils.LogUtil;
import com.xy.sdk.mysdk.utils.app.AppUtils;
import com.xy.sdk.track.XYEventManager;

import java.util.HashMap;

/**
 * Subclasses supply only getPlatform; every other behaviour here is shared by all of them.
 */
public abstract class BaseXYGameApi implements XYGameSDKInterface {

    public Context context;
    public XYResultListener baseInitListener;
    public RealNameResultListener realNameResultListener;
    public XYResultListener switchAccountListener;
    public XYResultListener backToLoginListener;
    private String appkey;
    public InitParams initParams;
    /**
     * Static, so one platform object is shared by every instance. It stays null until
     * initPlatformSDK runs, which is why the forwarding methods check it first.
     */
    public static XYGameSDKInterface sdkapi;
    /**
     * Created only in initSDK. onActivityResult and onRequestPermissionsResult use it without a
     * null check, so initSDK must run before them.
     */
    private PermissionsManager permissionsManager;
    private HttpManager httpManager;
    /**
     * Retry counter for deviceInit, shared by all attempts and never reset here.
     */
    public int devInitTime = 1;
    public int InitTime = 1;
    private GetGameConfig gameConfig = null;


    /**
     * 设备信息反馈
     *
     * @param xyResultListener
     */
    public void deviceInit(InitParams initParams, final XYResultListener xyResultListener) {
        // Created on first use and reused by later retries.
        if (httpManager == null) {
            httpManager = new HttpManager(context);
        }
        httpManager.deviceInitReauest(initParams, new OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {

                // Each retry raises the shared counter by one, and a retry is sent only while the
                // counter is 3 or less. Starting from 1, retries go out at 1, 2 and 3, so there
                // are at most four requests in total.
                if (devInitTime <= 3) {
                    deviceInit(initParams, xyResultListener);
                    devInitTime++;
                }

            }

            @Override
            public void onSuccess(ResponseData data) {
                // A reply that arrives with a code other than 200 is retried under the same limit
                // as a transport failure.
                if (data.getCode() != 200) {
                    if (devInitTime <= 3) {
                        deviceInit(initParams, xyResultListener);
                        devInitTime++;
                    }
                }
            }
        });
    }


    /**
     * 第三方原生Application
     */
    public void initApp(Application application) {
        Platform.initApp(application);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
        Platform.invokeattachBaseContext(application, base);
    }

    public void initPlatformSDK(XYResultListener result) {
        // Locks this instance so that two calls cannot build sdkapi at the same time inside this
        // method.
        synchronized (BaseXYGameApi.this) {
            // When getUsesdk() returns 100, GameSDK is built directly with the caller's listener.
            // Otherwise the subclass's getPlatform supplies the object, with a wrapped listener.
            if (initParams.getUsesdk() == 100) {
                sdkapi = new GameSDK(context,result);
            } else {
                sdkapi = getPlatform(context, new XYResultListener() {
                    @Override
                    public void onFail(int code, String msg) {
                        result.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {
                        // The platform's Bundle is dropped, so on this path the caller always gets
                        // an empty Bundle on success.
                        result.onSuccess(new Bundle());
                    }
                });
            }

            // Listeners registered while sdkapi was null were only stored, so they are handed over
            // now to take effect.
            if (switchAccountListener != null) {
                sdkapi.setSwitchAccountListener(switchAccountListener);
            }
            if (backToLoginListener != null){
                sdkapi.setBackToLoginListener(backToLoginListener);
            }
            if (realNameResultListener != null){
                sdkapi.realName(context,realNameResultListener);
            }
        }
    }

    /**
     * Builds the platform object for a subclass and reports that object's own init result through
     * callback.
     */
    public abstract XYGameSDKInterface getPlatform(Context context, XYResultListener callback);

    /**
     * Last call time in milliseconds, shared by every guarded entry point, so a tap on login also
     * blocks a pay call within the window.
     */
    private long clickTime;

    /**
     * 是否快速点击
     *
     * @return true 是快速点击 false 非快速点击
     */
    private boolean isQuickClick() {
        // A call within 500 ms of the previous one is rejected, and the rejected call still moves
        // the window. Example: calls at 1000, 1300 and 1900 give false, true and false, because
        // 1300 − 1000 = 300 and 1900 − 1300 = 600.
        long time = System.currentTimeMillis();
        if ((time - clickTime) > 500) {
            clickTime = time;
            return false;
        }
        clickTime = time;
        return true;
    }

    private void showExitDialog(final XYResultListener callback) {
        // An AlertDialog has to be built and shown on the main thread, so the work is posted to
        // the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                new AlertDialog.Builder(context).setMessage("您确定退出游戏吗？").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming clears the stored login token before reporting success.
                        // Cancelling only closes the dialog and never calls the callback.
                        LoginDataConfig.setLoginToken(context, "");
                        callback.onSuccess(new Bundle());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
            }
        });
    }

    @Override
    public void changeAccount(final Context context, final XYResultListener callback) {
        // A repeated tap returns before the event is recorded, and the callback is not called.
        if (isQuickClick()) {
            return;
        }
        XYEventManager.getInstance().setEvent(SDKConstant.EVENT_LOGIN_ENTER);

        // With no platform object yet, nothing happens and the callback is never called.
        if (sdkapi != null) {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                            sdkapi.changeAccount(context, new XYResultListener() {
                                @Override
                                public void onFail(int code, String msg) {
                                    callback.onFail(code, msg);
                                }

                                @Override
                                public void onSuccess(Bundle bundle) {
                                    callback.onSuccess(bundle);
                                    LogUtil.w("<----切换账号登陆完成==={ "+bundle.toString()+"}");

                                }
                            });

                    }


            });
        }


    }


    @Override
    public void createRoleInfo(HashMap<String, String> extra) {
        if(sdkapi != null){
            sdkapi.createRoleInfo(extra);
        }
    }

    @Override
    public void enterGameInfo(HashMap<String, String> extra) {
        XYEventManager.getInstance().setEvent(SDKConstant.EVENT_ENTER_GAME);
        if(sdkapi != null){
            sdkapi.enterGameInfo(extra);
        }
    }

    @Override
    public void exit(final Context context, final XYResultListener callback) {

        XYEventManager.getInstance().setEvent(SDKConstant.EVENT_EXIT_ENTER);

        // The local dialog is used when there is no platform object or no InitParams, or when
        // platform exit is turned off.
        if (sdkapi == null) {
            showExitDialog(callback);
        } else {

            if (initParams == null) {
                showExitDialog(callback);
                return;
            }

            // When getUsePlatformExit() returns 1, the platform runs its own exit flow. Its onFail
            // is forwarded and logged, and its onSuccess clears the login token as the local
            // dialog does.
            if (initParams.getUsePlatformExit() == 1) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                            sdkapi.exit(context, new XYResultListener() {
                                @Override
                                public void onFail(int code, String msg) {
                                    callback.onFail(code, msg);
                                    LogUtil.w("BaseXYGameApi--->继续游戏");
                                }

                                @Override
                                public void onSuccess(Bundle bundle) {
                                    LoginDataConfig.setLoginToken(context,"");
                                    callback.onSuccess(bundle);
                                }
                            });
                        }

                });


            } else {
                showExitDialog(callback);
            }


        }
    }

    @Override
    public void fixRoleNameInfo(HashMap<String, String> extra) {
        if(sdkapi != null){
            sdkapi.fixRoleNameInfo(extra);
        }
    }

    public GetGameConfig getGameConfig() {
        return gameConfig;
    }

    public void handleInitFlow() {
        // The game config is fetched before the network check, so it is requested even when there
        // is no network.
        gameConfig = MSDKInitManager.getInstance().getGameConfig(context, baseInitListener);
        // Without a network, init is not attempted and the settings dialog is shown.
        if (!AppUtils.isNetworkAvailable(context)) {
            openSetting(context, baseInitListener);
        } else {
            MSDKInitManager.getInstance().init(context, appkey, initParams, new XYResultListener() {
                @Override
                public void onFail(int code, String msg) {
                    baseInitListener.onFail(code, msg);
                }

                @Override
                public void onSuccess(Bundle bundle) {
                    LogUtil.w("初始化完成");

                    // sdkapi is built before success is reported, so the listener can call login
                    // at once. baseInitListener is also handed to the platform, so it can receive
                    // the platform's own result as well.
                    initPlatformSDK(baseInitListener);

                    baseInitListener.onSuccess(bundle);

                }
            });
        }
    }

    public void initSDK(Context context, String appkey, final XYResultListener callback) {

        // These fields must be set before handleInitFlow, which reads context, appkey and
        // initParams.
        baseInitListener = callback;
        this.context = context;
        this.appkey = appkey;
        initParams = MSDKInitManager.getInstance().getMultiConfig(context, appkey);
        // The cast means initSDK needs an Activity as its context.
        permissionsManager = new PermissionsManager(this, (Activity) context, initParams);

        handleInitFlow();
    }

    @Override
    public void realName(Context context, RealNameResultListener realNameResultListener) {
        // Kept so that initPlatformSDK can apply it if sdkapi is created later.
        this.realNameResultListener = realNameResultListener;
        if (sdkapi != null){
            sdkapi.realName(context,realNameResultListener);
        }
    }

    @Override
    public void login(final Context context, final XYResultListener callback) {
        LogUtil.w("BaseXYGameAPI--->sdkapi="+sdkapi);
        // Builds sdkapi on demand, which needs initParams from initSDK. This step runs before the
        // repeat-tap guard, so even a rejected tap creates it.
        if (sdkapi == null) {
            initPlatformSDK(baseInitListener);
        }
        if (isQuickClick()) {
            return;
        }
        XYEventManager.getInstance().setEvent(SDKConstant.EVENT_LOGIN_ENTER);
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                sdkapi.login(context, new XYResultListener() {
                    @Override
                    public void onFail(int code, String msg) {
                        callback.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {
                        callback.onSuccess(bundle);
                    }
                });
            }
        });
    }

    @Override
    public void silentSignIn(Context context, XYResultListener callback) {
        LogUtil.w("BaseXYGameAPI--->sdkapi="+sdkapi);
        if (sdkapi == null) {
            initPlatformSDK(baseInitListener);
        }
        if (isQuickClick()) {
            return;
        }
        XYEventManager.getInstance().setEvent(SDKConstant.EVENT_LOGIN_ENTER);
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                sdkapi.silentSignIn(context, new XYResultListener() {
                    @Override
                    public void onFail(int code, String msg) {
                        callback.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {
                        callback.onSuccess(bundle);
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(sdkapi != null){
            sdkapi.onActivityResult(requestCode, resultCode, data);
        }
        // The permissions manager also receives every activity result, after the platform.
        permissionsManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if(sdkapi != null){
            sdkapi.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if(sdkapi != null){
            sdkapi.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        if(sdkapi != null){
            sdkapi.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        if(sdkapi != null){
            sdkapi.onRestart();
        }
    }

    @Override
    public void onResume() {
        if(sdkapi != null){
            sdkapi.onResume();
        }
    }

    @Override
    public void onStart() {
        if(sdkapi != null){
            sdkapi.onStart();
        }
    }

    @Override
    public void onStop() {
        if(sdkapi != null){
            sdkapi.onStop();
        }
    }

    @Override
    public void pay(final Context context, final MPayInfo mPayInfo, final XYResultListener callback) {
        LogUtil.w("BaseXYGameApi--->pay");

        if (isQuickClick()) {
            return;
        }
        XYEventManager.getInstance().setEvent(SDKConstant.EVENT_PAY_ENTER);
        // Before init completes, the call is only logged and the callback is never called.
        if (sdkapi == null) {
            LogUtil.w("BaseXYGameApi--->初始化未完成");
        }else{
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    sdkapi.pay(context,mPayInfo,callback);
                }

            });
        }
    }
    @Override
    public void Advertising(Context context, String site_id, String adv_type, String isLoad,  XYAdResultListener xyAdResultListener){
        LogUtil.w("BaseXYGameApi--->Advertising");

        if (isQuickClick()) {
            return;
        }
        XYEventManager.getInstance().setEvent(SDKConstant.EVENT_PAY_ENTER);
        if (sdkapi == null) {
            LogUtil.w("BaseXYGameApi--->初始化未完成");
        }else{
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    sdkapi.Advertising(context,site_id,adv_type,isLoad,xyAdResultListener);
                }

            });
        }
    }

    @Override
    public void onBannerClose() {
        if (sdkapi !=  null){
            sdkapi.onBannerClose();
        }
    }

    @Override
    public void jumpLeisureSubject() {
        if (sdkapi !=  null){
            sdkapi.jumpLeisureSubject();
        }
    }


    @Override
    public void startGame() {
        if (sdkapi != null) {
            // Platform.isFirstGame is reset only when a platform object exists to start the game.
            Platform.isFirstGame = 0;
            sdkapi.startGame();
        }
    }

    /**
     * The runnable always waits for a later pass of the main loop, even when the caller is already
     * on the main thread.
     */
    public void runOnUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public void setBackToLoginListener(XYResultListener backToLoginListener) {
        // Stored as well as forwarded, so a listener set before init is still applied by
        // initPlatformSDK.
        this.backToLoginListener = backToLoginListener;
        if (sdkapi != null){
            sdkapi.setBackToLoginListener(backToLoginListener);
        }
    }

    @Override
    public void setContext(Context context) {
        // Later dialogs and platform calls that read this field use the new context.
        this.context = context;
        if (sdkapi != null){
            sdkapi.setContext(context);
        }
    }

    @Override
    public void setSwitchAccountListener(XYResultListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
        if (sdkapi != null){
            sdkapi.setSwitchAccountListener(switchAccountListener);
        }
    }


    @Override
    public void showPersonalDialog(Context context) {
        if (sdkapi !=  null){
            sdkapi.showPersonalDialog(context);
        }
    }

    @Override
    public void showWebDialog(String url) {
        if (sdkapi !=  null){
            sdkapi.showWebDialog(url);
        }
    }

    @Override
    public void upgradeRoleInfo(HashMap<String, String> extra) {
        if(sdkapi != null){
            sdkapi.upgradeRoleInfo(extra);
        }
    }

    /**
     * Static and usable before init. The context must be an Activity, because both buttons finish
     * it.
     */
    public static void openSetting(final Context context, final XYResultListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("开启网络服务");
        builder.setMessage("网络链接存在异常，请检查网络连接！");
        builder.setCancelable(false);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // API levels above 10 open the general settings screen, and older ones open
                // wireless settings. In both cases the current activity is then finished.
                if (Build.VERSION.SDK_INT > 10) {
                    context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                } else {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }                
                ((Activity) context).finish();
                dialog.cancel();
            }
        });
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        builder.show();
    }

}
