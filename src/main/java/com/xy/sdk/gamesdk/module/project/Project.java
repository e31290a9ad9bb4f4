/*
 * Defines the base contract between the game and an SDK channel: subclasses supply init, the login
 * variants, pay, account switching, exit and float-view hiding. Lifecycle, reporting and
 * activity-result callbacks are implemented here by forwarding each call unchanged to the channel
 * held by SdkManager. It also stores the permission list in BaseCache as one semicolon-joined
 * string and reads it back, falling back to two default permissions when nothing is stored. The
 * permission-result hooks and anti-indulgence methods are empty, so subclasses override only what
 * they need.
 */
package com.xy.sdk.gamesdk.module.project;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.xy.sdk.data.BaseCache;
import com.xy.sdk.gamesdk.api.TYCallback;
import com.xy.sdk.gamesdk.module.manager.SdkManager;

import org.json.JSONObject;

/**
 * 接口定义
 */
public abstract class Project {

    public abstract void init(final Activity activity, TYCallback yqCallback);

    /**
     * Empty by default; TYProject overrides it to report a login carried in the given JSON.
     */
    public void login(final Activity activity, JSONObject isLoginJson) {
    }

    public abstract void login(final Activity activity);

    public abstract void alignLogin(final Activity activity);

    public abstract void quickAccount(final Activity activity);

    public abstract void showRealName(final Activity activity);

    public abstract void pay(Activity activity, JSONObject isPayJson);

    public abstract void switchAccount(final Activity activity);

    public abstract void exit(final Activity activity);

    public abstract void hideFloatView();

    public void reportData(Context activity, JSONObject reportDataJson) {
        // Each forwarding method below fetches the channel through getChannel, which creates it by
        // reflection on first use.
        SdkManager.getInstance.getChannel().reportData(activity,reportDataJson);
    }

    public void onCreate(Activity activity) {
        SdkManager.getInstance.getChannel().onCreate(activity);
    }

    public void onStart(Activity activity) {
        SdkManager.getInstance.getChannel().onStart(activity);
    }

    public void onResume(Activity activity) {
        SdkManager.getInstance.getChannel().onResume(activity);
    }

    public void onPause(Activity activity) {
        SdkManager.getInstance.getChannel().onPause(activity);
    }

    public void onStop(Activity activity) {
        SdkManager.getInstance.getChannel().onStop(activity);
    }

    public void onRestart(Activity activity) {
        SdkManager.getInstance.getChannel().onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        SdkManager.getInstance.getChannel().onDestroy(activity);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        SdkManager.getInstance.getChannel().onWindowFocusChanged(activity, hasFocus);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        SdkManager.getInstance.getChannel().onConfigurationChanged(activity, newConfig);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        SdkManager.getInstance.getChannel().onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkManager.getInstance.getChannel().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        SdkManager.getInstance.getChannel().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * Empty hooks; a subclass decides what follows a permission grant or refusal.
     */
    public void permissionsResultSuccess(Activity activity, String[] permissions) {
    }

    public void permissionsResultError(Activity activity, String[] permissions) {
    }

    public void setResultPermissions(final Context context, String[] permissions) {
        // Joins the names with ';' only between items, so {"A","B"} becomes "A;B" with no trailing
        // separator.
        String permissionsStr = "";
        for (int i = 0; i < permissions.length; i++) {
            permissionsStr += permissions[i];
            if (i < permissions.length - 1) {
                permissionsStr += ";";
            }
        }
        // An empty array yields an empty string, which is not written, so any earlier stored list
        // stays in place.
        if (!TextUtils.isEmpty(permissionsStr)) {
            BaseCache.CACHE.put("result_permissions", permissionsStr);
        }
    }

    public String[] getResultPermissions() {
        String result = BaseCache.CACHE.get("result_permissions");
        if (!TextUtils.isEmpty(result)) {
            // Splitting reverses the join: "A;B" returns {"A","B"}.
            return result.split(";");
        } else {
            // With nothing stored yet, the phone-state and external-storage write permissions are
            // the defaults.
            return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    public void showTrigAntiIndulgence(Activity activity, int actionId) {
    }

    public void showTrigAntiIndulgenceMsg(Activity activity, JSONObject jsonPrams) {
    }
}
