/*
 * Reads and writes single int, long, boolean and String values in a named private
 * SharedPreferences file, with one static call per value and no state kept between calls. Writes
 * use commit, so the value is stored before the call returns.
 */
package com.xy.sdk.mysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 控制所有SharePreferce的偏好数据
 */
public class SharePrefController {
	/**
	 * 保存Int类型数据
	 * 
	 * @param filename
	 *            文件名称
	 * @param context
	 *            上下文
	 * @param key     
	 *            键
	 * @param value
	 *            值
	 */
	public static void putIntData(String filename, Context context, String key, int value) {
		// Every call reopens the named file in private mode.
		SharedPreferences actor = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = actor.edit();
		editor.putInt(key, value);
		// commit blocks until the write finishes and returns a boolean; that result is not checked
		// here.
		editor.commit();
	}

	/**
	 * 这是一个保存long类型的
	 */
	public static void putLongData(String filename, Context context, String key, long value) {
		SharedPreferences actor = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = actor.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * 保存boolean类型
	 */
	public static void putBooleanData(String filename, Context context, String key, boolean value) {
		SharedPreferences actor = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = actor.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * 保存String类型数据
	 */
	public static void putStringData(String filename, Context context, String key, String value) {
		SharedPreferences actor = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = actor.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 这是一个获取int类型数据
	 */
	public static int getIntData(String filename, Context context, String key, int defvalue) {
		SharedPreferences actor = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		// defvalue comes back when the key is absent. A key stored under another type, such as a
		// String, makes getInt throw ClassCastException.
		return actor.getInt(key, defvalue);
	}

	/**
	 * 获取Long类型的数据
	 */
	public static long getLongData(String filename, Context context, String key, long defvalue) {
		SharedPreferences actor = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		return actor.getLong(key, defvalue);
	}

	/**
	 * 获取boolean类型的
	 */
	public static boolean getBooleanData(String filename, Context context, String key, boolean defvalue) {
		SharedPreferences actor = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		return actor.getBoolean(key, defvalue);
	}

	/**
	 * 获取String类型的数据
	 */
	public static String getStringData(String filename, Context context, String key, String defvalue) {
		SharedPreferences actor = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		// The value is found only under the same file name that putStringData was given; otherwise
		// defvalue is returned.
		return actor.getString(key, defvalue);
	}
}
