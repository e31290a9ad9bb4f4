/*
 * Holds the SDK's shared constants: integer and string result codes, response field names, UI
 * button identifiers, server host names and request paths. Most paths are built by joining one of
 * the prefixes /login, /ad, /pay, /app or /h5api with a route, and the prefix constants must stay
 * declared above the constants that concatenate them. The hosts are bare names with no scheme, so
 * a full URL needs the scheme and a host added in front of a path. Login types and sources close
 * out the class.
 */
package com.zalbetix.sdk.api.network;

public class Configures {

    /**
     * These are integer success and failure codes, kept apart from the string codes further down.
     */
    public static final int XYYX_SUCCESS = 0;
    public static final int XYYX_FAILURE = -1;

    /**
     * A fixed SDK type label for this Android build.
     */
    public static final String SDK_TYPE = "android_sy";

    // 访问错误传回参数
    public static final String err_msg = "err_msg";

    /**
     * err_msg and res_code are the field names used for a failed request's message and its code.
     */
    public static final String res_code = "res_code";

    /**
     * String result codes. Most are numeric strings, but ERR_YZM uses a letter prefix, so these
     * values must be compared as strings and not parsed as numbers.
     */
    public static final String SUCCESS = "0";
    public static final String ERR_USER = "-1";
    public static final String ERR_PWD = "-2";
    public static final String ERR_YZM = "L_3008";//短信验证码错误
    public static final String ERR_YZM_40001 = "40001";//图形验证码错误
    public static final String ERR_BIND_PHONE_1023 = "-1023";//绑定手机号码重复
    public static final String ERR_NO_USER_KEY = "10015";//找不到userkey


    /**
     * Identifiers for buttons on the forgot-password, login and register screens, grouped by the
     * screen named in each prefix.
     */
    public static final String forget_btn_reg = "forget_btn_reg";

    public static final String forget_btn_login = "forget_btn_login";

    public static final String forget_btn_validCode = "forget_btn_validCode";

    public static final String forget_btn_confirm_modify = "forget_btn_confirm_modify";

    public static final String forget_btn_service = "forget_btn_service";

    public static final String login_btn_forget = "login_btn_forget";

    public static final String login_btn_register = "login_btn_register";

    public static final String login_btn_service = "login_btn_service";

    public static final String reg_btn_validCode = "reg_btn_validCode";

    public static final String reg_btn_confirm_reg = "reg_btn_confirm_reg";

    public static final String reg_btn_login = "reg_btn_login";

    public static final String reg_btn_service = "reg_btn_service";

    public static final String reg_btn_one_register = "reg_btn_one_register";

    public static final String reg_btn_wx = "reg_btn_wx";

    /**
     * The production and test hosts, with no scheme and no path.
     */
    public static final String URL_ZALBETIX_COM = "gamehost.example";
    public static final String URL_TEST_ZALBETIX_COM = "test.gamehost.example";

    /**
     * Path prefixes that later constants concatenate; for example, URL_LOGIN plus
     * "/message/getPopMsg" gives "/login/message/getPopMsg".
     */
    public static final String URL_LOGIN = "/login";
    public static final String URL_AD = "/ad";
    public static final String URL_PAY = "/pay";
    public static final String URL_APP = "/app";
    public static final String URL_H5API = "/h5api";

    /**
     * These resolve to "/h5api/Player/updateRole" and "/h5api/Player/iosSdkCreateRole".
     */
    public static final String URL_PLAYER_updateRole = URL_H5API + "/Player/updateRole";
    public static final String URL_PLAYER_CCREATE_ROLE = URL_H5API + "/Player/iosSdkCreateRole";

    public static final String URL_PRIVILEGE = "/kefu/Client/privilege";
    public static final String URL_APP_KEFU = "/kefu/Client/kefu";

    public static final String URL_guanwang_yinsi = "";

    public static final String URL_guanwang_agreement = "";

    /**
     * Account login and authorized third-party login use separate routes under /login.
     */
    public static final String URL_Login = "/login/AccountLogin/login";

    public static final String URL_LoginOpenSDK = "/login/AuthLogin/login";

    public static final String URL_LOGIN_ACCOUNT = "/login/Account/personal";

