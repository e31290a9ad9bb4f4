/*
 * Converts between string maps and JSON objects. mapforJson copies each entry into a JSONObject
 * and mapToJson returns that object's text. jsonToMap reads the top-level values of a JSON object
 * back as strings.
 */
package com.xy.sdk.mysdk.utils.app;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameUtils {

	public static String mapToJson(HashMap<String, String> map) {
		return mapforJson(map).toString();
	}

	public static JSONObject mapforJson(HashMap<String, String> map) {
		JSONObject json = new JSONObject();
		// A null map gives an empty object, so mapToJson then returns "{}".
		if (map == null) {
			return json;
		}
		for (Map.Entry<String, String> entry : map.entrySet()) {
			try {
				json.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/**
	 * An empty map for "" or bad JSON; a nested object or array stays as its JSON text.
	 */
	public static HashMap<String, String> jsonToMap(String json) {
		HashMap<String, String> map = new HashMap<>();
		try {
			JSONObject obj = new JSONObject(json);
			Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// getString turns numbers and booleans into their text as well as returning plain
				// strings.
				map.put(key, obj.getString(key));
			}
		} catch (Exception e) {
			// On any error the map keeps only the entries copied before it; a parse error happens
			// before any copying, so the map is empty.
			e.printStackTrace();
		}
		return map;
	}
}
