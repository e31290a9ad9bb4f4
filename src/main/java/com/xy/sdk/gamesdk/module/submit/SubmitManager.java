/*
 * Keeps one shared SubmitManager, built on first use, whose showSubmitDialog writes a warning log
 * entry when it gets a non-null context and returns at once when the context is null.
 */
package com.xy.sdk.gamesdk.module.submit;

import android.content.Context;

import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.utils.LogUtil;

import java.util.HashMap;

public class SubmitManager {
    private static SubmitManager sdkInstance = null;

    /**
     * Checks the field again while holding the class lock, so a thread that loses the race in
     * getInstance reuses the instance built by the other thread.
     */
    private static SubmitManager create() {
        synchronized (SubmitManager.class) {
            try {
                if (sdkInstance == null) sdkInstance = new SubmitManager();
            } catch (Throwable th) {
                throw th;
            }
        }
        return sdkInstance;
    }

    public static SubmitManager getInstance() {
        return sdkInstance == null ? create() : sdkInstance;
    }

    public void showSubmitDialog(Context context, HashMap<String, String> hashMap, XYResultListener xYResultListener) {
        if (null != context) {
            try {
                LogUtil.w("SubmitManager-->showSubmitDialog");
            } catch (Throwable igonre) {
                igonre.printStackTrace();
            }
        }
    }
}
