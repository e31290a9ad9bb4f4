/*
 * Wraps android.util.Log under one fixed tag. i, w, d and e write only while the public isShowLog
 * flag is true, whereas noDebug and eventLog always write at warn level.
 */
package com.xy.sdk.mysdk.utils;

public class LogUtil {
	private static String XY_TAG = "jill";
	public static boolean isShowLog = true;
	/**
	 * logcat log信息
	 */
	public static void i(String msg) {
		if (isShowLog){
			android.util.Log.i(XY_TAG, msg);
		}
	}

	public static void w(String msg) {
		if (isShowLog){
			android.util.Log.w(XY_TAG, msg);
		}
	}

	public static void d(String msg) {
		if (isShowLog){
			android.util.Log.d(XY_TAG, msg);
		}
	}

	public static void e(String msg) {
		if (isShowLog){
			android.util.Log.e(XY_TAG, msg);
		}
	}

	public static void noDebug(String msg) {
		android.util.Log.w(XY_TAG, msg);
	}


	/**
	 * logcat 上报事件
	 */
	public static void eventLog(String msg){
		android.util.Log.w(XY_TAG, msg);
	}


}
