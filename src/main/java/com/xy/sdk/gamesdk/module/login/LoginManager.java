/*
 * Provides one lazily created LoginManager whose login and changeAccount only write a warning log;
 * neither checks the context or invokes the callback.
 */
package com.xy.sdk.gamesdk.module.login;

import android.content.Context;

import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.utils.LogUtil;

/**
 * 登录管理
 */
public class LoginManager {
    private static LoginManager sdkInstance;

    /**
     * 创建单例
     */
    private static LoginManager create() {
        synchronized (LoginManager.class) {
            // Rechecked under the class lock so concurrent first calls from getInstance end with a
            // single instance.
            if (null == sdkInstance) {
                try {
                    sdkInstance = new LoginManager();
                } finally {
                }
            }
        }
        return sdkInstance;
    }

    /**
     * 获取单例操作对象
     */
    public static LoginManager getInstance() {
        // Fast path: once the instance exists, it is returned without taking the lock.
        if (null == sdkInstance) {
            return LoginManager.create();
        }
        return sdkInstance;
    }

    public void login(Context ctx, final XYResultListener xyCallback) {

        LogUtil.w("login");


    }

    public void changeAccount(Context ctx, final XYResultListener xyCallback) {
        LogUtil.w("changeAccount");
    }



}
