/*
 * Shared JSON key names for account data: user identity, the login openid and key, real-name
 * verification fields, and VIP, game, server and role identifiers.
 */
package com.zalbetix.sdk.api.bean;

public class KeyAccount {
    /**
     * Each constant's value is the same as its name, so it can be used directly as a JSONObject
     * key.
     */
    public static final String user_id = "user_id";
    public static final String user_name = "user_name";

    public static final String openid = "openid"; //登录模块openid

    public static final String user_key = "user_key";

    public static final String id_name = "id_name"; //实名认证姓名
    public static final String id_card = "id_card"; //实名认证身份证号
    public static final String idcard_status = "idcard_status"; //实名认证状态，用于登录
    public static final String idcard_age = "idcard_age"; //实名认证年龄
    public static final String idcard_force_verify = "idcard_force_verify"; //是否强制实名认证

    public static final String is_vip = "is_vip";
    public static final String game_id = "game_id";
    public static final String server_id = "server_id";
    public static final String role_id = "role_id";
    public static final String role_name = "role_name";
}
