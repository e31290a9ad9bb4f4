package com.xy.sdk.gamesdk.api;

import org.json.JSONObject;

/**
 * sdk 登录，实名认证，切换账号，支付，退出 回调
 */

public interface TYCallback {

	int CODE_SUCCESS = 0;
	int CODE_FAILURE = 203; // 失败或错误返回的code

	/**
	 * 登录回调
	 */
	void loginNotify(int code, JSONObject result);

	/**
	 * Reports whether real-name verification passed, with the result JSON alongside the flag.
	 */
	void realNameNotify(boolean isCertified, JSONObject result);

	/**
	 * 支付回调
	 */
	void payNotify(int code, String message);

	/**
	 * 退出游戏回调
	 */
	void exitGame(int code);

	/**
	 * 切换账户后的返回消息
	 */
	void switchAccountNotify(int code);

	void switchAccountNotify();
}
