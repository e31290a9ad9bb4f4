/*
 * Hides the navigation and status bars, choosing flags by SDK level: above 11 and below 19 it sets
 * View.GONE, from 19 on it sets the immersive, hide-navigation and full-screen flags, and at 11 or
 * below it sets nothing. The LayoutParams overload only writes into the given params, and the
 * caller must apply them to its window. The Activity overload sets the flags on the decor view and
 * also changes the cutout mode.
 */
package com.xy.sdk.mysdk.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 适配层
 *
 */
public class AdapterUtil {

    /**
     * 悬浮窗隐藏虚拟按键
     */
    public static void hideBottomUIMenu(android.view.WindowManager.LayoutParams params) {
        //隐藏虚拟按键,并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower
            // api
            params.systemUiVisibility = View.GONE;
        } else if (Build.VERSION.SDK_INT >= 19) {
            // for new api versions.
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
    }

    /**
     * dialog/activity隐藏虚拟按键
     */
    public static void hideBottomUIMenu(Activity act) {
        // attrs is edited in place below and only takes effect once it is written back at the end.
        WindowManager.LayoutParams attrs = act.getWindow().getAttributes();
        int ori = act.getResources().getConfiguration().orientation;
        // The cutout mode is set only from Android P on and only in landscape, so portrait keeps
        // the window's existing mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏
                // 可延伸至刘海区
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            }
        }
        //隐藏虚拟按键,并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower
            // api
            act.getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // for new api versions.
            act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        // Writing attrs back is what applies the cutout change, because the system UI flags were
        // already set on the decor view.
        act.getWindow().setAttributes(attrs);
    }
}
