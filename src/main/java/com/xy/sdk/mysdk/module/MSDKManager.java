/*
 * Exposes one static notice-dialog hook taking a context, URL string and flag.
 */
package com.xy.sdk.mysdk.module;

import android.content.Context;

public class MSDKManager {
    public static void showNoticeDialog(Context context, String androidurl, boolean id) {
    }
}
