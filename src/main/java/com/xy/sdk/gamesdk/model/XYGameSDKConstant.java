/*
 * Holds fixed storage directory paths for cached and finished APKs and for bitmaps, plus the SDK
 * version string.
 */
package com.xy.sdk.gamesdk.model;

public class XYGameSDKConstant {

    public static final String APK_CACHE = "/xysdk/";
    public static final String APK_DONE = "/xysdk/done/";
    public static final String BITMAP_CACHE = "/xysdk_bitmap/";

    public static final String sdkVersion = "1.1.0";
}
