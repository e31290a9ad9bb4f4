/*
 * Turns a login server response into stored login state and a Bundle handed to an
 * XYResultListener. loginData takes a ResponseData wrapper: on code 200 it parses the data JSON,
 * stores access_token and uinfo through LoginDataConfig, then reports them with the cchid, appid
 * and mdid from the XYGameSDK singleton's game config. loginMyData takes the raw JSON string
 * instead, adds access_token into the parsed uinfo object before storing it, and also copies
 * extra_info flags into static XYConstant fields. Failures are reported as code 203.
 */
package com.xy.sdk.mysdk.module.login;

import android.content.Context;
import android.os.Bundle;

import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.mysdk.XYGameSDK;
import com.xy.sdk.mysdk.api.callback.MLoginListener;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.XYConstant;
import com.xy.sdk.mysdk.model.login.LoginDataConfig;
import com.xy.sdk.mysdk.module.init.GetGameConfig;
import com.xy.sdk.mysdk.utils.LogUtil;
import com.xy.sdk.mysdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MLoginHandle {
    /**
     * 正常登陆
     */
    public static void loginData(Context context, ResponseData restultData, XYResultListener listener, MLoginListener mLoginListener) {
        if (restultData != null) {
            if (restultData.getCode() == 200) {
                try {
                    LogUtil.w("login uinfo ===> received");
                    // Both access_token and uinfo are required. A JSONException from any step
                    // below is reported to the listener as 203.
                    JSONObject jsonObject = new JSONObject(restultData.getData());
                    // Token and uinfo are saved before the listener check, so login state is
                    // stored even when no listener is given.
                    LoginDataConfig.setLoginToken(context, jsonObject.getString("access_token"));
                    LoginDataConfig.setLoginUinfo(context, jsonObject.getString("uinfo"));
                    if (listener == null)
                        return;
                    Bundle bundle = new Bundle();
                    bundle.putString("login_token", jsonObject.getString("access_token"));
                    bundle.putString("login_uinfo", jsonObject.getString("uinfo"));
                    // The same three config values are added by loginMyData, so both paths give
                    // the listener identical Bundle keys.
                    GetGameConfig gameConfig = XYGameSDK.getInstance().getGameConfig();
                    bundle.putString("cchid", gameConfig.getCchid());
                    bundle.putString("appid", gameConfig.getAppid());
                    bundle.putString("mdid", gameConfig.getMdid());
                    LogUtil.w("MLoginHandle--->" + bundle.keySet());
                    listener.onSuccess(bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null)
                        listener.onFail(203, "服务器返回值错误");
                }
            } else {
                // Any code other than 200 passes the server's own message to the listener as 203.
                // The toast is shown whether or not a listener exists.
                if (listener != null)
                    listener.onFail(203, restultData.getMsg());
                ToastUtils.showToast(context, restultData.getMsg());
            }
        } else {
            if (listener != null)
                listener.onFail(203, "服务器返回值错误");
            ToastUtils.showToast(context, "服务器返回值错误");
        }
    }

    /**
     * 自用的sdk登录回调数据处理
     */
    public static void loginMyData(Context activity, String str, XYResultListener listener) {
        // The outer catch takes any Throwable, so every failure below becomes a 203 result. If
        // uinfo is missing or not JSON, the inner catch leaves objuinfo null and the put at the
        // end of this block throws into that outer catch.
        JSONObject jobj = null;
        try {
            jobj = new JSONObject(str);
            JSONObject objuinfo = null;
            try {
                String localuinfo = jobj.getString("uinfo");
                objuinfo = new JSONObject(localuinfo);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            //用户自定义消息
            try {
                // When extra_info is absent, optJSONObject gives null and the next call throws.
                // The catch swallows it and leaves XYConstant.ENTER_GAME and NOTICE_MSG at their
                // previous values.
                JSONObject jobj1 = jobj.optJSONObject("extra_info");
                boolean enter_game = jobj1.optBoolean("enter_game");
                String noticeMsg = jobj1.optString("notice_msg");
                XYConstant.ENTER_GAME = enter_game;
                XYConstant.NOTICE_MSG = noticeMsg;
                LogUtil.w("enter_game=" + enter_game + "/notice_msg=" + noticeMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The stored uinfo gains the token, e.g. {"uid":1} is saved as
            // {"uid":1,"access_token":"t"}. The Bundle's login_uinfo below still carries the
            // original uinfo string without it.
            objuinfo.put("access_token", jobj.getString("access_token"));
            LoginDataConfig.setLoginToken(activity, jobj.getString("access_token"));
            LoginDataConfig.setLoginUinfo(activity, objuinfo.toString());
            if (listener != null) {
                Bundle bundle = new Bundle();
                bundle.putString("login_token", objuinfo.getString("access_token"));
                bundle.putString("login_uinfo", jobj.getString("uinfo"));
                GetGameConfig gameConfig = XYGameSDK.getInstance().getGameConfig();
                bundle.putString("cchid", gameConfig.getCchid());
                bundle.putString("appid", gameConfig.getAppid());
                bundle.putString("mdid", gameConfig.getMdid());
                LogUtil.w("MLoginHandle--->" + bundle.keySet());
                listener.onSuccess(bundle);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null)
                listener.onFail(203, "服务器返回值错误");
        }

    }

    /**
     * Removes a single leading U+FEFF byte order mark. A null input, or one without a BOM, is
     * returned unchanged.
     */
    public static String JSONTokener(String in) {
        // consume an optional byte order mark (BOM) if it exists
        if (in != null && in.startsWith("\ufeff")) {
            in = in.substring(1);
        }
        return in;
    }
}
