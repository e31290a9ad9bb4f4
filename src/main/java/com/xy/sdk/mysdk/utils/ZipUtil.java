package com.xy.sdk.mysdk.utils;

import java.nio.charset.StandardCharsets;

public class ZipUtil {

	/**
	 * Base64 of the UTF-8 text; the key is not used.
	 */
	public static String Encode(String text, String key) {
		return Base64Util.encode(text.getBytes(StandardCharsets.UTF_8));
	}
}
