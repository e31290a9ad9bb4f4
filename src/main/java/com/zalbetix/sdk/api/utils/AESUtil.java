/*
 * Decrypts Base64 text with AES in ECB mode with PKCS5 padding, using the key's UTF-8 bytes fitted
 * to 16 bytes, and returns the plain bytes read as UTF-8 text.
 */
package com.zalbetix.sdk.api.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 老版本用户信息文件的解密（AES，Base64 文本）
 */
public class AESUtil {

    public static final String XY_PACKAGE_NAME = "com.zalbetix.sdk";

    /**
     * Returns null when the text cannot be decrypted with the key.
     */
    public static String decrypt(String key, String text) {
        try {
            // Arrays.copyOf pads a key shorter than 16 bytes with zero bytes and cuts a longer one
            // down, so the cipher always gets a 128-bit key.
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, including a null key or text, a wrong key or bad padding, gives null.
            return null;
        }
    }
}
