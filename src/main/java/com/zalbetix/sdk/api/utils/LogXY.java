package com.zalbetix.sdk.api.utils;

import com.xy.sdk.mysdk.utils.LogUtil;

/**
 * 日志：LogUtil 的另一个名字
 */
public class LogXY extends LogUtil {
}
