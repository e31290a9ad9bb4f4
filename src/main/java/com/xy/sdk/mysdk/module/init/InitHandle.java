/*
 * Handles the server's reply to the init request. It checks the response code, decodes the payload
 * and verifies its signature, then copies server-supplied endpoint URLs and switches into ApiUrl's
 * static fields. handleInitRsp is the public entry; it picks one of two updaters from the SDK type
 * in InitParams and reports the outcome through the listener. Both updaters write shared static
 * state, so later requests use whatever values the last successful init wrote.
 */
package com.xy.sdk.mysdk.module.init;

import android.content.Context;
import android.os.Bundle;

import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.http.api.httpUtils;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.init.InitParams;
import com.xy.sdk.mysdk.utils.LogUtil;
import com.xy.sdk.mysdk.utils.SDKUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化请求处理类
 */

public class InitHandle {

	/**
	 * Walks the keys of ApiUrl.urls. For each key present and non-null in the "api", "web" or
	 * "switch" objects, it overwrites the matching static field; server keys absent from
	 * ApiUrl.urls are ignored. A JSONException stops the walk but keeps the fields already
	 * assigned.
	 */
	private static void checkUrlNeedUpdate(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);

			// Each section may be missing or null; the isNull checks below guard the later
			// dereferences of these locals.
			JSONObject api = jsonObject.isNull("api")?null:jsonObject.getJSONObject("api");
			JSONObject web = jsonObject.isNull("web")?null:jsonObject.getJSONObject("web");
			JSONObject sw = jsonObject.isNull("switch")?null:jsonObject.getJSONObject("switch");

			Iterator it = ApiUrl.urls.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();

