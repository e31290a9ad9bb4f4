/*
 * Exposes one process-wide entry point for a game. The enum constant API holds a Project, built
 * once as a TYProject, and each login, payment, reporting, account, float-view and anti-indulgence
 * call is logged and forwarded to it unchanged. Activity lifecycle callbacks are forwarded the
 * same way, so the host activity has to route each of its lifecycle events here for the project to
 * see them. init hands the TYCallback to the project. The two user-info getters never touch the
 * project; they read the cached "user_info" JSON string directly.
 */
package com.xy.sdk.gamesdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.xy.sdk.data.BaseCache;
import com.xy.sdk.gamesdk.module.project.Project;
import com.xy.sdk.gamesdk.module.project.TYProject;
import com.xy.sdk.mysdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single enum constant makes this a singleton, reached as XYGame.API and created once by the
 * JVM when the enum class is first initialized.
 */
public enum XYGame {
	API;

	/**
	 * Receives every call except getUserInfo and getUserID; it is set in the constructor and never
	 * reassigned in this class.
	 */
	private Project project;

	/**
	 * Chooses the concrete Project, so changing the returned type swaps the implementation behind
	 * every public method here.
	 */
	private Project initProject() {
		return new TYProject();
	}

	private XYGame() {
		project = initProject();
	}

	/**
	 * SDK初始化
	 * 
	 * @param activity
	 *            上下文
	 * @param tyCallback
	 *            SDK 登陆、切换账号、支付、退出游戏 的 回调
	 */
	public void init(Activity activity, TYCallback tyCallback) {
		project.init(activity, tyCallback);
	}

	/**
	 * 登陆
	 * 
	 * @param activity
	 */
	public void login(Activity activity) {
		LogUtil.d("--XYGame-----login------");
		project.login(activity);
	}

	/**
	 * 登陆
	 * @param activity
	 */
	public void alignLogin(Activity activity) {
		LogUtil.d("--XYGame-----login------");
		project.alignLogin(activity);
	}
	
    /**
     * 快速注册
     */
    public void quickAccount(Activity activity){
    	LogUtil.d("--XYGame-----login------");
		project.quickAccount(activity);
    }

    /**
     * 实名认证
     */
    public void showRealName(Activity activity){
    	LogUtil.d("--XYGame-----login------");
		project.showRealName(activity);
    }

    /**
	 * 上报游戏数据；
	 * 
	 * @param context
	 *            上下文
	 * @param jsonObject
	 *            游戏数据Json
	 */
	public void reportData(Context context, JSONObject jsonObject) {
		// jsonObject must not be null, because its toString is called for the log before
		// delegation and would throw NullPointerException.
		LogUtil.d("--XYGame-----reportData------" + jsonObject.toString());
		project.reportData(context, jsonObject);
	}

	/**
	 * 游戏内支付；
	 * 
	 * @param activity
	 *            当前页的activity
	 * @param jsonObject
	 *            支付数据JSON
	 */
	public void pay(Activity activity, JSONObject jsonObject) {
		// Carries the same non-null requirement as reportData, since the payment JSON is logged
		// before it is forwarded.
		LogUtil.d("--XYGame-----pay------" + jsonObject.toString());
		project.pay(activity, jsonObject);
	}

	/**
	 * 切换账号；
	 * 
	 * @param activity
	 *            当前页面的activity
	 */
	public void switchAccount(Activity activity) {
		LogUtil.d("--XYGame-----switchAccount------");
		project.switchAccount(activity);
	}

	/**
	 * 平台退出方法；
	 * 
	 * @param activity
	 *            当前页面的activity
	 */
	public void exitGame(Activity activity) {
		LogUtil.d("--XYGame-----exitGame------");
		project.exit(activity);
	}

	/**
	 * 隐藏悬浮窗；
	 */
	public void hideFloatView() {
		project.hideFloatView();
	}

	/**
	 * 打开防沉迷接口
	 * @param activity
	 * @param type
	 */
	public void showTrigAntiIndulgence(Activity activity, int type) {
		LogUtil.d("--XYGame-----showTrigAntiIndulgence------" + type);
		project.showTrigAntiIndulgence(activity, type);
	}

	/**
	 * 获取缓存的用户信息
	 * 
	 * @return 用户信息JSON
	 */
	public JSONObject getUserInfo() {
		// Returns null in three cases: nothing is cached under "user_info", the cached string is
		// empty, or it is not valid JSON. A parse error is only printed.
		String userInfo = BaseCache.CACHE.get("user_info");
		if (!TextUtils.isEmpty(userInfo)) {
			try {
				return new JSONObject(userInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获取用户ID
	 * 
	 * @return 用户id
	 */
	public String getUserID() {
		JSONObject userInfo = getUserInfo();
		if (userInfo != null) {
			try {
				// getString throws when "uid" is absent, which lands in the catch and yields null.
				// A null result therefore covers both "no cached user" and "user without uid". A
				// numeric uid comes back in its string form.
				return userInfo.getString("uid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Each lifecycle method below only logs and forwards its arguments, unchanged, to the project.
	 */
	public void onCreate(Activity activity) {
		LogUtil.d("--XYGame-----onCreate------");
		project.onCreate(activity);
	}

	public void onStart(Activity activity) {
		LogUtil.d("--XYGame-----onStart------");
		project.onStart(activity);
	}

	public void onResume(Activity activity) {
		LogUtil.d("--XYGame-----onResume------");
		project.onResume(activity);
	}

	public void onPause(Activity activity) {
		LogUtil.d("--XYGame-----onPause------");
		project.onPause(activity);
	}

	public void onStop(Activity activity) {
		LogUtil.d("--XYGame-----onStop------");
		project.onStop(activity);
	}

	public void onRestart(Activity activity) {
		LogUtil.d("--XYGame-----onRestart------");
		project.onRestart(activity);
	}

	public void onDestroy(Activity activity) {
		LogUtil.d("--XYGame-----onDestroy------");
		project.onDestroy(activity);
	}

	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
		LogUtil.d("--XYGame-----onWindowFocusChanged------");
		project.onWindowFocusChanged(activity, hasFocus);
	}

	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		LogUtil.d("--XYGame-----onConfigurationChanged------");
		project.onConfigurationChanged(activity, newConfig);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		LogUtil.d("--XYGame-----onNewIntent------");
		project.onNewIntent(activity, intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		LogUtil.d("--XYGame-----onActivityResult------");
		project.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		LogUtil.d("--XYGame-----onRequestPermissionsResult------");
		project.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}
}
