/*
 * Reads SDK settings and session data out of BaseCache.CACHE and returns them as JSONObjects,
 * strings or booleans. Most flag getters go from the cached dynamic init data into its
 * "all_setting" object, read one key and compare its string with "1". If the init data is absent,
 * the key is missing or JSON null, or a JSONException occurs, each method falls back to its own
 * default. isInitYSDK and isShowYSDKLogin share the "key_is_xysdk" preference: once either stores
 * "1" there, isShowYSDKLogin returns false without reading the init data. Payment parameters and
 * the order id are written and read back through the PRE_AES preference calls.
 */
package com.zalbetix.sdk.api.network;

import android.text.TextUtils;

import com.xy.sdk.data.BaseCache;
import com.xy.sdk.mysdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 星游相关的数据
 */
public class XYData {
    /**
     * Parses the cached "share_content" string. An empty or absent string gives null, and so does
     * text that is not a JSON object, because the exception is only printed.
     */
    public static JSONObject getShareContent(){
        String share_content=BaseCache.CACHE.get("share_content");
        try {
            if (!TextUtils.isEmpty(share_content)) {
                JSONObject share=new JSONObject(share_content);
                return share;
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the init data is absent or "app_setting" is missing or JSON null. It also
     * returns null when the value is not an object, since getJSONObject then throws and the
     * exception is only printed.
     */
    public static JSONObject getAppSetting(){
        JSONObject initData = BaseCache.CACHE.getDynamicInitData();
        if (initData != null && !initData.isNull("app_setting")) {
            try {
                return initData.getJSONObject("app_setting");
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //获取QQ的appid
    public static String getQQappid(){
        // A missing key makes getString throw, and the exception is caught here, so callers get
        // null rather than an exception. The WeChat getters below follow the same pattern with
        // their own keys.
        JSONObject appSetting = getAppSetting();
        if (appSetting != null) {
            try {
                return appSetting.getString("qq_appid");
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //获取微信的appid
    public static String getWXappid(){
        JSONObject appSetting = getAppSetting();
        if (appSetting != null) {
            try {
                return appSetting.getString("wx_appid");
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //获取微信的secret
    public static String getWXappSecret(){
        JSONObject appSetting = getAppSetting();
        if (appSetting != null) {
            try {
                return appSetting.getString("wx_appsecret");
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Defaults to true. It returns false only when "k_xyyx_game_is_show_ysdk" holds a non-empty
     * value other than "1", such as "0". An empty string or "1" returns true and stores nothing.
     */
    public static boolean isInitYSDK(){
        JSONObject initData = BaseCache.CACHE.getDynamicInitData();

        if (initData != null) {
            try {
                if (!initData.isNull("all_setting")) {
                    JSONObject all_setting = initData.getJSONObject("all_setting");
                    if (all_setting != null && !all_setting.isNull("k_xyyx_game_is_show_ysdk")) {
                        String is_show_tdsdk_login = all_setting.getString("k_xyyx_game_is_show_ysdk");
                        if ((!TextUtils.isEmpty(is_show_tdsdk_login)) && !is_show_tdsdk_login.equals("1")) {
                            // The lock is stored before the method returns false. isShowYSDKLogin
                            // checks this key first, so from then on it returns false.
                            BaseCache.CACHE.setPRE("key_is_xysdk","1");
                            return false;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 是否显示第三方登录；否则锁定星游登录
     */
    public static boolean isShowYSDKLogin() {
        // When the lock holds "1", the init data is never consulted. A later "1" in
        // "k_xyyx_game_is_show_ysdk_login" therefore cannot re-enable third-party login through
        // this method.
        String is_xysdk= BaseCache.CACHE.getPRE("key_is_xysdk");
        if ((!TextUtils.isEmpty(is_xysdk)) && is_xysdk.equals("1")){
            LogUtil.d("---已锁定星游登录-----");
            return false;
        }
        JSONObject initData = BaseCache.CACHE.getDynamicInitData();

        if (initData != null) {
            try {
                if (!initData.isNull("all_setting")) {
                    JSONObject all_setting = initData.getJSONObject("all_setting");
                    if (all_setting != null && !all_setting.isNull("k_xyyx_game_is_show_ysdk_login")) {
                        String is_show_tdsdk_login = all_setting.getString("k_xyyx_game_is_show_ysdk_login");
                        if ((!TextUtils.isEmpty(is_show_tdsdk_login)) && is_show_tdsdk_login.equals("1")) {
                            LogUtil.d("----设置显示第三方登录-----");
                            return true;
                        }
                        // Any other value of the key sets the lock.
                        BaseCache.CACHE.setPRE("key_is_xysdk","1");
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Init data not yet cached, a missing key or a parse error set no lock.
        return false;
    }

    /**
     * Returns true only for the exact string "1". Values such as "01" or "true", or absent init
     * data, give false.
     */
    public static boolean isFCM(){
        JSONObject initData = BaseCache.CACHE.getDynamicInitData();
        if (initData != null) {
            try {
                if (!initData.isNull("all_setting")) {
                    JSONObject all_setting = initData.getJSONObject("all_setting");
                    if (all_setting != null && !all_setting.isNull("k_xyyx_game_is_show_fcm")) {
                        String isshowfcm = all_setting.getString("k_xyyx_game_is_show_fcm");
                        if ((!TextUtils.isEmpty(isshowfcm)) && isshowfcm.equals("1")) {
                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Unlike most getters here, the fallback is true. It applies when the init data is absent,
     * "all_setting" or the key is missing or null, or parsing throws. A present key gives true
     * only for "1", so "0" or "" returns false.
     */
    public static boolean isWebsocket(){
        JSONObject initData = BaseCache.CACHE.getDynamicInitData();
        if (initData != null) {
            try {
                if (!initData.isNull("all_setting")) {
                    JSONObject all_setting = initData.getJSONObject("all_setting");
                    if (all_setting != null && !all_setting.isNull("k_xyyx_sdk_is_show_websocket")) {
                        String isshowws = all_setting.getString("k_xyyx_sdk_is_show_websocket");
                        if ((!TextUtils.isEmpty(isshowws)) && isshowws.equals("1")) {
                            return true;
                        }else {
                            return false;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    //是否显示手机号注册
    public static boolean isPhoneRegister(){
        JSONObject initData = BaseCache.CACHE.getDynamicInitData();
        if (initData != null) {
            try {
                if (!initData.isNull("all_setting")) {
                    JSONObject all_setting = initData.getJSONObject("all_setting");
                    if (all_setting != null && !all_setting.isNull("k_xyyx_is_phone_register")) {
                        String isregisterphone = all_setting.getString("k_xyyx_is_phone_register");
                        if ((!TextUtils.isEmpty(isregisterphone)) && isregisterphone.equals("1")) {
                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    //是否绑定手机
    public static String isBindPhone(){
        JSONObject initData = BaseCache.CACHE.getDynamicInitData();
        if (initData != null) {
            try {
                if (!initData.isNull("all_setting")) {
                    JSONObject all_setting = initData.getJSONObject("all_setting");
                    if (all_setting != null && !all_setting.isNull("k_xyyx_game_sdk_is_show_phone")) {
                        return all_setting.getString("k_xyyx_game_sdk_is_show_phone");
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //是否显示悬浮窗
    public static boolean isShowFloatView(){
        JSONObject initData = BaseCache.CACHE.getDynamicInitData();
        if (initData != null) {
            try {
                if (!initData.isNull("all_setting")) {
                    JSONObject all_setting = initData.getJSONObject("all_setting");
                    if (all_setting != null && !all_setting.isNull("k_xyyx_game_is_show_float_view")) {
                        String isshowfloatview = all_setting.getString("k_xyyx_game_is_show_float_view");
                        if ((!TextUtils.isEmpty(isshowfloatview)) && !isshowfloatview.equals("1")) {
                            return false;
                        }
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    //是否显示切到平台支付
    public static boolean isShowWindowPay(){
        JSONObject initData = BaseCache.CACHE.getDynamicInitData();
        if (initData != null) {
            try {
                if (!initData.isNull("all_setting")) {
                    JSONObject all_setting = initData.getJSONObject("all_setting");
                    if (all_setting != null && !all_setting.isNull("k_xyyx_show_pay_window")) {
                        String pay_window = all_setting.getString("k_xyyx_show_pay_window");
                        if ((!TextUtils.isEmpty(pay_window)) && pay_window.equals("1")) {
                            return true;
                        }
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    //拉起支付时窗口大小
    public static boolean getSizeWindowWidth(){
        JSONObject initData = BaseCache.CACHE.getDynamicInitData();
        if (initData != null) {
            try {
                if (!initData.isNull("all_setting")) {
                    JSONObject all_setting = initData.getJSONObject("all_setting");
                    if (all_setting != null && !all_setting.isNull("k_xyyx_window_width")) {
                        String window_width = all_setting.getString("k_xyyx_window_width");
                        if ((!TextUtils.isEmpty(window_width)) && window_width.equals("1")) {
                            return true;
                        }
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    //是否显示浮动的红包
    public static boolean isShowFloatViewHongBao(){
        JSONObject initData = BaseCache.CACHE.getDynamicInitData();

        if (initData != null) {
            try {
                if (!initData.isNull("all_setting")) {
                    JSONObject all_setting = initData.getJSONObject("all_setting");
                    if (all_setting != null && !all_setting.isNull("k_xyyx_show_float_view_hongbao")) {
                        String is_show = all_setting.getString("k_xyyx_show_float_view_hongbao");
                        if ((!TextUtils.isEmpty(is_show)) && is_show.equals("1")) {
                            return true;
                        }
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 保存当前的支付接口的参数
     * @param params
     */
    public static void savePayParams(String params){
        BaseCache.CACHE.setPRE_AES("key_pay_params",params);
    }

    /**
     * 得到支付参数
     */
    public static JSONObject getPayParams(){
        // Empty or absent stored text gives null, and so does text that does not parse as a JSON
        // object.
        String params= BaseCache.CACHE.getPRE_AES("key_pay_params");
        if (!TextUtils.isEmpty(params)){
            try{
                JSONObject json = new JSONObject(params);
                return json;
            }catch (JSONException e){
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * The order id has its own key next to the pay params, so saving one does not touch the other.
     */
    public static void saveOrderId(String orderId){
        BaseCache.CACHE.setPRE_AES("key_pay_orderid",orderId);
    }

    public static String getOrderId(){
        return BaseCache.CACHE.getPRE_AES("key_pay_orderid");
    }

    /**
     * 如果登录成功，返回当前登录信息
     */
    public static JSONObject getAccountUserinfo(){
        // Read through CACHE.get, like share_content, rather than through the PRE calls. Returns
        // null when nothing is stored or the text is not a JSON object.
        String userinfostr=BaseCache.CACHE.get("account_userinfo");
        if (!TextUtils.isEmpty(userinfostr)) {
            try{
                JSONObject accountinfo = new JSONObject(userinfostr);
                return accountinfo;
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
