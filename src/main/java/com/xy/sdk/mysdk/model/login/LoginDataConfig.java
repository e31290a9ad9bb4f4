/*
 * Stores and reads persisted login state (the image-saved flag, uid, token, login name, utype,
 * uinfo, and a separate account name and password) as named entries in the one "xygame_prefs"
 * store. It does this through the static boolean and string helpers inherited from
 * SharePrefController. Each getter and setter pair uses the same key string, so renaming a key on
 * only one side splits the value in two. Getters pass false or an empty string as the fallback
 * argument.
 */
package com.xy.sdk.mysdk.model.login;

import android.content.Context;

import com.xy.sdk.mysdk.utils.SharePrefController;

/*
 * 登录配置
 */
public class LoginDataConfig extends SharePrefController {

	// --------------------------------------------用户数据存储------------------------------------------------------//
	/**
	 * 是否已保存图片
	 */
	public static boolean getIsImgSave(Context ct) {
		// false is the fallback handed to the helper, so callers get a plain boolean rather than a
		// null.
		return getBooleanData("xygame_prefs", ct,
				"save_img", false);
	}
	/**
	 * 是否已保存图片
	 */
	public static void setIsImgSave(Context ct, Boolean is) {
		putBooleanData("xygame_prefs", ct, "save_img", is);
	}

	/**
	 * userINfo 用户uid数据
	 */
	public static String getLoginUid(Context ct) {
		// The fallback is an empty string, not null, so callers checking for a missing uid should
		// test for "".
		return getStringData("xygame_prefs", ct,
				"login_userid", "");
	}

	/**
	 * userINfo 用户uid数据
	 */
	public static void setLoginUid(Context ct, String uid) {
		putStringData("xygame_prefs", ct,
				"login_userid", uid);
	}

	/**
	 * userINfo 用户Token数据
	 */
	public static String getLoginToken(Context ct) {
		return getStringData("xygame_prefs", ct,
				"login_token", "");
	}

	/**
	 * userINfo 用户Token数据
	 */
	public static void setLoginToken(Context ct, String token) {
		putStringData("xygame_prefs", ct,
				"login_token", token);
	}

	/**
	 * userINfo 用户uname数据
	 */
	public static String getLoginUname(Context ct) {
		// login_username is a different key from user_accountname, which getAccountUname reads, so
		// the login name and the account name are stored independently and can differ.
		return getStringData("xygame_prefs", ct,
				"login_username", "");
	}

	/**
	 * userINfo 用户utype数据
	 */
	public static String getLoginUtype(Context ct) {
		return getStringData("xygame_prefs", ct,
				"login_utype", "");
	}
	/**
	 * userINfo 用户uinfo数据
	 */
	public static String getLoginUinfo(Context ct) {
		return getStringData("xygame_prefs", ct,
				"login_uinfo", "");
	}

	/**
	 * userINfo 用户utype数据
	 */
	public static void setLoginUtype(Context ct, String utype) {
		putStringData("xygame_prefs", ct,
				"login_utype", utype);
	}
	
	/**
	 * userINfo 用户uinfo数据
	 */
	public static void setLoginUinfo(Context ct, String uinfo) {
		putStringData("xygame_prefs", ct,
				"login_uinfo", uinfo);
	}

	/**
	 * userINfo 用户uname数据
	 */
	public static void setLoginUname(Context ct, String uname) {
		putStringData("xygame_prefs", ct,
				"login_username", uname);
	}

	/**
	 * userINfo 用户uname数据
	 */
	public static String getAccountUname(Context ct) {
		return getStringData("xygame_prefs", ct,
				"user_accountname", "");
	}
	/**
	 * userINfo 用户pwd数据
	 */
	public static String getAccountPwd(Context ct) {
		return getStringData("xygame_prefs", ct,
				"user_accountpwd", "");
	}
	
	/**
	 * userINfo 用户uname数据
	 */
	public static void setAccountUname(Context ct, String uname) {
		// Writes the account name under its own key; this does not change login_username, which
		// setLoginUname writes.
		putStringData("xygame_prefs", ct,
				"user_accountname", uname);
	}

	/**
	 * userINfo 用户pwd数据
	 */
	public static void setAccountPwd(Context ct, String pwd) {
		putStringData("xygame_prefs", ct,
				"user_accountpwd", pwd);
	}


}
