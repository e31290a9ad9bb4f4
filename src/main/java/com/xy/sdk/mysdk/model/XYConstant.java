/*
 * Holds the same kinds of keys as SDKConstant with matching values, plus channel and media ID
 * keys, a version string, a floating-ball flag and a notice message. Names differ in places.
 * SDKConstant.GAME_APPID and XY_GAME_APPID here are both "appid", so either gives the same request
 * key. MULTI_CONFIG_FILE here is "XYgame_sys", without the ".json" used in SDKConstant. The EVENT_
 * and TT_ fields, ENTER_GAME and NOTICE_MSG are not final and can change at runtime.
 */
package com.xy.sdk.mysdk.model;

public class XYConstant {

    /*故障定位，返回渠道参数限制*/

    public final static String PKG_NAME = "pkg_name";
    /**
     * Device and environment field names, equal in value to SDKConstant's, so a map built with
     * either class uses the same keys.
     */
    public final static String SDK_VER = "sdk_ver";
    public final static String OS_VER = "os_ver";

    public final static String APP_VER = "app_ver";
    public final static String APP_VERNO = "app_verno";
    public final static String APP_DEV = "app_dev";
    public final static String DEV_ID = "dev_id";

    public final static String MAC = "mac";
    public final static String IOS_IDFA = "ios_idfa";
    public final static String IOS_IDFV = "ios_idfv";
    public final static String AZ_ID = "az_id";
    public final static String AZ_ADVID = "az_advid";
    public final static String OAID = "az_oaid";
    public final static String AZ_IMEI = "az_imei";
    public final static String NET = "net";
    public final static String HPI = "hpi";
    public final static String WPI = "wpi";
    public final static String WOS = "os";
    public final static String DEV_BRAND = "dev_brand";
    public final static String DEV_MODEL = "dev_model";

    public final static String BIND_PHONE_VCODE = "2";
    /**
     * Strings, so compare them with equals.
     */
    public final static String FIND_PWD_VCODE = "3";

    //对应游戏内SDK初始化传参Key
    public static final String XY_GAME_APPID = "appid";
    public static final String XY_GAME_APPKEY = "appkey";
    /**
     * GameSDK.payPlatform sends CCHID and MDID as "cchid" and "mdid" in the signed order map.
     */
    public static final String XY_GAME_CCHID = "cchid";
    public static final String XY_GAME_MDID = "mdid";
    public static final String XY_GAME_DEV = "dev";
    public static final String XY_GAME_CDATA = "login_cdata";
    public static final String XY_GAME_IMEI = "device_imei";
    public static final String XY_GAME_MAC = "device_mac";
    public static final String XY_GAME_SIGN = "sign";
    public static final String XY_GAME_OIAD = "oiad";
    /**
     * A fixed version string, unlike the TT_ fields around it, which are mutable and start as 0
     * and empty.
     */
    public static final String SDKVER = "1.0.0";
    public static int TT_APPID = 0;

    public static String TT_APPNAME = "";



    //相关参数存取Key
    public static final String TM = "tm";
    /**
     * Same storage keys and values as in SDKConstant, so data saved through one class can be read
     * through the other.
     */
    public static final String LOGIN_USERNAME = "login_username";
    public static final String LOGIN_USERID = "login_userid";
    public static final String LOGIN_UTYPE = "login_utype";
    public static final String LOGIN_TOKEN = "login_token";
    public static final String LOGIN_UINFO = "login_uinfo";
    public static final String USER_ACCOUNTNAME = "user_accountname";
    public static final String USER_PASSWORD = "user_accountpwd";
    public static final String XY_PREFS = "xygame_prefs";

    //各SDK程序自定义，文件位置名称
    public static final String XY_VERSION_CONFIG = "XYgame_info";
    /**
     * Same file names as in SDKConstant; XY_GAME_CONFIG includes the ".xml" extension.
     */
    public static final String XY_GAME_CONFIG = "XYgame_config.xml";
    public static final String XY_DEVID_FILEPATH = "xy.txt";
    public static final String XY_DEVIMEI_FILEPATH = "xyIm.txt";

    //多语言翻译配置 运营平台
    public static final String MULTI_CONFIG_FILE = "XYgame_sys";
    public static final String XY_SAVE_IMG = "save_img";
    /**
     * Starts true and is not final, so the last write decides what other code reads.
     */
    public static boolean ENTER_GAME = true; //判断是否启动悬浮球按钮


    //上传事件类型id
    public static String EVENT_CLICK_FLOAT="1081";//悬浮球点击事件
    /**
     * Same IDs as SDKConstant's. Failures end in 0 and successes in 1, as in 1120 and 1121 for
     * payment.
     */
    public static String EVENT_PAY_ENTER="1091";//点击充值
     public static String EVENT_ORDER_SUCCESS="1101";//创建订单成功
    public static String EVENT_PAY_FAIL="1120";//支付失败
    public static String EVENT_PAY_SUCCESS="1121";//支付成功
    public static String EVENT_EXIT_ENTER="1131";//退出游戏

    // 登录事件
    public static String EVENT_INIT_FAIL="1010";//SDK初始化失败
    public static String EVENT_INIT_SUCCESS="1011";//SDK初始化成功
    public static String EVENT_SHOW_USERREGVIEW="1021";//展示账号注册界面
    public static String EVENT_SHOW_PHONEREGVIEW="1031";//展示手机号注册界面
    public static String EVENT_SHOW_LOGINVIEW="1041";//展示账号登录界面
    public static String EVENT_LOGIN_ENTER="1051";//点击登录按钮
    public static String  EVENT_LOGIN_SUCCESS="1061";//登录成功
    public static String EVENT_LOGIN_FAIL="1060";//登录失败
    public static String EVENT_ENTER_GAME="1071";//进入游戏
    /**
     * An int, while the three constants after it are string step names.
     */
    public final static int LOGIN_FAIL = 100;
    public static final String SDK_INIT = "init";
    public static final String SDK_LOGIN = "login";
    public static final String SDK_PAY = "pay_order";

    /**
     * Role-submission keys. The SUBMIT_ACTION_ values name the kind of submission, such as
     * "create" or "up_level".
     */
    public static final String SUBMIT_SERVER_ID = "serverId";
    public static final String SUBMIT_SERVER_NAME = "serverName";
    public static final String SUBMIT_ROLE_ID = "roleId";
    public static final String SUBMIT_ROLE_NAME = "roleName";
    public static final String SUBMIT_ROLE_LEVEL = "roleLevel";
    public static final String SUBMIT_PARTYNAME = "partyName";
    public static final String SUBMIT_VIP = "vip";
    public static final String SUBMIT_BALANCE = "balance";
    public static final String SUBMIT_TIME_CREATE = "timeCreate";
    public static final String SUBMIT_TIME_LEVELUP = "timeLevelUp";
    public static final String SUBMIT_EXTRA = "extra";
    public static final String SUBMIT_ACTION_CREATE = "create";
    public static final String SUBMIT_ACTION_ENTER = "enter";
    public static final String SUBMIT_ACTION_UPDATE = "update";
    public static final String SUBMIT_ACTION_UPGRADE = "up_level";

    /**
     * Starts empty and is not final, so readers get "" until some code assigns a notice.
     */
    public static String NOTICE_MSG= "";
}
