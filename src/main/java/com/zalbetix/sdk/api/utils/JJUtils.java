/*
 * Groups static helpers: resource id lookup by name and type through LayoutUtil, an Activity
 * liveness check, a fast double click guard, string checks, date text and MD5 through SDKUtils.
 * The click guard keeps one static timestamp shared by every caller in the process, so a tap on
 * one view counts against a tap on another within 500 ms.
 */
package com.zalbetix.sdk.api.utils;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.xy.sdk.mysdk.utils.LayoutUtil;
import com.xy.sdk.mysdk.utils.SDKUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 资源查找（按名字，在 context 的包中，找不到为 0）、时间、MD5 等工具
 */
public class JJUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long FAST_CLICK_DELAY = 500;
    /**
     * Starting at -500 means the first call is never fast: elapsedRealtime is at least 0, so the
     * difference is at least 500.
     */
    private static long lastClickTime = -FAST_CLICK_DELAY;

    public static int getLayoutResId(Context context, String name) {
        return LayoutUtil.getIdByName(name, "layout", context);
    }

    public static int getIDResId(Context context, String name) {
        return LayoutUtil.getIdByName(name, "id", context);
    }

    public static int getDrawableResId(Context context, String name) {
        return LayoutUtil.getIdByName(name, "drawable", context);
    }

    public static int getStyleResId(Context context, String name) {
        return LayoutUtil.getIdByName(name, "style", context);
    }

    public static int getStringResId(Context context, String name) {
        return LayoutUtil.getIdByName(name, "string", context);
    }

    public static int getColorResId(Context context, String name) {
        return LayoutUtil.getIdByName(name, "color", context);
    }

    public static int getAnimResId(Context context, String name) {
        return LayoutUtil.getIdByName(name, "anim", context);
    }

    public static int getDimenResId(Context context, String name) {
        return LayoutUtil.getIdByName(name, "dimen", context);
    }

    public static boolean isFinishing(Activity activity) {
        // A null activity counts as finishing, so callers can skip UI work without a separate null
        // check.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 500 毫秒内的第二次点击为快速点击
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        // Example: calls at 1000 and 1300 ms; the second returns true and leaves lastClickTime at
        // 1000, so a third call at 1600 is 600 after it and returns false.
        if (time - lastClickTime < FAST_CLICK_DELAY) {
            return true;
        }
        // The timestamp moves only on an accepted click, so a run of fast taps is measured from
        // the last accepted one.
        lastClickTime = time;
        return false;
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 是否包含英文字母
     */
    public static boolean isContainsAZ(String str) {
        // matches must cover the whole string, hence the .* on both sides; only ASCII letters
        // count.
        return str != null && str.matches(".*[a-zA-Z].*");
    }

    public static String getSimpleDate() {
        // SimpleDateFormat keeps mutable state, so a new one is made on each call instead of one
        // shared between threads.
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * A getSimpleDate text shortened to its minute, "" for bad input.
     */
    public static String getDateHHMM(String date) {
        try {
            // Drops the seconds. Text not in yyyy-MM-dd HH:mm:ss form throws ParseException and
            // null throws NullPointerException; both return "".
            Date d = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(date);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(d);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getMD5(String input) {
        return SDKUtils.getMD5(input);
    }

    public static String getMd5String16(String input) {
        return SDKUtils.getMd5String16(input);
    }
}
