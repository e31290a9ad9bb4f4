package com.xy.sdk.gamesdk.api;

import android.content.Context;

import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.pay.MPayInfo;

import java.util.HashMap;

/**
 * Listener-based counterpart of XYGame: every result arrives through an XYResultListener passed
 * with the call, not through a TYCallback registered at init. Role info is passed as a plain
 * string map.
 */
public interface XYGameInterface {
    /**
     * 初始化SDK
     * @param context 上下文
     * @param xyResultListener 初始化结果回调
     */
    void init(Context context , XYResultListener xyResultListener);

    /**
     * 登录
     * @param context 上下文
     * @param xyResultListener 登录结果回调
     */
    void login(Context context , XYResultListener xyResultListener);

    /**
     * 支付
     * @param context 上下文
     * @param xyResultListener 支付结果回调
     */
    void pay(Context context, MPayInfo mPayInfo, XYResultListener xyResultListener);

    /**
     * 提交角色信息：角色升级，选择角色，创建角色时
     * @param context 上下文
     * @param xyResultListener 提交角色信息结果回调
     */
    void submitRoleInfo(Context context , HashMap<String, String> hashMap , XYResultListener xyResultListener);

    /**
     * 游戏开发者提供的切换账号监听器
     * @param xyResultListener
     */
    void setSwitchAccountListener(XYResultListener xyResultListener);

    /**
     * 游戏开发者提供的退出到登录界面监听器
     * @param xyResultListener
     */
    void setBackToGameLoginListener(XYResultListener xyResultListener);

    /**
     * sdk 退出
     */
    void exit(Context context , XYResultListener xyResultListener) ;

    /**
     * sdk 切换账号
     */
    void changeAccount(Context context , XYResultListener xyResultListener) ;
}
