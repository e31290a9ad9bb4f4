/*
 * String keys, file names and codes shared across the SDK. They cover request parameters, stored
 * login data, device and environment fields for fault reports, role-submission keys and actions,
 * config file names and reported event IDs. Most are final. TT_APPNAME, TT_APPID and every EVENT_
 * field are plain statics that any code can reassign at runtime, so readers see the latest write.
 */
package com.xy.sdk.mysdk.model;

public class SDKConstant {
    //对外数据配置
    public static final int LOGIN_FAIL = 100;
    /**
     * Step names "init", "login" and "pay_order"; LOGIN_FAIL just above is an int code, not a
     * string key.
     */
    public static final String SDK_INIT = "init";
    public static final String SDK_LOGIN = "login";
    public static final String SDK_PAY = "pay_order";
    //相关参数闪存数据存取Key
    public static final String TM = "tm";
    /**
     * Storage keys for the logged-in user's name, ID, type, token and info, and for the saved
     * account name and password. TM, just above, carries a time in seconds in GameSDK.payPlatform.
     */
    public static final String LOGIN_USERNAME = "login_username";
    public static final String LOGIN_USERID = "login_userid";
    public static final String LOGIN_UTYPE = "login_utype";
    public static final String LOGIN_TOKEN = "login_token";
    public static final String LOGIN_UINFO = "login_uinfo";
    public static final String USER_ACCOUNTNAME = "user_accountname";
    public static final String USER_PASSWORD = "user_accountpwd";
    public static final String XY_PREFS = "xygame_prefs";

    /*故障定位，返回渠道参数限制*/

    public static final String PKG_NAME = "pkg_name";
    /**
     * Field names for device and app data. OAID maps to "az_oaid", taking the "az_" prefix even
     * though its constant name lacks it.
     */
    public static final String SDK_VER = "sdk_ver";
    public static final String OS_VER = "os_ver";

    public static final String APP_VER = "app_ver";
    public static final String APP_VERNO = "app_verno";
    public static final String APP_DEV = "app_dev";
    public static final String DEV_ID = "dev_id";

    public static final String MAC = "mac";
    public static final String IOS_IDFA = "ios_idfa";
    public static final String IOS_IDFV = "ios_idfv";
    /**
     * The "az_" keys and the "ios_" keys are separate names, so a report uses whichever set
     * matches the device platform it fills.
     */
    public static final String AZ_ID = "az_id";
    public static final String AZ_ADVID = "az_advid";
    public static final String OAID = "az_oaid";
    public static final String AZ_IMEI = "az_imei";
    public static final String NET = "net";
    public static final String HPI = "hpi";
    public static final String WPI = "wpi";
    public static final String WOS = "os";
    public static final String DEV_BRAND = "dev_brand";
    public static final String DEV_MODEL = "dev_model";

    /*服务端接口方法区分参数标识*/
    public static final String BIND_PHONE_VCODE = "2";
    /**
     * These codes are strings, so compare them with equals rather than as numbers.
     */
    public static final String FIND_PWD_VCODE = "3";

    //对应游戏内传参，上传游戏角色参数Key
    public static final String SUBMIT_SERVER_ID = "serverId";
    /**
     * Keys the game passes when submitting role data; the SUBMIT_ACTION_ values below name the
     * kind of submission, such as "up_level".
     */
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

    //各SDK程序自定义，文件位置名称
    public static final String XY_VERSION_CONFIG = "XYgame_info";
    /**
     * XY_GAME_CONFIG carries its ".xml" extension, while XY_VERSION_CONFIG has none.
     */
    public static final String XY_GAME_CONFIG = "XYgame_config.xml";
    public static final String XY_DEVID_FILEPATH = "xy.txt";
    public static final String XY_DEVIMEI_FILEPATH = "xyIm.txt";


    //多语言翻译配置 运营平台
    public static final String MULTI_CONFIG_FILE = "XYgame_sys.json";
    public static final String MULTI_EVENT_FILE = "XYgame_event.json";



    //对应游戏内SDK初始化传参Key
    public static final String GAME_APPID = "appid";
    /**
     * Init parameter keys. XY_GAME_SIGN is the key GameSDK.payPlatform adds after signing the
     * other entries.
     */
    public static final String GAME_APPKEY = "appkey";
    public static final String XY_GAME_DEV = "dev";
    public static final String XY_GAME_CDATA = "login_cdata";
    public static final String XY_GAME_IMEI = "device_imei";
    public static final String XY_GAME_MAC = "device_mac";
    public static final String XY_GAME_SIGN = "sign";
    public static final String XY_GAME_OIAD = "oiad";

    /*展示二维码图片*/
    public static final String XY_SAVE_IMG = "save_img";

    /**
     * Not final, starting empty and 0; code that reads them before assignment gets those defaults.
     */
    public static String TT_APPNAME = "";
    public static int TT_APPID = 0;

    //上传事件类型id
    public static String EVENT_INIT_FAIL="1010";//SDK初始化失败
    /**
     * IDs are strings. In each pair, failure ends in 0 and success in 1, as in 1060 and 1061 for
     * login.
     */
    public static String EVENT_INIT_SUCCESS="1011";//SDK初始化成功
    public static String EVENT_SHOW_USERREGVIEW="1021";//展示账号注册界面
    public static String EVENT_SHOW_PHONEREGVIEW="1031";//展示手机号注册界面
    public static String EVENT_SHOW_LOGINVIEW="1041";//展示账号登录界面
    public static String EVENT_LOGIN_ENTER="1051";//点击登录按钮
    public static String  EVENT_LOGIN_SUCCESS="1061";//登录成功
    public static String EVENT_LOGIN_FAIL="1060";//登录失败
    public static String EVENT_ENTER_GAME="1071";//进入游戏
    public static String EVENT_CLICK_FLOAT="1081";//悬浮球点击事件
    public static String EVENT_PAY_ENTER="1091";//点击充值
    public static String EVENT_ORDER_SUCCESS="1101";//创建订单成功
    public static String EVENT_PAY_FAIL="1120";//支付失败
    public static String EVENT_PAY_SUCCESS="1121";//支付成功
    public static String EVENT_EXIT_ENTER="1131";//退出游戏
}
