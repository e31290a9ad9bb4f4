/*
 * Gathers device identifiers through the application context saved at construction: the Wi-Fi MAC,
 * the IMEI and a key id. getMac and getImei turn a missing service, a null value or any exception
 * into "". getKeyId hashes ANDROID_ID together with the manufacturer and model into a name-based
 * UUID, so it repeats across calls while those values stay the same.
 */
package com.xy.sdk.mysdk.utils.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

	private Context mContext;

	public DeviceUtils(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * Wi-Fi MAC 地址，取不到时为 ""
	 */
	@SuppressLint("HardwareIds")
	public String getMac() {
		try {
			WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * IMEI; "" where the permission or the system does not allow it.
	 */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public String getImei() {
		try {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 设备唯一标识：由 ANDROID_ID 和机型得出，同一设备上不变
	 */
	public String getKeyId() {
		String androidId = AppUtils.getAppDeviceId(mContext);
		if (TextUtils.isEmpty(androidId)) {
			// Without an ANDROID_ID a new random UUID is returned, so in this case the value
			// differs on every call.
			return UUID.randomUUID().toString();
		}
		// nameUUIDFromBytes builds a version 3 UUID from the MD5 of the bytes, and getBytes uses
		// the platform default charset.
		return UUID.nameUUIDFromBytes((androidId + Build.MANUFACTURER + Build.MODEL).getBytes()).toString();
	}
}
