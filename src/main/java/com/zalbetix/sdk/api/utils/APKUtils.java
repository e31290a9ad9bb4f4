package com.zalbetix.sdk.api.utils;

import com.xy.sdk.mysdk.utils.app.AppUtils;

/**
 * 应用信息：AppUtils 的另一个名字
 */
public class APKUtils extends AppUtils {
}
