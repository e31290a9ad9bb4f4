package com.xy.sdk.mysdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.xy.sdk.mysdk.model.init.SDKDataConfig;
import com.xy.sdk.mysdk.utils.app.DeviceUtils;
import com.xy.sdk.mysdk.utils.app.GameUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtils {
	private Context mContext;
	
	public SDKUtils(Context context) {
		mContext = context;
	}
	
	/**
	 * Writes two lowercase hex digits per byte, for 32 characters in all. Negative bytes get 256
	 * added and values under 16 get a leading zero, so byte -1 gives "ff" and byte 10 gives "0a".
	 * The text is encoded with the platform default charset, and "" comes back if MD5 is
	 * unavailable.
	 */
	public static String Md5(String text) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(text.getBytes());
			StringBuffer hexString = new StringBuffer();
			byte[] mdbytes = messageDigest.digest();
			for (int i = 0; i < mdbytes.length; i++) {
				int a = mdbytes[i];
				if (a < 0)
					a += 256;
				if (a < 16)
					hexString.append("0");
				hexString.append(Integer.toHexString(a));
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Keeps characters 8 to 23 of getMD5's 32-character hex, which is the middle 16. If the digest
	 * is empty or 24 characters or shorter, the input itself is returned, as happens for an empty
	 * input that getMD5 hands back unchanged.
	 */
	public static String getMd5String16(String origin) {
		String resultString = null;
		String md5str = getMD5(origin);
		if (md5str == null || md5str.equals("")) {
			return origin;
		}
		if (md5str.length() > 24) {
			resultString = md5str.substring(8, 24);
		} else {
			return origin;
		}
		return resultString;
	}

	/**
	 * Masking with 0xFF maps negative bytes to 128 to 255. A null or empty array gives null.
	 */
	private static String bytesToHexString(byte[] bArray) {
		StringBuilder sb = new StringBuilder("");
		if (bArray != null && bArray.length > 0) {
			for (int i = 0; i < bArray.length; i++) {
				String sTemp = Integer.toHexString(0xFF & bArray[i]);
				if (sTemp.length() < 2)
					sb.append(0);
				sb.append(sTemp);
			}
			return sb.toString();
		} else
			return null;
	}

	/**
	 * Null or empty input comes back unchanged, and so does any input when MD5 is unavailable.
	 */
	public static String getMD5(String input) {
		String md5 = input;
		try {
			if (TextUtils.isEmpty(input)) {
				return md5;
			}
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(input.getBytes());
			byte[] byteArray = md.digest();
			md5 = bytesToHexString(byteArray);
		} catch (NoSuchAlgorithmException e) {
		}
		return md5;
	}

	/**
	 * 把字符串中的unicode转义(\\uXXXX)转化为对应字符
	 */
	public static String encodingtoStr(String str1) {
		String regex = "(\\\\u(\\p{XDigit}{4}))";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str1);
		while (m.find()) {
			String ch1 = m.group(2);
			int tem = Integer.parseInt(ch1, 16);
			str1 = str1.replace(m.group(1), "" + (char) tem);
		}
		
		return str1;
	}
	
	/**
	 * 判断屏幕方向
	 */
	public static boolean isScreenOriatationPortrait(Context context) {
	    return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
	
	public static String mapToJson(HashMap<String, String> maps) {
		return GameUtils.mapToJson(maps);
	}

	
	public static HashMap<String, String> jsonToMap(String json_str) {
		return GameUtils.jsonToMap(json_str);
	}
	
	/**
	 * Any IOException, including an asset that does not exist, gives null.
	 */
	public static Properties readPropertites(Context context, String filename) {
		 try {
			 InputStream in = context.getResources().getAssets().open(filename);
		 	 Properties properties = new Properties();
			 properties.load(in);
			 in.close();
			 return properties;
		 }catch (IOException e) {
			 return null;
		 }
	}
	
	/**
	 * Top-level entries go in first and "channel" entries after them, so a channel key overrides a
	 * top-level key of the same name: {"a":"1","channel":{"a":"2","b":"3"}} yields a=2 and b=3.
	 * Text that does not parse as a JSON object gives null.
	 */
	public static HashMap<String, String> readMap(Context context, String filepath) {
		String json_str = getJson(context, filepath);
		HashMap<String, String> maps = jsonToMap(json_str);
		HashMap<String, String> channel_maps = null;
		
		try {
			JSONObject jsonObject = new JSONObject(json_str);
			if (!jsonObject.isNull("channel")) {
				String channel_jsonStr = jsonObject.getString("channel");
				channel_maps = jsonToMap(channel_jsonStr);
				// 去除这个数据
				maps.remove("channel");
			} 
			
			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.putAll(maps);
			if (null != channel_maps) 
				parameters.putAll(channel_maps);
			return parameters;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Lines are joined without separators. On an IOException the text read so far is returned,
	 * which is "" when the asset cannot be opened.
	 */
	public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
	
	/**
	 * Stores each value's toString under its key. The Properties is returned even when the file
	 * cannot be opened or written.
	 */
	public Properties writeProperties(Map<String, Object> maps, String savefilename) {
		Properties properties = new Properties();
		for (String key : maps.keySet()) {
			String value = maps.get(key).toString();
			properties.setProperty(key, value);
		}
		try {
			FileOutputStream fos = new FileOutputStream(savefilename);
			try {
				properties.store(fos, properties.toString());
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return properties;
	}
	
	public String decodeSpecial(String str) {
		return decodeSpecial(str, EncodeUtil.getSecretKey(mContext));
	}

	public static String ziptxt;
	
	/**
	 * 去除字符串中的反斜杠，key 未使用
	 */
	public String decodeSpecial(String str, String key) {
		return str.replace("\\", "");
	}
	
	
	public String encodeCommon(String str, String key) {
		return ZipUtil.Encode(str, key);
	}
	
	public String encodeSpecial(String str) {
		return encodeSpecial(str, EncodeUtil.getSecretKey(mContext));
	}
	
	public String encodeSpecial(String str, String key) {
		// replaceAll takes a regular expression, hence the escaped plus. Every '=' is dropped, '/'
		// becomes '_' and '+' becomes '-'.
		return ZipUtil.Encode(str, key).replaceAll("=", "").replaceAll("/", "_").replaceAll("\\+", "-");
	}
	
	/**
	 * A stored non-empty id is returned as is. Otherwise one is taken from DeviceUtils.getKeyId
	 * and saved, so later calls return that same id.
	 */
	public String getDev() {
		String devID = SDKDataConfig.getDeviceID(mContext);
		if (!TextUtils.isEmpty(devID)) {
			return devID;
		} else {
			devID  = new DeviceUtils(mContext).getKeyId();
			SDKDataConfig.putDeviceID(mContext, devID);
			return devID;
		}
	}
}
