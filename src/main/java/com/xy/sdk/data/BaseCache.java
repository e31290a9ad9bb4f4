/*
 * Stores string values, saved login accounts and dynamic init data in one SharedPreferences file
 * through SharePrefController, using the single enum constant CACHE as the shared instance. init
 * saves the application context, and get and put test it, so init must run before anything is read
 * or written. Login records are one JSON array text under one key, newest first with one entry per
 * uid. The default account is a separate key that holds only a uid, and getPREloginDef looks that
 * uid up in the array. getPRE and getPRE_AES only add a fixed prefix to the caller's key.
 */
package com.xy.sdk.data;

import android.content.Context;
import android.text.TextUtils;

import com.xy.sdk.mysdk.utils.SharePrefController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存：登录信息、保存的登录账号记录和其他持久化数据，保存在 SharedPreferences 中。
 * Before init every read gives null (or an empty list) and every write is dropped.
 */
public enum BaseCache {
    CACHE;

    private static final String CACHE_PREFS = "xygame_cache";
    private static final String KEY_LOGIN_ALL = "pre_login_all";
    private static final String KEY_LOGIN_DEF = "pre_login_def";
    private static final String KEY_DYNAMIC_INIT = "dynamic_init_data";

    /**
     * The application context rather than the caller's, so this long-lived singleton does not hold
     * an Activity; null until init, which is what makes reads return null and writes do nothing.
     */
    private Context mContext;

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public String get(String key) {
        if (mContext == null) {
            return null;
        }
        return SharePrefController.getStringData(CACHE_PREFS, mContext, key, null);
    }

    /**
     * A null value removes the key.
     */
    public void put(String key, String value) {
        if (mContext != null) {
            SharePrefController.putStringData(CACHE_PREFS, mContext, key, value);
        }
    }

    public void remove(String key) {
        put(key, null);
    }

    public String getPRE(String key) {
        return get("pre_" + key);
    }

    public void setPRE(String key, String value) {
        put("pre_" + key, value);
    }

    public String getPRE_AES(String key) {
        return get("pre_aes_" + key);
    }

    public void setPRE_AES(String key, String value) {
        put("pre_aes_" + key, value);
    }

    public JSONObject getDynamicInitData() {
        return toJson(get(KEY_DYNAMIC_INIT));
    }

    /**
     * 保存登录记录，并设为默认账号
     */
    public void addPRElogin(String uid, String recordJson) {
        JSONObject record = toJson(recordJson);
        if (record == null) {
            return;
        }
        // The new record goes in first, so getPREAllLogin lists it as newest. Stored records with
        // the same uid are skipped, which keeps one entry per uid. Example: stored [B, A] plus
        // addPRElogin for A gives [A (new), B].
        JSONArray all = new JSONArray();
        all.put(record);
        for (JSONObject old : getPREAllLogin()) {
            // uid must be non-null here, because equals is called on it.
            if (!uid.equals(old.optString("uid"))) {
                all.put(old);
            }
        }
        // The list is written before the default uid; the default holds only the uid, so
        // getPREloginDef can find it only when the record is in the list.
        put(KEY_LOGIN_ALL, all.toString());
        put(KEY_LOGIN_DEF, uid);
    }

    /**
     * 默认账号记录，没有时为 null
     */
    public JSONObject getPREloginDef() {
        String uid = get(KEY_LOGIN_DEF);
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        // Linear search through the stored list; null when the default uid has no record left in
        // it.
        for (JSONObject record : getPREAllLogin()) {
            if (uid.equals(record.optString("uid"))) {
                return record;
            }
        }
        return null;
    }

    public void removePREloginDef() {
        remove(KEY_LOGIN_DEF);
    }

    /**
     * 所有登录记录，最新的在前
     */
    public ArrayList<JSONObject> getPREAllLogin() {
        ArrayList<JSONObject> list = new ArrayList<>();
        String all = get(KEY_LOGIN_ALL);
        if (TextUtils.isEmpty(all)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(all);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            // If the array text cannot be parsed the list stays empty; if one element is not an
            // object, the records read before it are returned.
            e.printStackTrace();
        }
        return list;
    }

    public void deletePRElogin(String uid) {
        JSONArray all = new JSONArray();
        for (JSONObject record : getPREAllLogin()) {
            // optString gives "" for a record without a uid, so such records are kept unless uid
            // is "". A null uid keeps every record.
            if (!record.optString("uid").equals(uid)) {
                all.put(record);
            }
        }
        put(KEY_LOGIN_ALL, all.toString());
        // The default is cleared only when it named the deleted uid, so deleting another account
        // leaves the current default in place.
        if (uid != null && uid.equals(get(KEY_LOGIN_DEF))) {
            removePREloginDef();
        }
    }

    private static JSONObject toJson(String text) {
        // Empty or unparsable text gives null instead of throwing; addPRElogin relies on this to
        // ignore a bad record and getDynamicInitData relies on it to return null.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
