/*
 * Holds one lazily created XYGameSDK and hands out the platform object that ReflectApi.initXY
 * builds from a context and a result listener. getInstance uses double-checked locking on lock
 * with the volatile field, and getPlatform builds a new platform on each call, stores it, and
 * serializes those calls on lock2.
 */
package com.xy.sdk.mysdk;

import android.content.Context;

import com.xy.sdk.mysdk.api.BaseXYGameApi;
import com.xy.sdk.mysdk.api.Platform;
import com.xy.sdk.mysdk.api.XYGameSDKInterface;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.utils.ReflectApi;

public class XYGameSDK extends BaseXYGameApi {

    /**
     * 单例
     */
    public static volatile XYGameSDK instance;
    public static byte[] lock = new byte[0];

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static XYGameSDK getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // The second check stops two threads that both saw null outside the lock from
                // creating two instances.
                if (instance == null) {
                    instance = new XYGameSDK();
                }
            }
        }
        return instance;
    }

    private XYGameSDK() {
    }

    /**
     * 获取SDK对象
     */
    private Platform platform;

    protected static byte[] lock2 = new byte[0];

    @Override
    public XYGameSDKInterface getPlatform(Context context, XYResultListener listener) {
        synchronized (lock2) {
            return platform = ReflectApi.initXY(context, listener);
        }
    }
}
