/*
 * Base class for platform channel adapters; it holds shared static SDK state and routes login,
 * payment, ads and role reports through HttpManager before handing off to abstract hooks that
 * subclasses implement. Initialisation has an order: initApp must run first to load initParams and
 * initEvent, because the constructor and most methods read initEvent. Payment goes from pay
 * through an optional fatigue payment check (isGamePay) and an order request (isPay) to
 * payPlatform. The minor play-time check is driven by startGame, realResultCallback and timeOver;
 * these call fatigueHeart, which either shows a FatigueDialog or loops back into startGame while a
 * TimerUtil countdown paces later checks.
 */
package com.xy.sdk.mysdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.http.api.HttpManager;
import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.http.api.client.OpenCallBack;
import com.xy.sdk.mysdk.api.callback.FatigueCallback;
import com.xy.sdk.mysdk.api.callback.FatiguePayCallback;
import com.xy.sdk.mysdk.api.callback.MLoginListener;
import com.xy.sdk.mysdk.api.callback.RealNameResultListener;
import com.xy.sdk.mysdk.api.callback.XYAdResultListener;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.api.gamesdk.GameSDK;
import com.xy.sdk.mysdk.model.XYConstant;
import com.xy.sdk.mysdk.model.init.InitEvent;
import com.xy.sdk.mysdk.model.init.InitParams;
import com.xy.sdk.mysdk.model.init.SDKDataConfig;
import com.xy.sdk.mysdk.model.login.LoginDataConfig;
import com.xy.sdk.mysdk.model.pay.MPayInfo;
import com.xy.sdk.mysdk.module.fatigue.FatigueDialog;
import com.xy.sdk.mysdk.module.fatigue.FatiguePayhandle;
import com.xy.sdk.mysdk.module.fatigue.Fatiguehandle;
import com.xy.sdk.mysdk.module.init.MSDKInitManager;
import com.xy.sdk.mysdk.module.login.MLoginHandle;
import com.xy.sdk.mysdk.privacy.ResUtil;
import com.xy.sdk.mysdk.utils.AdapterUtil;
import com.xy.sdk.mysdk.utils.LogUtil;
import com.xy.sdk.mysdk.utils.ReflectApi;
import com.xy.sdk.mysdk.utils.ReflectEvent;
import com.xy.sdk.mysdk.utils.TimerUtil;
import com.xy.sdk.mysdk.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台的初始化，登录，退出，支付等
 */

public abstract class Platform implements XYGameSDKInterface, TimerUtil.TimeOverCallback {
    /**
     * In this class, only changeAccount resets it to 0; pay, timeOver and the first accepted
     * startGame set it to 1.
     */
    protected static int isFirstGame;//0-第一次请求防沉迷接口，该状态下作为初始化走防沉迷接口 1-进入游戏请求
    protected static boolean enterGame = true;//true-未进入过游戏 false-已经进入过游戏 若进入过游戏则出现风险需要退出登录

    protected static boolean fatigueHeartState = false;//true 正在请求防沉迷，不再发起请求 false 可请求

    /**
     * These are static, so all Platform instances share them and each new call replaces the stored
     * listener; onInitFail, onLoginFail and onPayFail report through them.
     */
    protected static XYResultListener initListener;
    protected static XYResultListener loginListener;
    protected static XYResultListener payListener;
    protected static XYResultListener upgradeRoleInfoListener;
    protected static XYResultListener switchAccountListener;
    protected static XYResultListener backToLoginListener;

    /**
     * Static and set by the constructor; onPause and onResume cast it to Activity, so those calls
     * fail unless an Activity was passed in.
     */
    protected static Context context;
    /**
     * Both are filled by initApp; the constructor dereferences initEvent immediately, so initApp
     * has to run before any Platform is built.
     */
    protected static InitParams initParams;
    protected static InitEvent initEvent;

    /**
     * Sent with every order request made by isPay.
     */
    protected String ext = "";

    protected HttpManager httpManager = null;

