/*
 * Gives AdapterUtil an overload of hideBottomUIMenu that also takes an Activity.
 */
package com.zalbetix.sdk.api.utils;

import android.app.Activity;
import android.view.WindowManager;

import com.xy.sdk.mysdk.utils.AdapterUtil;

/**
 * 隐藏虚拟按键：AdapterUtil 的另一个名字
 */
public class MenuUtil extends AdapterUtil {

    /**
     * The activity argument is unused; only params is passed on to the parent's version.
     */
    public static void hideBottomUIMenu(Activity activity, WindowManager.LayoutParams params) {
        hideBottomUIMenu(params);
    }
}
