/*
 * Returns the device brand and model from Build, and the screen size in pixels from the context's
 * display metrics as a Point of width and height.
 */
package com.xy.sdk.mysdk.utils.app;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;

public class PhoneUtils {

	public static String getDiviceBrand() {
		return Build.BRAND;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * 屏幕宽高（像素）
	 */
	public static Point getDisplay(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}
}