    /**
     * Works as a payment lock: pay takes it only after the login check, and every completion path
     * of isGamePay and isPay sets it back to true; while it is false, a new pay call returns
     * without calling its listener.
     */
    protected boolean isPay = true;
    /**
     * Lets initApp invoke the MSA hook only once per process, even if initApp runs again.
     */
    public static boolean isOaid = true;
    protected boolean isStartGame = false;//该值用于时间到了的时候判断是否停止倒计时
    protected boolean isStatu = false;//true 不显示防沉迷界面 false显示防沉迷界面
    protected int identify = 3;//实名后返回的类型
    protected int age = 0;//实名后返回的年龄

    /**
     * The steps run in a fixed order: the event SDK is initialised, then the heartbeat timer is
     * registered with this object as its TimeOverCallback, and then initPlatform runs last, so the
     * subclass already finds httpManager and the timer set up.
     */
    public Platform(Context ctx, XYResultListener listener) {
        LogUtil.w("Platform init--->");
        context = ctx;
        initListener = listener;
        httpManager = new HttpManager(context);
        // The value "1" in getIsEvent turns on event reporting; the same check gates every
        // ReflectEvent call in this class.
        if (initEvent.getIsEvent().equals("1")) {
            ReflectEvent.invokeEventInit(context, initEvent, SDKDataConfig.getDeviceID(context), SDKDataConfig.getMDID(context));
        }
        TimerUtil.getInstance().init(context, ApiUrl.XY_HEART_TIME, this);
        initPlatform(ctx);
    }

    @Override
    public void login(Context ctx, XYResultListener listener) {
        loginListener = listener;
        // Silent sign-in is used when loginType is 2 or silentLogin is 1; for example, loginType 1
        // with silentLogin 0 goes to loginPlatform.
        if (initParams.getLoginType() == 2 || initParams.getSilentLogin() == 1) {
            silentSignInPlatform(ctx, listener);
        } else {
            loginPlatform(listener);
        }
    }

    @Override
    public void silentSignIn(Context ctx, XYResultListener listener) {
        // Routes exactly like login, so both entry points behave the same and both replace
        // loginListener.
        loginListener = listener;
        if (initParams.getLoginType() == 2 || initParams.getSilentLogin() == 1) {
            silentSignInPlatform(ctx, listener);
        } else {
            loginPlatform(listener);
        }
    }

    public abstract void adPlatform(Context activity, String adv_type, String isLoad, JSONObject data, XYAdResultListener xyAdResultListener);

    public abstract void initPlatform(Context ctx);

    public abstract void loginPlatform(XYResultListener listener);

    public abstract void silentSignInPlatform(Context ctx, XYResultListener listener);

    /**
     * orderNo is chosen by isPay: m_order_no when usesdk is 100, otherwise cch_data.
     */
    public abstract void payPlatform(Context ctx, MPayInfo payInfo, String orderNo, XYResultListener listener);

    public abstract void ActivityResultPlatform(int requestCode, int resultCode, Intent data);

    /**
     * Called when the player taps the real-name button in either fatigue dialog.
     */
    public abstract void realPlatform();

    /**
     * Called from the fatigue dialog's exit paths, each followed by destroying the heartbeat
     * timer.
     */
    public abstract void backtoLoginPlatform();

    @Override
    public void jumpLeisureSubject() {
    }

    @Override
    public void changeAccount(Context context, XYResultListener listener) {
        // This only records the listener; no login request is sent here.
        loginListener = listener;
        // An account switch stops the heartbeat and resets isFirstGame, enterGame and
        // fatigueHeartState, so the next startGame makes a fresh first fatigue request.
        TimerUtil.getInstance().destroy(ApiUrl.XY_HEART_TIME);
        isFirstGame = 0;
        isStartGame = false;
        enterGame = true;
        fatigueHeartState = false;
    }

