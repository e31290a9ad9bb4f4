/*
 * Wraps the account requests of com.xy.sdk.http's HttpManager in static helpers. Each helper reads
 * its fields from a JSONObject or from its arguments, hashes any password with JJUtils.getMD5,
 * builds a new HttpManager for the given context and starts one request. The result arrives
 * through the OpenCallBack passed in. The bind-phone and real-name helpers first read the access
 * token from the account info stored in XYData, so they need a prior successful login. jointURL is
 * a separate string helper for query strings.
 */
package com.zalbetix.sdk.api.network;

import android.content.Context;

import com.zalbetix.sdk.api.bean.KeyLogin;
import com.zalbetix.sdk.api.utils.JJUtils;
import com.xy.sdk.http.api.HttpManager;
import com.xy.sdk.http.api.client.OpenCallBack;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des -- Http网络请求工具类
 */
public class HttpUtils {

    /**
     * optString turns a missing key into "", so a request is still sent with an empty name or
     * password. The password is sent only as its MD5 hash.
     */
    public static void postLogin(Context context, JSONObject jsonObject, OpenCallBack listener) {
        String user_name = jsonObject.optString(KeyLogin.user_name);
        String user_password = JJUtils.getMD5(jsonObject.optString(KeyLogin.user_password));
        HttpManager mFetcher = new HttpManager(context);
        mFetcher.loginReauest(user_name, user_password, listener, true);
    }

    public static void postAlignLogin(Context context, OpenCallBack listener) {
        HttpManager mFetcher = new HttpManager(context);
        mFetcher.silentSignInReauest(listener, true);
    }

    /**
     * Sends the same registration request as postRegister, built from the same two fields.
     */
    public static void postQuickAccount(Context context, JSONObject jsonObject, OpenCallBack listener) {
        String user_name = jsonObject.optString(KeyLogin.user_name);
        String user_password = JJUtils.getMD5(jsonObject.optString(KeyLogin.user_password));
        HttpManager mFetcher = new HttpManager(context);
        mFetcher.regAccountReauest(user_name, user_password, listener);
    }

    public static void postRegister(Context context, JSONObject jsonObject, OpenCallBack listener) {
        String user_name = jsonObject.optString(KeyLogin.user_name);
        String user_password = JJUtils.getMD5(jsonObject.optString(KeyLogin.user_password));
        HttpManager mFetcher = new HttpManager(context);
        mFetcher.regAccountReauest(user_name, user_password, listener);
    }

    /**
     * The verification code is sent together with the hashed password in a single registration
     * request.
     */
    public static void postPhoneRegister(Context context, JSONObject jsonObject, OpenCallBack listener) {
        String user_name = jsonObject.optString(KeyLogin.user_name);
        String user_password = JJUtils.getMD5(jsonObject.optString(KeyLogin.user_password));
        String verify_code = jsonObject.optString(KeyLogin.verify_code);
        HttpManager mFetcher = new HttpManager(context);
        mFetcher.getVCodeReauest(user_name, user_password, verify_code, listener);
    }

    public static void postChangePassword(Context context, JSONObject jsonObject, OpenCallBack listener) {
        String user_name = jsonObject.optString(KeyLogin.user_name);
        // Reads new_user_password, not user_password, and sends its hash with the SMS verification
        // code.
        String user_password = JJUtils.getMD5(jsonObject.optString(KeyLogin.new_user_password));
        String verify_code = jsonObject.optString(KeyLogin.verify_code);
        HttpManager mFetcher = new HttpManager(context);
        mFetcher.findPasswordReauest(user_name, user_password, verify_code, listener);
    }

    public static void postAccountPhoneNumber(Context context, String phoneNumber, String code, OpenCallBack listener) {
        JSONObject jsonObject = XYData.getAccountUserinfo();
        // With no stored account info the listener gets code 203 at once and no request is made.
        if (jsonObject == null) {
            listener.onFail(203, "登录状态已失效，请重新登录");
            return;
        }
        String access_token = jsonObject.optString(KeyLogin.access_token);
        HttpManager mFetcher = new HttpManager(context);
        mFetcher.bindPhoneReauest(access_token, phoneNumber, code, listener);
    }

    public static void postRealNameAuth(Context context, String realname, String identitycard, OpenCallBack listener) {
        JSONObject jsonObject = XYData.getAccountUserinfo();
        if (jsonObject == null) {
            listener.onFail(203, "登录状态已失效，请重新登录");
            return;
        }
        String access_token = jsonObject.optString(KeyLogin.access_token);
        HttpManager mFetcher = new HttpManager(context);
        mFetcher.postRealNameAuth(access_token, realname, identitycard, listener);
    }

    /**
     * Builds "url?k1=v1&k2=v2" in the order that params.keys() returns the keys; for example, "/a"
     * with {x:1, y:2} gives "/a?x=1&y=2". Values are appended as getString returns them.
     */
    public static String jointURL(String url, JSONObject params) {
        StringBuffer mstringBuffer = new StringBuffer();
        mstringBuffer.append(url);
        mstringBuffer.append("?");
        Iterator<String> mIterator = params.keys();
        while (mIterator.hasNext()) {
            String key = mIterator.next();
            try {
                mstringBuffer.append(key).append("=");
                mstringBuffer.append(params.getString(key)).append("&");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Drops the last character, which is the trailing "&". With empty params that character is
        // the "?", so the bare url comes back.
        return mstringBuffer.toString().substring(0,mstringBuffer.toString().length()-1);
    }

    /**
     * Passes the phone number and the code type to HttpManager without changing them.
     */
    public static void postMessageCode(Context context, String mobile, String type, OpenCallBack listener) {
        HttpManager mFetcher = new HttpManager(context);
        mFetcher.getMessageCode(mobile, type, listener);
    }

}
