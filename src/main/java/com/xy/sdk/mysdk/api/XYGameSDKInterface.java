/*
 * Lists every operation the game can call on the SDK: account actions, role reporting, payment,
 * ads, dialogs, and forwarded Activity and Application callbacks. BaseXYGameApi implements it and
 * forwards most calls to another implementation held in its sdkapi field.
 */
package com.xy.sdk.mysdk.api;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.xy.sdk.mysdk.api.callback.RealNameResultListener;
import com.xy.sdk.mysdk.api.callback.XYAdResultListener;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.pay.MPayInfo;

import java.util.HashMap;

public interface XYGameSDKInterface {


    /**
     * The listener receives the result of the account switch.
     */
    void changeAccount(Context context, XYResultListener changeAccountListener);

    void createRoleInfo(HashMap<String, String> extra);

    void enterGameInfo(HashMap<String, String> extra);

    /**
     * Implementations report a confirmed exit through onSuccess.
     */
    void exit(Context context, XYResultListener exitListener);

    void fixRoleNameInfo(HashMap<String, String> extra);

    /**
     * The listener is kept for real-name results.
     */
    void realName(Context context, RealNameResultListener realNameResultListener);

    void login(Context context, XYResultListener loginListener);

    void silentSignIn(Context context, XYResultListener loginListener);

    /**
     * The Activity callbacks from here to onStop are meant to be called from the matching Activity
     * methods.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onResume();

    void onStart();

    void onStop();

    /**
     * The listener receives the payment result.
     */
    void pay(Context context, MPayInfo payInfo, XYResultListener payListener);

    void setBackToLoginListener(XYResultListener backToLoginListener);

    void setContext(Context context);

    void setSwitchAccountListener(XYResultListener switchAccountListener);

    void upgradeRoleInfo(HashMap<String, String> extra);
    /**
     * The listener receives ad results for the given site and ad type.
     */
    void Advertising(Context context, String site_id, String adv_type, String isLoad, XYAdResultListener xyAdResultListener);
    void onBannerClose();

    void jumpLeisureSubject();//闲趣专题
    void showPersonalDialog(Context context);
    void showWebDialog(String url);
    /**
     * Meant to be called from Application.attachBaseContext.
     */
    void attachBaseContext(Application application, Context base);
    void startGame();

}