    @Override
    public void createRoleInfo(HashMap<String, String> map) {
        if (initEvent.getIsEvent().equals("1")) {
            ReflectEvent.invokeEventUpdateLevel(map);
        }
        // Each role report posts the map under its own action tag (create, enter, update or
        // up_level); only create and up_level also send the level event.
        httpManager.roleInfoPost("create", map);
    }

    @Override
    public void enterGameInfo(HashMap<String, String> map) {
        httpManager.roleInfoPost("enter", map);
    }

    @Override
    public void exit(Context context, XYResultListener listener) {
        LogUtil.w("Platform--->exit");
    }

    @Override
    public void fixRoleNameInfo(HashMap<String, String> map) {
        httpManager.roleInfoPost("update", map);
    }

    @Override
    public void realName(Context context, RealNameResultListener listener) {

    }

    @Override
    public void showPersonalDialog(Context context) {

    }

    @Override
    public void showWebDialog(String url) {
    }

    @Override
    public void upgradeRoleInfo(HashMap<String, String> map) {
        if (initEvent.getIsEvent().equals("1")) {
            ReflectEvent.invokeEventUpdateLevel(map);
        }
        httpManager.roleInfoPost("up_level", map);
    }

    public void silentSignInResult(Context ctx, XYResultListener listener) {
        // Failures pass the server code and message through unchanged; on success the register
        // event is sent, loginData gets a listener that does nothing, and silentSignInSuccess runs
        // right after loginData returns.
        httpManager.silentSignInReauest(new OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                listener.onFail(code, msg);
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                if (initEvent.getIsEvent().equals("1")) {
                    ReflectEvent.invokeEventRegister("examplesdk");
                }
                MLoginHandle.loginData(ctx, responseData, listener, new MLoginListener() {
                    @Override
                    public void data(String state, String message) {

                    }
                });
                silentSignInSuccess();
            }
        }, true);
    }

    /**
     * Empty hook for subclasses; silentSignInResult calls it after each successful silent sign-in
     * response.
     */
    public void silentSignInSuccess() {

    }

    /**
     * Exchanges the platform token through mLogin; on failure both listeners are told,
     * mLoginListener with state "203", and on success mLoginListener gets "0" before loginData
     * runs.
     */
    public void loginSuccessCallback(Context ctx, String token, XYResultListener listener, MLoginListener mLoginListener) {
        LogUtil.w("loginSuccessCallback");
        httpManager.mLogin(token, new OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                listener.onFail(code, msg);
                mLoginListener.data("203", msg);
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                mLoginListener.data("0", "登录成功");
                if (initEvent.getIsEvent().equals("1")) {
                    ReflectEvent.invokeEventLogin("examplesdk");
                }
                MLoginHandle.loginData(ctx, responseData, listener, mLoginListener);
            }
        });
    }

    /**
     * Sends no mLogin request; myToken goes straight to loginMyData, and mLoginListener is not
     * called here.
     */
    public void loginGameSuccessCallback(Context ctx, String myToken, XYResultListener loginListener, MLoginListener mLoginListener) {
        if (initEvent.getIsEvent().equals("1")) {
            ReflectEvent.invokeEventLogin("examplesdk");
        }
        MLoginHandle.loginMyData(ctx, myToken, loginListener);
    }


    @Override
    public void setBackToLoginListener(XYResultListener listener) {
        backToLoginListener = listener;
    }

    @Override
    public void setSwitchAccountListener(XYResultListener listener) {
        switchAccountListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultPlatform(requestCode, resultCode, data);
    }

    public void onInitFail(String msg) {
        // Reports the fixed code 203 and logs the message under the "init" tag; initListener is
        // set by the constructor.
        initListener.onFail(203, msg);
        httpManager.sdkErrorLogPost("init", msg);
    }

    public void onLoginFail(String msg) {
        // Relies on loginListener having been set by login, silentSignIn or changeAccount.
        loginListener.onFail(203, msg);
        httpManager.sdkErrorLogPost("login", msg);
    }

    @Override
    public void onPause() {
        if (initEvent.getIsEvent().equals("1")) {
            ReflectEvent.invokeEventPause(context);
        }
        // Hides the system bottom UI on both pause and resume.
        AdapterUtil.hideBottomUIMenu((Activity) context);
        // The countdown is paused only after startGame has accepted a check, so onResume picks up
        // the same timer.
        if (isStartGame)
            TimerUtil.getInstance().stop();
    }

    public void onPayFail(String msg) {
        // Relies on payListener having been set by pay.
        payListener.onFail(203, msg);
        httpManager.sdkErrorLogPost("pay_order", msg);
    }

    /**
     * Meant to run in Application setup; the null checks load each configuration only once, while
     * the event app hook, XYAPP and GameSDK are invoked on every call.
     */
    public static void initApp(Application application) {
        if (initParams == null) {
            initParams = MSDKInitManager.getInstance().getMultiConfig(application, "");
        }
        if (initEvent == null) {
            initEvent = MSDKInitManager.getInstance().getEventConfig(application);
        }
        ReflectEvent.invokeEventApp(application, initEvent);
        if (isOaid) {
            ReflectApi.invokeMsaSDK(application);
            isOaid = false;
        }
        ReflectApi.invokeXYAPP(application, initParams);
        GameSDK.initApp(application, initParams);
    }


    public static void invokeattachBaseContext(Application application, Context base) {
        // Forwards the Application's base context to the reflected hook.
        ReflectApi.invokeattachBaseContext(application, base);
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
        if (initEvent.getIsEvent().equals("1")) {
            ReflectEvent.invokeEventResume(context);
        }
        AdapterUtil.hideBottomUIMenu((Activity) context);
        if (isStartGame)
            TimerUtil.getInstance().start();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void pay(Context ctx, MPayInfo payInfo, XYResultListener listener) {
        // payListener and isFirstGame are updated before the lock check, so even a rejected call
        // changes them.
        payListener = listener;
        isFirstGame = 1;
        LogUtil.w("Platform--->pay");
        if (!isPay) {
            return;
        }
        // Without a login token, only a toast is shown; the listener is not called and the lock
        // stays free.
        if (LoginDataConfig.getLoginToken(ctx) == "" || LoginDataConfig.getLoginToken(ctx).equals("")) {
            ToastUtils.showToast(ctx, "请登录之后再发起支付");
            return;
        }
        isPay = false;
        // An empty access token is filled from the stored login token before the order is sent.
        if (payInfo.getAccess_token() == "" || "".equals(payInfo.getAccess_token())) {
            payInfo.setAccess_token(LoginDataConfig.getLoginToken(ctx));
        }
        // When usesdk is 100, a fatigue payment check runs first; for any other value, the order
        // is placed directly.
        if (initParams.getUsesdk() == 100) {
            isGamePay(ctx, payInfo, listener);
        } else {
            isPay(ctx, payInfo, listener);
        }
    }

    /**
     * Asks the server whether this player may pay; FatiguePayhandle parses the reply, and each
     * refusal releases the lock and reports code 203 to the caller.
     */
    private void isGamePay(Context ctx, MPayInfo payInfo, XYResultListener listener) {
        httpManager.payFatigueResult(payInfo, new OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                isPay = true;
                listener.onFail(code, msg);
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                if (responseData.getCode() == 200) {
                    if (responseData.getData() != null) {
                        FatiguePayhandle.fatiguePayData(responseData.getData(), new FatiguePayCallback() {
                            @Override
                            public void fatiguePayResult(boolean isState, int fatigueState, String message) {
                                // Example: isState false with fatigueState 2 shows the dialog with
                                // the real-name flag true and fails with the restriction message;
                                // isState true, whatever the state, goes on to place the order.
                                if (!isState && (fatigueState == 2 || fatigueState == 3 || fatigueState == 1)) {
                                    isPay = true;
                                    showDialogPay(true, message);
                                    listener.onFail(203, "支付受到限制");
                                } else if (!isState && fatigueState == 0) {
                                    isPay = true;
                                    showDialogPay(false, message);
                                    listener.onFail(203, "支付受到限制");
                                } else {
                                    //支付未受限制，继续下单
                                    isPay(ctx, payInfo, listener);
                                }
                            }

                            @Override
                            public void fatiguePayFail() {
                                isPay = true;
                                listener.onFail(203, "支付数据解析异常");
                            }
                        });
                    } else {
                        isPay = true;
                        listener.onFail(203, "服务器下发异常");
                    }
                } else {
                    isPay = true;
                    listener.onFail(203, "支付请求失败");
                }
            }
        });
    }

    private void isPay(Context ctx, MPayInfo payInfo, XYResultListener listener) {
        // Places the order with ext; both callbacks release the lock first, so it is already free
        // while payPlatform runs.
        httpManager.payOrderReauest(payInfo, ext, new OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                isPay = true;
                LogUtil.w("my pay onFail");
                listener.onFail(code, msg);

            }

            @Override
            public void onSuccess(ResponseData responseData) {
                isPay = true;
                if (responseData.getCode() == 200) {
                    try {
                        // If m_order_no or cch_data is missing, JSONException is thrown and the
                        // caller gets 203 with the payment error message.
                        JSONObject jsonObject = new JSONObject(responseData.getData());
                        String mOrderNo = jsonObject.getString("m_order_no");
                        String cchData = jsonObject.getString("cch_data");
                        // Example: with usesdk 100, the platform receives m_order_no; with any
                        // other value, it receives cch_data.
                        if (initParams.getUsesdk() != 100) {
                            mOrderNo = cchData;
                        }
                        LogUtil.w("my pay onSuccess=" + mOrderNo);
                        // The wrapper passes the platform result to the caller first, then reports
                        // the purchase event.
                        payPlatform(ctx, payInfo, mOrderNo, new XYResultListener() {
                            @Override
                            public void onFail(int code, String msg) {
                                listener.onFail(code, msg);
                                if (initEvent.getIsEvent().equals("1")) {
                                    // The amount is sent in hundredths, rounded: getDmoney 6.0
                                    // gives "600". The sixth argument is "1" on failure and "0" on
                                    // success.
                                    ReflectEvent.invokeEventPurchase("gold", payInfo.getProductName(), payInfo.getProductId()
                                            , "1", "examplesdk", "1", String.valueOf(Math.round(payInfo.getDmoney() * 100.0F)));
                                }
                            }

                            @Override
                            public void onSuccess(Bundle bundle) {
                                listener.onSuccess(bundle);
                                if (initEvent.getIsEvent().equals("1")) {
                                    ReflectEvent.invokeEventPurchase("gold", payInfo.getProductName(), payInfo.getProductId()
                                            , "1", "examplesdk", "0", String.valueOf(Math.round(payInfo.getDmoney() * 100.0F)));
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onFail(203, "支付异常");
                    }
                } else {
                    // A non-200 reply shows the server message as a toast and passes the same
                    // message with code 203.
                    ToastUtils.showToast(ctx, responseData.getMsg());
                    listener.onFail(203, responseData.getMsg());
                }
            }
        });
    }

    @Override
    public void startGame() {
        if (LoginDataConfig.getLoginToken(context) == "" || LoginDataConfig.getLoginToken(context).equals("")) {
            ToastUtils.showToast(context, "请登录之后再进入游戏");
            return;
        } else {
            LogUtil.w("age=" + age + " isFirstGame=" + isFirstGame);
            if (enterGame && !fatigueHeartState && ApiUrl.XY_ONLINE_STATE.equals("true") && !isStatu && age < 18) {
                // This lets onPause and onResume stop and restart the countdown.
                isStartGame = true;
                // The first accepted call sends a request at once; later calls only start the
                // timer, whose expiry calls timeOver, which requests again, and each allowed
                // result comes back here to restart the timer.
                if (isFirstGame == 0) {
                    isFirstGame = 1;
                    LogUtil.w("第一次请求防沉迷");
                    fatigueHeart();
                } else {
                    LogUtil.w("请求防沉迷");
                    TimerUtil.getInstance().start();
                }
            }
        }
    }

    private void fatigueHeart() {
        // This is set before the request so that startGame cannot start a second one. Every
        // allowing outcome clears it. The two restricting branches leave it true, which keeps
        // startGame from sending further requests until the next return to login or account
        // switch.
        fatigueHeartState = true;
        // A failed request counts as allowed. If isFirstGame is still 0, for example when
        // realResultCallback started the request, the startGame call sends one more immediate
        // request instead of starting the timer.
        httpManager.fatigueReauest(new OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                fatigueHeartState = false;
                LogUtil.w("time over fatigue fail:" + code + "/" + msg);
                startGame();
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                if (responseData.getCode() == 200) {
                    LogUtil.w("time over fatigue success:" + responseData.getData());
                    if (responseData.getData() != null) {
                        // Fatiguehandle parses the data and calls back with whether play is
                        // allowed and a state number.
                        Fatiguehandle.fatigueMyData(responseData.getData(), new FatigueCallback() {
                            @Override
                            public void fatigueResult(boolean isState, int fatigueState, String message) {
                                if (!isState && (fatigueState == 2 || fatigueState == 3 || fatigueState == 1)) {
                                    // Only states 1 to 3 set enterGame to false, so startGame's
                                    // check is skipped until the next return to login or account
                                    // switch. State 0 shows the dialog but leaves enterGame true.
                                    if (enterGame) {
                                        enterGame = false;
                                        showDialogMsg(true, true, message);
                                        TimerUtil.getInstance().destroy(ApiUrl.XY_HEART_TIME);
                                    }
                                } else if (!isState && fatigueState == 0) {
                                    // State 0 uses isExit true, so "以后再说" in this dialog also
                                    // returns to login.
                                    if (enterGame) {
                                        LogUtil.w("提示防沉迷信息");
                                        showDialogMsg(true, false, message);
                                        TimerUtil.getInstance().destroy(ApiUrl.XY_HEART_TIME);
                                    }
                                } else {
                                    // An allowed result clears the in-flight flag; startGame then
                                    // restarts the countdown for the next check.
                                    LogUtil.w("允许进入游戏");
                                    fatigueHeartState = false;
                                    startGame();
                                }
                            }

                            @Override
                            public void fatigueFail() {
                                //失败则允许进入游戏
                                LogUtil.w("服务器请求成功，数据解析失败");
                                fatigueHeartState = false;
                                startGame();
                            }
                        });
                    } else {
                        LogUtil.w("服务器请求成功，但未返回数据");
                        //失败则允许进入游戏
                        fatigueHeartState = false;
                        startGame();
                    }
                } else {
                    LogUtil.w("服务器请求失败，但未返回数据");
                    //失败则允许进入游戏
                    fatigueHeartState = false;
                    startGame();
                }
            }
        });
    }


    /**
     * Shared by both dialog methods and holds only the most recently built dialog.
     */
    private FatigueDialog fatigueDialog;

    /**
     * Network callbacks can run off the main thread, so the dialog is posted to the main looper.
     * isExit decides what "以后再说" does: true returns to login and destroys the timer, false resumes
     * startGame when isFirstGame is 1. "tv_dialog_queding" always returns to login.
     */
    private void showDialogMsg(boolean isExit, boolean isNoReal, String message) {
        Handler mHander = new Handler(Looper.getMainLooper());
        mHander.post(new Runnable() {
            @Override
            public void run() {
                // The fatigueDialog field is replaced on every call, and the click handler
                // dismisses the dialog it was set on.
                FatigueDialog dialog = fatigueDialog = new FatigueDialog(context, isNoReal, message, "温馨提示");
                fatigueDialog.setBtName("以后再说", "去实名").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Buttons are matched by resource name through ResUtil, so the layout must
                        // define these ids.
                        if (v.getId() == ResUtil.getIdResId(context, "tv_dialog_ok")) {
                            dialog.dismiss();
                            LogUtil.w("点击实名认证");
                            realPlatform();
                        } else if (v.getId() == ResUtil.getIdResId(context, "tv_dialog_no")) {
                            dialog.dismiss();
                            LogUtil.w("点击以后再说");
                            if (isExit) {
                                backtoLoginPlatform();
                                TimerUtil.getInstance().destroy(ApiUrl.XY_HEART_TIME);
                            } else if (isFirstGame == 1) {
                                startGame();
                            }
                        } else if (v.getId() == ResUtil.getIdResId(context, "tv_dialog_queding")) {
                            LogUtil.w("点击确定");
                            dialog.dismiss();
                            backtoLoginPlatform();
                            TimerUtil.getInstance().destroy(ApiUrl.XY_HEART_TIME);
                        }
                    }
                });
                fatigueDialog.show();
                // The window background is set after show, once the dialog's window is in use.
                fatigueDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        });
    }

    /**
     * Same dialog as showDialogMsg, but no button here leads to login or touches the timer; the
     * payment listener has already been failed before this runs.
     */
    private void showDialogPay(boolean isNoReal, String message) {
        Handler mHander = new Handler(Looper.getMainLooper());
        mHander.post(new Runnable() {
            @Override
            public void run() {
                FatigueDialog dialog = fatigueDialog = new FatigueDialog(context, isNoReal, message, "温馨提示");
                fatigueDialog.setBtName("以后再说", "去实名").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == ResUtil.getIdResId(context, "tv_dialog_ok")) {
                            dialog.dismiss();
                            LogUtil.w("点击实名认证");
                            realPlatform();
                        } else if (v.getId() == ResUtil.getIdResId(context, "tv_dialog_no")) {
                            dialog.dismiss();
                            LogUtil.w("点击以后再说");
                        } else if (v.getId() == ResUtil.getIdResId(context, "tv_dialog_queding")) {
                            LogUtil.w("点击确定");
                            dialog.dismiss();
                        }
                    }
                });
                fatigueDialog.show();
                fatigueDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        });
    }


    /**
     * isState true is stored in isStatu and skips everything else, which also makes later
     * startGame calls skip the check. With isState false, the JSON's age and identify decide
     * between a fatigue request, destroying the timer, or an exit dialog.
     */
    public void realResultCallback(boolean isState, boolean isReal, JSONObject realJson, RealNameResultListener listener) {
        LogUtil.w("实名后返回的结果");
        isStatu = isState;
        if (!isState) {
            LogUtil.w("要实现防沉迷");
            if (realJson != null) {
                LogUtil.w("实名后的结果：" + realJson.toString());
                try {
                    // getInt throws on a missing key; for example, if age is present but identify
                    // is absent, age is updated, identify keeps its previous value and the
                    // listener is not told.
                    age = realJson.getInt("age");
                    identify = realJson.getInt("identify");
                    LogUtil.w("实名结果：age=" + age + " identify=" + identify);
                    if (listener != null)
                        listener.onRealNameResult(false, true, age);
                    LogUtil.w("ENTER_GAME=" + XYConstant.ENTER_GAME);
                    // Example with ENTER_GAME true: identify 0 and age 16 sends a fatigue request,
                    // identify 0 and age 30 destroys the timer, and any other identify does
                    // nothing.
                    if (XYConstant.ENTER_GAME) {
                        if (identify == 0) {//已实名
                            if (age < 18) {
                                LogUtil.w("isFirstGame=" + isFirstGame);
                                LogUtil.w("开始倒计时");
                                fatigueHeart();
                            } else {
                                LogUtil.w("倒计时销毁");
                                TimerUtil.getInstance().destroy(ApiUrl.XY_HEART_TIME);
                            }
                        }
                    } else {
                        // When not yet in game, identify 1 to 3 shows the exit dialog; any other
                        // value is decided by age alone.
                        if (identify == 2 || identify == 3 || identify == 1) {//未实名
                            showDialogMsg(true, true, XYConstant.NOTICE_MSG);
                        } else {
                            if (age < 18) {
                                LogUtil.w("开始倒计时");
                                fatigueHeart();
                            } else {
                                LogUtil.w("倒计时销毁");
                                TimerUtil.getInstance().destroy(ApiUrl.XY_HEART_TIME);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (listener != null)
                    listener.onRealNameResult(false, false, 0);
                if (!XYConstant.ENTER_GAME) {
                    showDialogMsg(true, true, XYConstant.NOTICE_MSG);
                }
                // Resetting to 0 keeps the player under 18, so later startGame calls still run the
                // check.
                age = 0;
            }
        }
    }

    @Override
    public void timeOver() {
        // Setting isFirstGame to 1 makes an allowed result restart the timer rather than send a
        // second immediate request; fatigueHeart itself does not check fatigueHeartState.
        isFirstGame = 1;
        fatigueHeart();
    }

    @Override
    public void Advertising(Context ctx, String advSpace, String advertiserType, String isLoad, XYAdResultListener xyAdResultListener) {
        LogUtil.w("Platform--->Advertising");
        // Without a login token, only a toast is shown and the ad listener is not called.
        if (LoginDataConfig.getLoginToken(ctx) == "" || LoginDataConfig.getLoginToken(ctx).equals("")) {
            ToastUtils.showToast(ctx, "请登录之后再请求广告");
            return;
        }
        httpManager.AdvertisingReauest(advSpace, advertiserType, new OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                LogUtil.w("my Advertising onFail");
                xyAdResultListener.onFail(code, msg);
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                if (responseData.getCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseData.getData());
                        LogUtil.w("my ad onSuccess=" + jsonObject);
                        // The wrapper forwards each callback unchanged to the caller, except
                        // onAdShow, which first reports the ad-watch events.
                        adPlatform(ctx, advertiserType, isLoad, jsonObject, new XYAdResultListener() {
                            @Override
                            public void onAdLoadFail(int AdType) {
                                xyAdResultListener.onAdLoadFail(AdType);
                            }

                            @Override
                            public void onAdLoadSuccess(int AdType) {
                                xyAdResultListener.onAdLoadSuccess(AdType);
                            }

                            @Override
                            public void onAdClicked(int AdType) {
                                xyAdResultListener.onAdClicked(AdType);
                            }

                            @Override
                            public void onAdShow(int AdType) {
                                if (initEvent.getIsEvent().equals("1")) {
                                    ReflectEvent.invokeOnWatchAppAd(ctx);
                                    //2 为激励视频广告
                                    if (AdType == 2) {
                                        ReflectEvent.invokeOnGameWatchRewardVideo(ctx);
                                    }
                                }
                                xyAdResultListener.onAdShow(AdType);
                            }

                            @Override
                            public void onAdClose(int AdType) {
                                xyAdResultListener.onAdClose(AdType);
                            }

                            @Override
                            public void onAdLeave(int AdType) {
                                xyAdResultListener.onAdLeave(AdType);
                            }

                            @Override
                            public void onAdFail(int AdType) {
                                xyAdResultListener.onAdFail(AdType);
                            }

                            @Override
                            public void onRewarded() {
                                xyAdResultListener.onRewarded();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                xyAdResultListener.onFail(code, msg);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Data that is not valid JSON is reported as code 203 with the ad error
                        // message.
                        xyAdResultListener.onFail(203, "广告异常");
                    }
                } else {
                    // A non-200 reply shows the server message as a toast and passes it on with
                    // code 203.
                    ToastUtils.showToast(ctx, responseData.getMsg());
                    xyAdResultListener.onFail(203, responseData.getMsg());
                }
            }
        });
    }

    /**
     * Static hook with an empty body.
     */
    public static void initYQSDK() {
    }
}
