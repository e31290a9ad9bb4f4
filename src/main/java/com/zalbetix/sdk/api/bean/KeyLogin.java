/*
 * Holds JSON key names and fixed values for login and register requests and for third-party login
 * profiles. HttpUtils reads user_name, user_password, new_user_password and verify_code from
 * request objects, and reads access_token from the stored account info.
 */
package com.zalbetix.sdk.api.bean;

public class KeyLogin {

    public static final String user_name = "user_name";
    public static final String user_password = "user_password";
    public static final String new_user_password = "new_user_password";
    public static final String verify_code = "verify_code";

    /**
     * Unlike the other keys here, the value differs from the constant's name: the phone number is
     * stored under "mobile".
     */
    public static final String user_phone = "mobile";
    public static final String source = "source";
    public static final String is_login = "is_login";

    /**
     * These are the values written under the source key to tell login origins apart.
     */
    public static final String source_sj = "SJ";
    public static final String source_kd = "KD";
    public static final String source_qq = "QQ";
    public static final String source_wx = "WX";
    public static final String is_login_0 ="0";//还未使用KUID登录成功
    public static final String is_login_1 ="1";//已使用KUID登录成功

    public static final String uname    ="uname";
    public static final String vname    ="vname";
    public static final String headimgurl   ="headimgurl";
    public static final String sex      ="sex";
    public static final String province ="province";//省
    public static final String country  ="country";//国籍
    public static final String openid ="openid";
    public static final String nickname ="nickname";
    public static final String access_token ="access_token";
    public static final String unionid ="unionid";
    public static final String is_aut_login = "is_aut_login";

    public static final String uinfo = "uinfo";//登录信息
}
