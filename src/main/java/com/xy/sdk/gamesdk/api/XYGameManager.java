/*
 * Routes game requests to feature singletons. Account change and login go to LoginManager, exit to
 * ExitManager's dialog, payment to PayManager's dialog, and role submission to SubmitManager's
 * dialog; each caller's listener is passed straight through. The class also keeps two listeners in
 * static fields, so every instance, and any code reading XYGameManager directly, shares them.
 */
package com.xy.sdk.gamesdk.api;

import android.content.Context;

import com.xy.sdk.gamesdk.module.exit.ExitManager;
import com.xy.sdk.gamesdk.module.login.LoginManager;
import com.xy.sdk.gamesdk.module.pay.PayManager;
import com.xy.sdk.gamesdk.module.submit.SubmitManager;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.pay.MPayInfo;

import java.util.HashMap;

public class XYGameManager  {

    /**
     * 切换账号监听器 供游戏开发者调用
     */
    public static XYResultListener switchAccountListener ;

    /**
     * 退出到登录界面监听器 供游戏开发者调用
     */
    public static XYResultListener backToGameLoginListener ;

    /**
     * 游戏切换账号
     * @param context
     * @param xyResultListener
     */
    public void changeAccount(Context context , XYResultListener xyResultListener) {
        LoginManager.getInstance().changeAccount(context , xyResultListener);
    }


    /**
     * 退出游戏
     */
    public void exit(Context context , XYResultListener xyResultListener) {
        ExitManager.getInstance().showExitDialog(context , xyResultListener);
    }

    /**
     * 登录
     * @param context 上下文
     * @param xyResultListener 登录结果回调
     */
    public void login(Context context , XYResultListener xyResultListener) {
        LoginManager.getInstance().login(context , xyResultListener);
    }

    /**
     * 支付
     * @param context 上下文
     * @param xyResultListener 支付结果回调
     */
    public void pay(Context context , MPayInfo mPayInfo , XYResultListener xyResultListener) {
        PayManager.getInstance().showPayDialog(context , mPayInfo , xyResultListener);
    }

    /**
     * 提交角色信息：角色升级，选择角色，创建角色时
     * @param context 上下文
     * @param hashMap 角色信息
     * @param xyResultListener 提交角色信息结果回调
     */
    public void submitRoleInfo(Context context , HashMap<String , String> hashMap , XYResultListener xyResultListener) {
        SubmitManager.getInstance().showSubmitDialog(context , hashMap ,xyResultListener);
    }

    /**
     * 提供切换账号的监听器
     * @param xyResultListener 切换账号回调
     */
    public void setSwitchAccountListener(XYResultListener xyResultListener) {
        // Overwrites the shared static field, so the last listener set wins for every instance,
        // and passing null clears it.
        XYGameManager.switchAccountListener = xyResultListener ;
    }

    /**
     * 提供返回到登录界面的监听器
     * @param xyResultListener 返回到登录界面的回调
     */
    public void setBackToGameLoginListener(XYResultListener xyResultListener) {
        // Follows the same last-writer-wins rule as setSwitchAccountListener, on the other static
        // field.
        XYGameManager.backToGameLoginListener = xyResultListener ;
    }

}
