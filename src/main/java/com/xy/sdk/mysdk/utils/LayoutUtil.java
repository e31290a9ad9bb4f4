/*
 * Looks up resource ids by name and type at runtime and inflates layouts with no parent. The
 * name-based inflate methods and getStringByName resolve ids through getIdByName against the
 * context's own package. The Context overloads of inflate cast to Activity, so they need an
 * Activity context.
 */
package com.xy.sdk.mysdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public class LayoutUtil {


    public static int getIdByName(String res, String type, Context context) {
        try {
            // getIdentifier returns 0 for an unknown name instead of throwing, so a missing
            // resource usually reaches the caller as 0 without this warning being logged.
            return context.getResources().getIdentifier(res, type,
                    context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(" TYPE:" + type + ",RES:" + res
                    + " NOT FOUND!");
            return 0;
        }
    }

    public static int getIdByName(String res, String type, String packageName, Context context) {
        try {
            return context.getResources().getIdentifier(res, type, packageName);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(" TYPE:" + type + ",RES:" + res
                    + " NOT FOUND!");
            return 0;
        }

    }


    public static String getStringByName(String res, Context context) {
        // An unknown name gives id 0, and getString cannot resolve that id.
        return context.getString(getIdByName(res, "string", context));
    }


    public static View inflate(Activity act, int id) {
        // With a null root, the layout's root layout_ attributes have no parent to apply to, so
        // the caller must set layout params when it adds the view.
        return act.getLayoutInflater().inflate(id, null);
    }

    public static View inflate(Activity act, String res) {
        return act.getLayoutInflater().inflate(getIdByName(res, "layout", act),
                null);
    }

    public static View inflate(Context ctx, int id) {
        // A non-Activity context fails here with a ClassCastException.
        return ((Activity) ctx).getLayoutInflater().inflate(id, null);
    }

    public static View inflate(Context ctx, String res) {
        return ((Activity) ctx).getLayoutInflater().inflate(
                getIdByName(res, "layout", ctx), null);
    }

    public static boolean isScreenOriatationPortrait(Context context) {
        // Landscape and undefined orientations both give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


}
