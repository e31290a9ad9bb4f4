/*
 * Stand-in for the ad module com.xingyou.ad.GameApp, an ad service that is not rebuilt here. The
 * SDK loads it by name (ReflectApi) with these members. It has no ad to show: every ad request is
 * answered through the XYAdResultListener with onAdLoadFail, and no banner is ever open.
 */
package com.xingyou.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.xy.sdk.mysdk.api.callback.XYAdResultListener;
import com.xy.sdk.mysdk.model.init.InitParams;

import org.json.JSONObject;

public class GameApp {

    public void initApp(Application application, InitParams params) {
    }

    public void init(Activity activity, Context context, String deviceId) {
    }

    /**
     * advType is the ad type the game asked for (e.g. "2" for a rewarded video); info is the
     * backend's advert_info reply.
     */
    public void GameAdv(Context context, String advType, String isLoad, JSONObject info, XYAdResultListener listener) {
        int type;
        try {
            type = Integer.parseInt(advType);
        } catch (NumberFormatException e) {
            type = 0;
        }
        listener.onAdLoadFail(type);
    }

    public void onDestroy(Context context) {
    }

    public void closeBanner(Context context) {
    }
}
