/*
 * Holds the server addresses the SDK posts to as public static fields, plus a heartbeat interval.
 * Only the two init addresses have fixed values; the rest start empty. A static block copies every
 * field into the urls map, under short key names, when the class is first initialised.
 */
package com.xy.sdk.http.api;

import java.util.HashMap;

public class ApiUrl {
    /**
     * These fields are not final, so they can be assigned at runtime; HttpManager reads them at
     * the moment of each call, so a new value applies to the next request.
     */
    public static String XY_USER_LOGON = "";    //用户登录URL
    public static String XY_CHANNEL_LOGIN = "";    //渠道登录URL
    public static String XY_USER_REGISTER = "";    //用户注册URL
    public static String XY_MOBILE_REGISTER = "";    //手机注册URL
    public static String XY_MOBILE_BIND = "";    //绑定手机URL
    public static String XY_MOBILE_VCODE = "";    //手机验证码URL
    public static String XY_FIND_PASSWORD = "";   //找回密码URL
    public static String XY_USER_IDENTIFY = "";    //实名认证URL
    public static String XY_PAY_ORDER = "";    //支付订单URL
    public static String XY_COLLECT_ROLE = "";    //数据上报URL
    public static String XY_PAY_CENTER = "";    //支付中心URL
    public static String XY_PAY_REFERER = "";    //支付发放URL
    public static String XY_DEVICE_REGISTER = "";    //设备注册信息（静默登陆）URL
    public static String XY_USER_AGREEMENT = "";    //用户协议URL
    public static String XY_USER_SERVICE = "";    //用户服务URL
    public static String XY_BALL_CENTER = "";    //悬浮球中心URL
    public static String XY_KEFU_CENTER = "";    //客服中心URL
    public static String XY_APP_UPDATE = "";    //应用更新URL
    public static String XY_BOL_USER_IDENTIFY = "";    //小号实名认证
    public static String XY_BOL_MOBILE_BIND = "";    //小号账号绑定手机
    public static String XY_BOL_USER_BALL = "";    //小号悬浮球中心
    public static String XY_ADVERT_INFO = "";    //广告信息返回
    public static String XY_COLLECT_PUSH_TARGET = "";    //推广上报
    public static String XY_FATIGUE_ONLINE = "";    //防沉迷联网申请
    public static String XY_FATIGUE_INFO = "";    //防沉迷用户类型返回
    public static String XY_FATIGUE_CONF = "";    //防沉迷规则
    public static String XY_ONLINE_STATE = "";    //可疑玩家返回
    public static String XY_FATIGUE_PAY = "";    //防沉迷充值上报数据
    public static String XY_PAY_STATE = "";    //订单验证
    /**
     * An int with no initialiser, so it is 0 until assigned and enters the map as the string "0".
     */
    public static int XY_HEART_TIME;
    /**
     * HttpManager's init calls use this address when InitParams reports a usesdk other than 100,
     * and the next one for 100 or a null InitParams.
     */
    public static String XYSDK_INIT_URL = "https://channel.sdk-vendor.example/v1/init";
    public static String XYSDK_DEVICEINIT_URL = "https://sdkapi.sdk-vendor.example/app/v1/init";


    /**
     * The map keeps the values the fields held when the static block ran, not the fields
     * themselves. Assigning a field later leaves its entry unchanged, and changing an entry does
     * not touch the field.
     */
    public static HashMap<String, String> urls = new HashMap<>();

    static {
        // Keys do not always match field names: XY_USER_LOGON goes under user_login,
        // XY_BOL_USER_IDENTIFY under user_bol_identify and XY_BOL_USER_BALL under user_ball.
        urls.put("user_login", XY_USER_LOGON);
        urls.put("channel_login", XY_CHANNEL_LOGIN);
        urls.put("device_register", XY_DEVICE_REGISTER);
        urls.put("user_register", XY_USER_REGISTER);
        urls.put("mobile_register", XY_MOBILE_REGISTER);
        urls.put("mobile_vcode", XY_MOBILE_VCODE);
        urls.put("mobile_bind", XY_MOBILE_BIND);
        urls.put("find_password", XY_FIND_PASSWORD);
        urls.put("user_identify", XY_USER_IDENTIFY);
        urls.put("pay_order", XY_PAY_ORDER);
        urls.put("collect_role", XY_COLLECT_ROLE);
        urls.put("pay_center", XY_PAY_CENTER);
        urls.put("pay_referer", XY_PAY_REFERER);
        urls.put("user_agreement", XY_USER_AGREEMENT);
        urls.put("user_service", XY_USER_SERVICE);
        urls.put("ball_center", XY_BALL_CENTER);
        urls.put("kefu_center", XY_KEFU_CENTER);
        urls.put("app_update", XY_APP_UPDATE);
        urls.put("user_bol_identify", XY_BOL_USER_IDENTIFY);
        urls.put("mobile_bol_bind", XY_BOL_MOBILE_BIND);
        urls.put("user_ball", XY_BOL_USER_BALL);
        urls.put("advert_info", XY_ADVERT_INFO);
        urls.put("collect_push_target", XY_COLLECT_PUSH_TARGET);
        urls.put("fatigue_online", XY_FATIGUE_ONLINE);
        urls.put("fatigue_info", XY_FATIGUE_INFO);
        urls.put("fatigue_conf", XY_FATIGUE_CONF);
        urls.put("online_state", XY_ONLINE_STATE);
        urls.put("fatigue_pay", XY_FATIGUE_PAY);
        urls.put("pay_state", XY_PAY_STATE);
        urls.put("heart_time", String.valueOf(XY_HEART_TIME));
    }
}
