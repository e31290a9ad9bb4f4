/*
 * Provides one shared ExitManager, created lazily under a class lock. Its showExitDialog returns
 * at once on a null context and otherwise only writes a warning log; the callback is never
 * invoked.
 */
package com.xy.sdk.gamesdk.module.exit;

import android.content.Context;

import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.utils.LogUtil;

/**
 * 退出管理
 */
public class ExitManager {

    private static ExitManager sdkInstance;

    /**
     * 创建单例
     */
    private static ExitManager create() {
        // The null test repeats inside the lock so two threads that both saw null in getInstance
        // create just one instance.
        synchronized (ExitManager.class) {
            if (null == sdkInstance) {
                try {
                    sdkInstance = new ExitManager();
                } finally {
                }
            }
        }
        return sdkInstance;
    }

    /**
     * 获取单例操作对象
     */
    public static ExitManager getInstance() {
        if (null == sdkInstance) {
            return ExitManager.create();
        }
        return sdkInstance;
    }

    public void showExitDialog(final Context ctx, final XYResultListener xyCallback) {
        if (ctx == null) {
            return;
        }
        LogUtil.w("exit");
    }
}
