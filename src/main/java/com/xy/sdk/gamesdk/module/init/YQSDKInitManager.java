package com.xy.sdk.gamesdk.module.init;

/**
 * 初始化管理
 */
public class YQSDKInitManager {
}
