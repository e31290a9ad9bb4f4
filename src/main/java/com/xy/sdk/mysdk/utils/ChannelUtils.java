/*
 * Caches one process-wide channel string and reads integer meta-data from the app manifest. The
 * first getChannal call while channel is null stores that call's default. Later calls return the
 * cached value whatever default they pass, until resetChannel sets it back to null.
 */
package com.xy.sdk.mysdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class ChannelUtils {

    // 签名文件的头
    private static final String CHANNEL_START_FLAG = "META-INF/13K12L2GO6-";
    /**
     * 缓存的渠道号
     */
    public static String channel;

    /**
     * 读取渠道号
     */
    public static String getChannal(Context context, String defaultChannel) {

        if (channel == null) {
            channel = defaultChannel;
        }

        return channel;
    }

    /**
     * 获取渠道号
     */
    public static String getChannelSdk(Context context) {
        // With nothing cached, the channel becomes the flag constant itself, and later getChannal
        // calls then return that constant.
        return getChannal(context, CHANNEL_START_FLAG);
    }

    /**
     * 重置渠道号
     */
    public static void resetChannel() {
        channel = null;
    }

    public static Integer getMetaInfoInt(Context context, String name) {
        try {
            // A missing key reads as 0 from the Bundle, and so does a manifest with no meta-data.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData;
            return metaData == null ? 0 : metaData.getInt(name);
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("jill", "e=" + e);
            // A package lookup failure also gives 0, the same result as a missing key.
            return 0;
        }
    }

}
