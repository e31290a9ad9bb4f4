/*
 * Provides one lazily created PayManager whose showPayDialog ignores a null context and otherwise
 * only writes a warning log; payInfo and the callback are not read.
 */
package com.xy.sdk.gamesdk.module.pay;

import android.content.Context;

import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.pay.MPayInfo;
import com.xy.sdk.mysdk.utils.LogUtil;

/**
 * 支付管理
 */
public class PayManager {
    private static PayManager sdkInstance;

    /**
     * 创建单例
     */
    private static PayManager create() {
        synchronized (PayManager.class) {
            // Rechecked under the class lock so two threads passing the unlocked test in
            // getInstance still share one instance.
            if (null == sdkInstance) {
                try {
                    sdkInstance = new PayManager();
                } finally {
                }
            }
        }
        return sdkInstance;
    }

    /**
     * 获取单例操作对象
     */
    public static PayManager getInstance() {
        if (null == sdkInstance) {
            return PayManager.create();
        }
        return sdkInstance;
    }


    public void showPayDialog(final Context context, MPayInfo payInfo, final XYResultListener xyCallback) {
        if (context == null) {
            return;
        }
        // Any Throwable from logging is printed and swallowed, so the caller never sees an
        // exception.
        try {
            LogUtil.w("PayManager--->pay");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
