/*
 * Builds MD5 request signatures and a parameter string for logs. getKey and getType both sort the
 * parameters by key, join non-empty values as key=value&, append the secret key from EncodeUtil,
 * and hash the result. getKey hashes with SDKUtils.Md5 and returns an empty string on any error,
 * while getType hex-encodes the MessageDigest output itself and wraps digest failures in
 * IOException.
 */
package com.xy.sdk.http.api;

import android.content.Context;

import com.xy.sdk.mysdk.utils.EncodeUtil;
import com.xy.sdk.mysdk.utils.LogUtil;
import com.xy.sdk.mysdk.utils.SDKUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class httpUtils {

    /**
     * 获取签名
     */
    public static String getKey(HashMap<String, String> params_map, Context mContext) throws IOException {
        // A null map yields an empty signature.
        if (params_map == null || params_map.equals(""))
            return "";

        try {
            // Sorting by key makes the signature independent of map order: {b=2, a=1, c=""}
            // becomes "a=1&b=2&" before the secret is appended.
            TreeMap<String, String> map = new TreeMap<>(params_map);
            Set<Map.Entry<String, String>> set = map.entrySet();
            StringBuilder sb = new StringBuilder();

            for (Map.Entry<String, String> entry : set) {
                // Null and empty values are skipped, so adding a blank parameter does not change
                // the signature.
                if (entry.getValue() != null && !entry.getValue().equals("")) {
                    sb.append(entry.getKey())
                            .append("=")
                            .append(entry.getValue()).append("&");
                }
            }

            // 日志中不输出密钥
            LogUtil.w("basestring === " + sb.toString());
            // The secret follows the trailing '&' directly, with no key name in front of it.
            sb.append(EncodeUtil.getSecretKey(mContext));
            String baseString = sb.toString();
            return SDKUtils.Md5(baseString);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getType(HashMap<String, String> params_map, Context mContext) throws IOException {

        TreeMap<String, String> map = new TreeMap<>(params_map);
        Set<Map.Entry<String, String>> set = map.entrySet();
        StringBuilder sb = new StringBuilder();

        for (Map.Entry<String, String> entry : set) {
            if (entry.getValue() != null && !entry.getValue().equals("")) {
                sb.append(entry.getKey())
                        .append("=")
                        .append(entry.getValue()).append("&");
            }
        }

        // 日志中不输出密钥
        LogUtil.w("basestring === " + sb.toString());
        sb.append(EncodeUtil.getSecretKey(mContext));
        String baseString = sb.toString();

        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(baseString.getBytes("UTF-8"));
            StringBuilder ret = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xFF gives 0 to 255, so negative bytes are not sign-extended; a
                // byte 0x0A gives "a", padded to "0a", so the 16 digest bytes always become 32 hex
                // characters.
                String bt = Integer.toHexString(b & 0XFF);
                if (bt.length() == 1) {
                    ret.append("0");
                }
                ret.append(bt);
            }
            return ret.toString();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * Unlike the signature, this keeps the map's own order and includes null and empty values, so
     * {a=1} gives "a=1&".
     */
    public static String getRequestParamsToString(Map<String, String> params) {
        if (params == null) {
            return "";
        }
        Set<Map.Entry<String, String>> entrySet = params.entrySet();
        StringBuilder spellParams = new StringBuilder();
        for (Map.Entry<String, String> entry : entrySet) {
            spellParams.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        return spellParams.toString();
    }

}
