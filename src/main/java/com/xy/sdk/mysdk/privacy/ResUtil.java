/*
 * Resolves resources by name in the caller's own package and reads the app's label. Each lookup
 * returns 0 both when getIdentifier finds no match and when an exception is caught, so callers
 * cannot tell the two cases apart.
 */
package com.xy.sdk.mysdk.privacy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class ResUtil {
    public ResUtil() {
    }


    /**
     * 获取layout文件的id
     */
    public static int getLayoutResId(Context context, String vid) {
        try {
            // getIdentifier searches only context.getPackageName(), so resources that belong to
            // another package are not found.
            return context.getResources().getIdentifier(vid, "layout", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 获取item的id
     */
    public static int getIdResId(Context context, String vid) {
        try {
            return context.getResources().getIdentifier(vid, "id", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取style的id
     */
    public static int getStyleResId(Context context, String vid) {
        try {
            return context.getResources().getIdentifier(vid, "style", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取color的id
     */
    public static int getColorResId(Context context, String vid) {
        try {
            return context.getResources().getIdentifier(vid, "color", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 描述：获取当前程序的名称.
     *
     * @param context 上下文
     * @return 当前程序的名称
     */
    public static String getAppName(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        int labelRes;
        try {
            // labelRes is 0 when the manifest label is a literal string rather than a resource;
            // getString then throws and, like any other Throwable here, the method returns null.
            labelRes = pm.getPackageInfo(
                    context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Throwable e) {
            Log.i("jill", "getAppName >> e:" + e.toString());
        }
        return null;
    }
}
