/*
 * Holds the sys configuration values that inflactBean converts from a string map into typed fields
 * with defaults. Numbers go through toInt, which falls back to a default when a value is missing
 * or is not a number. A null permission text becomes "". appkey and appid are not taken from the
 * map; they stay "" until their setters are called.
 */
package com.xy.sdk.mysdk.model.init;

import android.content.Context;

import java.util.HashMap;

/**
 * assets/XYgame_sys.json 的配置：SDK 类型、登录方式、退出方式和权限要求
 */
public class InitParams {

	/**
	 * Default SDK type kept when the map has no valid usesdk value.
	 */
	private int usesdk = 100;
	private int isSplashShow;
	private int usePlatformExit;
	private int loginType;
	private int silentLogin;
	private String isPhonePermission = "";
	private String appkey = "";
	private String appid = "";

	/**
	 * Returns null for a null map (no readable file). A missing or non-numeric number keeps its
	 * default.
	 */
	public static InitParams inflactBean(Context context, HashMap<String, String> map) {
		if (map == null) {
			return null;
		}
		InitParams bean = new InitParams();
		// usesdk falls back to its field default of 100, while the other numbers fall back to 0.
		bean.setUsesdk(toInt(map.get("usesdk"), bean.usesdk));
		bean.setIsSplashShow(toInt(map.get("isSplashShow"), 0));
		bean.setUsePlatformExit(toInt(map.get("usePlatformExit"), 0));
		bean.setLoginType(toInt(map.get("loginType"), 0));
		bean.setSilentLogin(toInt(map.get("silentLogin"), 0));
		bean.setIsPhonePermission(map.get("isPhonePermission"));
		return bean;
	}

	private static int toInt(String value, int def) {
		try {
			// A null value throws from trim and bad text throws NumberFormatException; both are
			// caught and def is returned. Example: " 42 " gives 42, while "abc" or a missing key
			// gives def.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public int getUsesdk() {
		return usesdk;
	}

	public void setUsesdk(int usesdk) {
		this.usesdk = usesdk;
	}

	public void setIsSplashShow(int isSplashShow) {
		this.isSplashShow = isSplashShow;
	}

	public int getUsePlatformExit() {
		return usePlatformExit;
	}

	public void setUsePlatformExit(int usePlatformExit) {
		this.usePlatformExit = usePlatformExit;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public int getSilentLogin() {
		return silentLogin;
	}

	public void setSilentLogin(int silentLogin) {
		this.silentLogin = silentLogin;
	}

	public String getIsPhonePermission() {
		return isPhonePermission;
	}

	public void setIsPhonePermission(String isPhonePermission) {
		this.isPhonePermission = isPhonePermission == null ? "" : isPhonePermission;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}
}
