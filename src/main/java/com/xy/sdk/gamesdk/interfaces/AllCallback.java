/*
 * Defines the callback contract that TYCallback mirrors, with c-prefixed methods. Codes are
 * CODE_SUCCESS, CODE_FAILURE and the extra CODE_LOGIN_OPEN.
 */
package com.xy.sdk.gamesdk.interfaces;

import org.json.JSONObject;

public interface AllCallback {

	int CODE_SUCCESS = 0;
	int CODE_FAILURE = 203; // 失败或错误返回的code
	int CODE_LOGIN_OPEN = 1;

	/**
	 * 登录回调
	 */
	void cLoginNotify(int code, JSONObject result);


	void cRealNameNotify(boolean isCertified, JSONObject result);

	/**
	 * 支付回调
	 */
	void cPayNotify(int code, String message);

	/**
	 * 退出游戏回调
	 */
	void cExitGame(int code);

	/**
	 * 切换账户后的返回消息
	 */
	void cSwitchAccountNotify(int code);
	
	/**
	 * Implementers must also supply this no-argument overload of cSwitchAccountNotify.
	 */
	void cSwitchAccountNotify();
}
