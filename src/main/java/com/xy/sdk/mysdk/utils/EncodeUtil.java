/*
 * Returns the appkey that SDKDataConfig has saved as the signing key, so the result is "" until
 * that key is stored.
 */
package com.xy.sdk.mysdk.utils;

import android.content.Context;

import com.xy.sdk.mysdk.model.init.SDKDataConfig;

public class EncodeUtil {

	/**
	 * 请求签名密钥：initSDK 保存的 appkey
	 */
	public static String getSecretKey(Context context) {
		return SDKDataConfig.getAppKey(context);
	}
}
