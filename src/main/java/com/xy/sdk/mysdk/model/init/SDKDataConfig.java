/*
 * Reads and writes the SDK's init values and device identifiers as strings in the
 * SDKConstant.XY_PREFS preferences file, through the static helpers inherited from
 * SharePrefController. Each value has a get and put pair under its own key. Every getter returns
 * "" when nothing is stored, so an unset value looks the same as one saved as "".
 */
package com.xy.sdk.mysdk.model.init;

import android.content.Context;

import com.xy.sdk.mysdk.model.SDKConstant;
import com.xy.sdk.mysdk.model.XYConstant;
import com.xy.sdk.mysdk.utils.SharePrefController;

/*
 * 初始化配置：XYgame_config 的 appid、cchid、mdid，设备标识和 appkey
 */
public class SDKDataConfig extends SharePrefController {

	public static String getAppID(Context ct) {
		return getStringData(SDKConstant.XY_PREFS, ct, SDKConstant.GAME_APPID, "");
	}

	public static void putAppId(Context ct, String appid) {
		putStringData(SDKConstant.XY_PREFS, ct, SDKConstant.GAME_APPID, appid);
	}

	/**
	 * The appid, appkey and device keys come from SDKConstant, while the cchid and mdid keys come
	 * from XYConstant; all of them share the one prefs file.
	 */
	public static String getCCHID(Context ct) {
		return getStringData(SDKConstant.XY_PREFS, ct, XYConstant.XY_GAME_CCHID, "");
	}

	public static void putCCHID(Context ct, String cchid) {
		putStringData(SDKConstant.XY_PREFS, ct, XYConstant.XY_GAME_CCHID, cchid);
	}

	public static String getMDID(Context ct) {
		return getStringData(SDKConstant.XY_PREFS, ct, XYConstant.XY_GAME_MDID, "");
	}

	public static void putMDID(Context ct, String mdid) {
		putStringData(SDKConstant.XY_PREFS, ct, XYConstant.XY_GAME_MDID, mdid);
	}

	public static String getDeviceID(Context ct) {
		return getStringData(SDKConstant.XY_PREFS, ct, SDKConstant.XY_GAME_DEV, "");
	}

	public static void putDeviceID(Context ct, String devId) {
		putStringData(SDKConstant.XY_PREFS, ct, SDKConstant.XY_GAME_DEV, devId);
	}

	public static String getDeviceIMEI(Context ct) {
		return getStringData(SDKConstant.XY_PREFS, ct, SDKConstant.XY_GAME_IMEI, "");
	}

	public static void putDeviceIMEI(Context ct, String imei) {
		putStringData(SDKConstant.XY_PREFS, ct, SDKConstant.XY_GAME_IMEI, imei);
	}

	public static String getDeviceMac(Context ct) {
		return getStringData(SDKConstant.XY_PREFS, ct, SDKConstant.XY_GAME_MAC, "");
	}

	public static void putDeviceMac(Context ct, String mac) {
		putStringData(SDKConstant.XY_PREFS, ct, SDKConstant.XY_GAME_MAC, mac);
	}

	/**
	 * EncodeUtil.getSecretKey reads this value as the request signing key, so moving it to another
	 * key or file also changes what signing uses.
	 */
	public static String getAppKey(Context ct) {
		return getStringData(SDKConstant.XY_PREFS, ct, SDKConstant.GAME_APPKEY, "");
	}

	public static void putAppKey(Context ct, String appkey) {
		putStringData(SDKConstant.XY_PREFS, ct, SDKConstant.GAME_APPKEY, appkey);
	}

	/**
	 * Written through SDKOaidConfig.putOIAD when the OAID arrives.
	 */
	public static String getOIAD(Context ct) {
		return getStringData(SDKConstant.XY_PREFS, ct, SDKConstant.XY_GAME_OIAD, "");
	}

	public static void putOIAD(Context ct, String oiad) {
		putStringData(SDKConstant.XY_PREFS, ct, SDKConstant.XY_GAME_OIAD, oiad);
	}
}
