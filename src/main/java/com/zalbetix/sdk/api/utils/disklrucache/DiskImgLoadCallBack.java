/*
 * Receives a cached bitmap from DiskImgLoad or a failure report.
 */
package com.zalbetix.sdk.api.utils.disklrucache;

import android.graphics.Bitmap;

/**
 * 硬盘缓存回调函数
 */

public interface DiskImgLoadCallBack {
    void onSuccess(Bitmap bitmap);

    void onError();
}