				if (!jsonObject.isNull("api")&&!api.isNull(key)) {
					String url = api.getString(key);
					if ("user_login".equals(key)) {
						ApiUrl.XY_USER_LOGON = url;
						LogUtil.w("user_login" + " == >" + url);
					}
					if ("channel_login".equals(key)) {
						ApiUrl.XY_CHANNEL_LOGIN = url;
						LogUtil.w("channel_login" + " == >" + url);
					}
					if ("device_register".equals(key)) {
						ApiUrl.XY_DEVICE_REGISTER = url;
						LogUtil.w("device_register" + " == >" + url);
					}
					if ("user_register".equals(key)) {
						ApiUrl.XY_USER_REGISTER = url;
						LogUtil.w("user_register" + " == >" + url);
					}
					if ("mobile_register".equals(key)) {
						ApiUrl.XY_MOBILE_REGISTER = url;
						LogUtil.w("mobile_register" + " == >" + url);
					}
					if ("mobile_vcode".equals(key)) {
						ApiUrl.XY_MOBILE_VCODE = url;
						LogUtil.w("mobile_vcode" + " == >" + url);
					}
					if ("mobile_bind".equals(key)) {
						ApiUrl.XY_MOBILE_BIND = url;
						LogUtil.w("mobile_bind" + " == >" + url);
					}
					if ("find_password".equals(key)) {
						ApiUrl.XY_FIND_PASSWORD = url;
						LogUtil.w("find_password" + " == >" + url);
					}
					if ("user_identify".equals(key)) {
						ApiUrl.XY_USER_IDENTIFY = url;
						LogUtil.w("user_identify" + " == >" + url);
					}
					if ("pay_order".equals(key)) {
						ApiUrl.XY_PAY_ORDER = url;
						LogUtil.w("pay_order" + " == >" + url);
					}
					if ("collect_role".equals(key)) {
						ApiUrl.XY_COLLECT_ROLE = url;
						LogUtil.w("collect_role" + " == >" + url);
					}

					// These three checks do not depend on key, so they repeat for every key found
					// in "api". optString yields "" when the entry is absent, so a missing or
					// empty value leaves the current field untouched.
					if (!api.optString("advert_info").isEmpty()) {
						ApiUrl.XY_ADVERT_INFO = api.getString("advert_info");
						LogUtil.w("advert_info=" + ApiUrl.XY_ADVERT_INFO);
					}
					if (!api.optString("fatigue_online").isEmpty()) {
						ApiUrl.XY_FATIGUE_ONLINE = api.getString("fatigue_online");
						LogUtil.w("fatigue_online=" + ApiUrl.XY_FATIGUE_ONLINE);
					}
					if (!api.optString("fatigue_pay").isEmpty()) {
						ApiUrl.XY_FATIGUE_PAY = api.getString("fatigue_pay");
						LogUtil.w("fatigue_pay=" + ApiUrl.XY_FATIGUE_PAY);
					}

				}
				if (!jsonObject.isNull("web")&&!web.isNull(key)) {
					String url = web.getString(key);
					if ("pay_center".equals(key)) {
						ApiUrl.XY_PAY_CENTER = url;
						LogUtil.w("pay_center" + " == >" + url);
					}
					if ("pay_referer".equals(key)) {
						ApiUrl.XY_PAY_REFERER = url;
						LogUtil.w("pay_referer" + " == >" + url);
					}
					if ("user_agreement".equals(key)) {
						ApiUrl.XY_USER_AGREEMENT = url;
						LogUtil.w("user_agreement" + " == >" + url);
					}
					if ("user_service".equals(key)) {
						ApiUrl.XY_USER_SERVICE = url;
						LogUtil.w("user_service" + " == >" + url);
					}
					if ("ball_center".equals(key)) {
						ApiUrl.XY_BALL_CENTER = url;
						LogUtil.w("ball_center" + " == >" + url);
					}
					if ("kefu_center".equals(key)) {
						ApiUrl.XY_KEFU_CENTER = url;
						LogUtil.w("kefu_center" + " == >" + url);
					}
					if ("fatigue_info".equals(key)) {
						ApiUrl.XY_FATIGUE_INFO = url;
						LogUtil.w("fatigue_info" + " == >" + url);
					}
				}
				if (!jsonObject.isNull("switch")&&!sw.isNull(key)) {
					String url = sw.getString(key);
					if ("app_update".equals(key)) {
						ApiUrl.XY_APP_UPDATE = url;
						LogUtil.w("app_update" + " == >" + url);
					}
					if ("user_identify".equals(key)) {
						ApiUrl.XY_BOL_USER_IDENTIFY = url;
						LogUtil.w("user_bol_identify" + " == >" + url);
					}
					if ("mobile_bind".equals(key)) {
						ApiUrl.XY_BOL_MOBILE_BIND = url;
						LogUtil.w("mobile_bol_bind" + " == >" + url);
					}
					if ("user_ball".equals(key)) {
						ApiUrl.XY_BOL_USER_BALL = url;
						LogUtil.w("user_ball" + " == >" + url);
					}
					// fatigue_conf is a nested object. Each of its three entries is applied only
					// when present and non-null, and heart_time is read as an int.
					if ("fatigue_conf".equals(key)) {
						JSONObject fatigue_conf = sw.getJSONObject("fatigue_conf");
						if (!fatigue_conf.isNull("online_state")) {
							ApiUrl.XY_ONLINE_STATE = fatigue_conf.optString("online_state");
							LogUtil.w("online_state" + " == >" + ApiUrl.XY_ONLINE_STATE);
						}
						if (!fatigue_conf.isNull("pay_state")) {
							ApiUrl.XY_PAY_STATE = fatigue_conf.optString("pay_state");
							LogUtil.w("pay_state" + " == >" + ApiUrl.XY_PAY_STATE);
						}
						if (!fatigue_conf.isNull("heart_time")) {
							ApiUrl.XY_HEART_TIME = fatigue_conf.optInt("heart_time");
							LogUtil.w("heart_time" + " == >" + ApiUrl.XY_HEART_TIME);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.w("error=" + e);
		}
	}

	/**
	 * Used for SDK types other than 100, and only the "api" section is read. The three required
	 * URLs are all read before any is assigned, so if one is missing getString throws and none of
	 * the fields change. The optional ones are applied only when non-empty.
	 */
	private static void checkUrlQuUpdate(String data) {

		try {
			JSONObject jsonObject = new JSONObject(data);
			JSONObject api = jsonObject.getJSONObject("api");

			LogUtil.w("api==" + api.toString());
			String channel_login = api.getString("channel_login");
			String collect_role = api.getString("collect_role");
			String pay_order = api.getString("pay_order");
			ApiUrl.XY_CHANNEL_LOGIN = channel_login;
			LogUtil.w("channel_login=" + ApiUrl.XY_CHANNEL_LOGIN);
			ApiUrl.XY_PAY_ORDER = pay_order;
			LogUtil.w("pay_order=" + ApiUrl.XY_PAY_ORDER);
			ApiUrl.XY_COLLECT_ROLE = collect_role;
			LogUtil.w("collect_role=" + ApiUrl.XY_COLLECT_ROLE);
			if (!api.optString("device_register").isEmpty()) {
				ApiUrl.XY_DEVICE_REGISTER = api.getString("device_register");
				LogUtil.w("device_register=" + ApiUrl.XY_DEVICE_REGISTER);
			}
			if (!api.optString("advert_info").isEmpty()) {
				ApiUrl.XY_ADVERT_INFO = api.getString("advert_info");
				LogUtil.w("advert_info=" + ApiUrl.XY_ADVERT_INFO);
			}
			if (!api.optString("collect_push_target").isEmpty()) {
				ApiUrl.XY_COLLECT_PUSH_TARGET = api.getString("collect_push_target");
				LogUtil.w("collect_push_target=" + ApiUrl.XY_COLLECT_PUSH_TARGET);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void handleInitRsp(Context context, InitParams params, ResponseData data, XYResultListener initCallback){
		// A response code other than 200 fails with the server's message and leaves ApiUrl
		// untouched.
		if (data.getCode() == 200 ) {
			try {
				String ori = data.getData();
				SDKUtils sdkutils = new SDKUtils(context);
				// decodeSpecial turns the received string into the JSON text that is parsed below
				// and handed to the updaters.
				ori = sdkutils.decodeSpecial(ori);
				LogUtil.w("data == >" + ori);
				JSONObject jsonObj = new JSONObject(ori);
				String sign = jsonObj.getString("sign");
				LogUtil.w("sign=" + sign);

				// The map for the signature check is built from data.getData() as received. The
				// sign entry is removed so the value computed by httpUtils.getType over the
				// remaining fields can be compared with it.
				HashMap<String, String> map = SDKUtils.jsonToMap(data.getData());
				map.remove("sign");
				try {
					// On a mismatch, init fails with 203 and no URLs are updated. Any exception
					// thrown by the check itself is swallowed, and processing continues as if the
					// check had passed.
					if (httpUtils.getType(map, context).equals(sign)) {
						LogUtil.w("sign onSuccess");
					} else {
						LogUtil.w("sign onFail");
						initCallback.onFail(203, "签名错误");
						return;
					}
				} catch (Exception e) {

				}
				// Null params take the same path as usesdk 100.
				if (params != null&&params.getUsesdk() != 100) {
					checkUrlQuUpdate(ori);
				} else {
					checkUrlNeedUpdate(ori);
				}
				// Success is reported with an empty Bundle only after the URL update. JSON errors
				// inside the updaters are caught there, so the catch below only sees failures
				// while parsing the decoded payload or reading sign.
				initCallback.onSuccess(new Bundle());
			} catch (JSONException e) {
				e.printStackTrace();
				initCallback.onFail(203, "服务器返回值错误");
			}
		} else {
			initCallback.onFail(203, data.getMsg());
		}
	}
}
