/*
 * Holds three int state constants, with the values 0, 1 and 2.
 */
package com.xy.sdk.mysdk.utils;

public class CountDownTimerUtil {
	public static final int PREPARE = 0;//准备
	public static final int START = 1;		//开始
	public static final int PASUSE = 2;	//暂停
}
