/*
 * Converts density-independent pixels into whole pixels using the resources' display metrics.
 */
package com.zalbetix.sdk.api.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class DeviceUtils {

    public static int dipToPx(Resources resources, float dip) {
        // The cast drops the fraction: 10 dip at density 2.75 is 27.5, which is returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.getDisplayMetrics());
    }
}