    // 发送短信验证码
    public static final String URL_MessageCode = "/login/Sms/smsSend";

    // 修改密码
    public static final String URL_ChangePassword = "/login/Account/changePassword";


    // 支付
    public static final String URL_Pay_SdkPay = "/pay/SdkPay/newPay";

    // 应用安装信息
    public static final String URL_userInstall = "/app/InstallData/userInstall";


    // 游戏内渠道统计
    public static final String URL_AppCatch_add = "https://app.stats-host.example/AppCatch/add";
    // 应用市场限制游戏渠道
    public static final String URL_AppInit_getLimitGameMsg = URL_APP + "/AppInit/getLimitGameMsg";
    // 动态参数初始化
    public static final String URL_AppInit_dynamicInitData = URL_APP + "/AppInit/dynamicInitData";

    // 消息模块 获取所有系统消息ID
    public static final String URL_message_getPopMsgIds = URL_LOGIN + "/message/getPopMsg";
    // 消息模块 获取消息详情
    public static final String URL_message_getUserMsg = URL_LOGIN + "/message/getUserMsg";
    // 消息模块 标记已读
    public static final String URL_message_readPopMsg = URL_LOGIN + "/message/readPopMsg";
    // 消息模块 标记没有弹窗的消息为已阅读状态
    public static final String URL_message_readUserMsg = URL_LOGIN + "/message/readUserMsg";

    // 获取消息未读数量
    public static final String URL_userunreadMsgNum = URL_LOGIN + "/Message/userUnreadMsgNum";
    public static final String URL_Message_VIP = URL_LOGIN + "/Message/msgVip";
    public static final String URL_Message_msgCenter = URL_LOGIN + "/Message/msgCenter";

    //游戏内数据统计
    public static final String URL_GAMECLINTDATA_RECORD = URL_APP + "/GameClientData/record";

    //获取支付状态
    public static final String URL_getOrderStateById = URL_APP + "/payOrder/getOrderStateById";
    //补发货
    public static final String URL_supplementOrder = "/pay/YsdkBuy/supplementOrder";
    //绑定手机号
    public static final String URL_account_setPhoneNumber = URL_LOGIN + "/account/setPhoneNumber";
    //获取账号信息
    public static final String URL_account_getUserInfo = URL_LOGIN + "/account/getUserInfo";
    /**
     * Sending a phone verification code and checking it are two separate calls, in that order.
     */
    public static final String URL_account_sendPhoneVerifyCode = URL_LOGIN + "/account/sendPhoneVerifyCode";
    public static final String URL_account_verifyUserPhone = URL_LOGIN + "/account/verifyUserPhone";
    //验证旧密码
    public static final String URL_account_changePasswordWithOld = URL_LOGIN + "/account/changePasswordWithOld";
    //意见反馈
    public static final String URL_feedback_addFeedback = URL_LOGIN + "/account/addFeedback";
    //防沉迷实名认证
    public static final String URL_RealName_auth = URL_APP + "/AuthIdCard/auth";

    //常见问题
    public static final String URL_fqa_service = URL_APP + "/fqa/service";

    /**
     * Ends in "/id/", so a question id is appended to it; for example, id 12 gives
     * "/app/fqa/detail/id/12".
     */
    public static final String URL_fqa_service_detail = URL_APP + "/fqa/detail/id/";

    //应用市场广告地址
    public static final String URL_AppClick          = URL_AD + "/appClick/click";

    /**
     * A literal /pay path that does not use the URL_PAY prefix.
     */
    public static final String URL_YsdkBuy = "/pay/YsdkBuy/buy";

    /**
     * Identifies which login SDK was used: this SDK ("sdk") or YSDK ("ysdk").
     */
    public static final String LOGIN_SDK_TYPE_XYSDK = "sdk";
    public static final String LOGIN_SDK_TYPE_YSDK = "ysdk";
    /**
     * "KD" and "SJ" are the same values as KeyLogin.source_kd and source_sj.
     */
    public static final String LOGIN_SOURCE_KD = "KD";
    public static final String LOGIN_SOURCE_SDK_ANDROID = "ANDROIDSDK";
    public static final String LOGIN_SOURCE_SJ = "SJ";

}
