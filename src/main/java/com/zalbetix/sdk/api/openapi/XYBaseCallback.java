package com.zalbetix.sdk.api.openapi;

import org.json.JSONObject;

/**
 * 游戏接入的Callback
 */
public interface XYBaseCallback {

    /**
     * Result codes shared by the notify callbacks.
     */
    int CODE_SUCCESS = 0;//成功
    int CODE_FAILURE = 203;//失败

    /**
     * Login modes. CODE_LOGIN_KD equals CODE_SUCCESS, so tell them apart by context, not by value.
     */
    int CODE_LOGIN_KD=0;//快登登录
    int CODE_LOGIN_OPEN=1;//自主登录

    /**
     * 登录回调，登录成功或者失败
     * @param code 登录成功还是失败
     * @param data 登录成功返回的登录参数
     */
    void xyLoginNotify(int code, JSONObject data);

    void xyLoginOrderNotify(int code, JSONObject data);

    /**
     *
     * 支付回调，成功或者失败
     * @param code 支付成功还是失败
     */
    void xyPayNotify(int code, String msg);

    /**
     * 实名认证回调
     * @param isCertified
     */
    void xyRealNameNotify(boolean isCertified, JSONObject data);

    /**
     * 退出游戏的回调
     * @param retMode 退出游戏方式
     */
    void xyExitGame(int retMode);
    /**
     * Both overloads are part of the contract. Implementers must provide each.
     */
    void xySwitchAccountNotify();
    void xySwitchAccountNotify(int code);
}
