/*
 * Implements the game-facing Project contract by routing each request to the channel from
 * SdkManager and relaying the channel's AllCallback results to the game's TYCallback. init must
 * run first, since it stores the activity and the callback that every result path uses. The three
 * login entry points record in loginEntry which channel login to open and pass through a
 * permission step. A successful login caches the user, notifies both sides and starts a per-minute
 * timer that an account switch or onDestroy stops.
 */
package com.xy.sdk.gamesdk.module.project;

import android.app.Activity;
import android.os.CountDownTimer;

import com.xy.sdk.data.BaseCache;
import com.xy.sdk.gamesdk.api.TYCallback;
import com.xy.sdk.gamesdk.interfaces.AllCallback;
import com.xy.sdk.gamesdk.module.manager.SdkManager;

import org.json.JSONObject;

/**
 * 融合类
 */
public class TYProject extends Project implements AllCallback {
    /**
     * The timer ticks every 60 000 ms and lasts at most 86 400 000 ms (one day), so it can tick
     * about 1 440 times.
     */
    private static final int TIME_MIN = 1000 * 60;
    private static final int TIME_MAX = 1000 * 60 * 60 * 24;
    private boolean isResultPermissions;
    private CountDownTimer mTimer;
    /**
     * Static, so the count is shared by every TYProject instance in the process.
     */
    private static int timeNum = 0;

    /**
     * 0 selects login, 1 alignLogin, 2 quickAccount; other values open nothing on a permission
     * success.
     */
    private int loginEntry = 0;

    private Activity mActivity;
    private TYCallback mCallback;

    @Override
    public void init(final Activity activity, final TYCallback tyCallback) {
        // Both fields must be set before the channel init, because the channel is handed this
        // object, whose callbacks use mCallback.
        mActivity = activity;
        mCallback = tyCallback;

        SdkManager.getInstance.initActivity(activity);
        SdkManager.getInstance.getChannel().init(activity, TYProject.this);


    }

    @Override
    public void login(final Activity activity) {
        // Clearing the flag lets the next permission result through; it is set again after the
        // first result, so a repeated result can't open a second login.
        isResultPermissions = false;
        loginEntry = 0;
        showPermissionsResult(activity);
    }

    @Override
    public void alignLogin(final Activity activity) {
        isResultPermissions = false;
        loginEntry = 1;
        showPermissionsResult(activity);
    }

    @Override
    public void quickAccount(final Activity activity) {
        isResultPermissions = false;
        loginEntry = 2;
        showPermissionsResult(activity);
    }

    @Override
    public void login(final Activity activity, final JSONObject isLoginJson) {
        // Goes through cLoginNotify, which reports success whatever code is passed.
        cLoginNotify(CODE_LOGIN_OPEN, isLoginJson);
    }


    private void showLogin(Activity activity) {
        SdkManager.getInstance.getChannel().login(activity);
    }

    private void showAlignLogin(Activity activity) {
        SdkManager.getInstance.getChannel().alignLogin(activity);
    }

    private void showQuickAccount(Activity activity) {
        SdkManager.getInstance.getChannel().quickAccount(activity);
    }

    @Override
    public void showRealName(Activity activity) {
        SdkManager.getInstance.getChannel().showRealName(activity);
    }

    @Override
    public void pay(Activity activity, JSONObject isPayJson) {
        SdkManager.getInstance.getChannel().pay(activity,isPayJson);
    }

    @Override
    public void switchAccount(final Activity activity) {
        SdkManager.getInstance.getChannel().switchAccount(activity);
    }

    @Override
    public void exit(final Activity activity) {
        SdkManager.getInstance.getChannel().exit(activity);
    }

    @Override
    public void hideFloatView() {
        SdkManager.getInstance.getChannel().hideFloatView();
    }


    protected boolean showPermissionsResult(final Activity activity) {
        // No permission request is made here; the stored or default permission list is treated as
        // granted at once.
        permissionsResultSuccess(activity, getResultPermissions());
        return true;
    }

    @Override
    public void permissionsResultSuccess(final Activity activity, String[] permissions) {
        if (isResultPermissions) {
            return;
        }
        isResultPermissions = true;
        super.permissionsResultSuccess(activity, permissions);
        if (loginEntry == 0) {
            showLogin(activity);
        } else if (loginEntry == 1) {
            showAlignLogin(activity);
        } else if (loginEntry == 2) {
            showQuickAccount(activity);
        }
    }

    @Override
    public void permissionsResultError(final Activity activity, String[] permissions) {
        if (isResultPermissions) {
            return;
        }
        isResultPermissions = true;
        super.permissionsResultError(activity, permissions);
        // On a permission error this always falls back to plain login, whatever loginEntry holds.
        showLogin(activity);
    }

    @Override
    public void cLoginNotify(int code, final JSONObject data) {
        // The incoming code is not forwarded; the game and channel always receive CODE_SUCCESS.
        loginSuccessNotify(CODE_SUCCESS, data);
    }

    private void loginSuccessNotify(int code, final JSONObject data) {
        // data must be non-null here, since toString is called on it; the cached copy is written
        // before the game and channel are told.
        BaseCache.CACHE.put("user_info", data.toString());
        mCallback.loginNotify(code, data);
        SdkManager.getInstance.getChannel().loginSuccessNotify(code, data);
        // A second login while the timer runs keeps the existing timer.
        startDownTimer();
    }

    @Override
    public void cSwitchAccountNotify(int code) {
        // After alignLogin (loginEntry 1) the cached account and user info are kept; otherwise they
        // are cleared. loginEntry then returns to 0 and the timer stops.
        if (loginEntry != 1) {
            BaseCache.CACHE.remove("account_userinfo");
            BaseCache.CACHE.remove("user_info");
            BaseCache.CACHE.removePREloginDef();
        }
        loginEntry = 0;
        mCallback.switchAccountNotify(code);
        stopDownTimer();
    }

    @Override
    public void cSwitchAccountNotify() {
        // Same clearing rule as the coded variant above, reporting through the callback's
        // no-argument form.
        if (loginEntry != 1) {
            BaseCache.CACHE.remove("account_userinfo");
            BaseCache.CACHE.remove("user_info");
            BaseCache.CACHE.removePREloginDef();
        }
        loginEntry = 0;
        mCallback.switchAccountNotify();
        stopDownTimer();
    }

    @Override
    public void cPayNotify(int code, final String data) {
        mCallback.payNotify(code, data);
    }

    @Override
    public void cExitGame(int code) {
        mCallback.exitGame(code);
    }

    @Override
    public void cRealNameNotify(boolean isCertified, final JSONObject result) {
        mCallback.realNameNotify(isCertified, result);
        startDownTimer();
    }

    @Override
    public void onPause(Activity activity) {
        // Any accumulated count is reported and reset before the channel's onPause.
        if (timeNum > 0) {
            //游戏上报
            reportGameTime(timeNum);
            timeNum = 0;
        }
        super.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        stopDownTimer();
        super.onDestroy(activity);
    }

    private void startDownTimer() {
        // At most one timer runs; stopDownTimer nulls the field so a later login can start a fresh
        // one.
        if (mTimer != null) {
            return;
        }
        mTimer = new CountDownTimer(TIME_MAX, TIME_MIN) {
            @Override
            public void onTick(long millisUntilFinished) {
                //游戏上报
                reportGameTime(0);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    private void stopDownTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        timeNum = 0;
    }

    private void reportGameTime(int timeNum) {

    }
}
