/*
 * Persists one boolean, "game_bind_checked" in the "xygame_prefs" preference file, through
 * SharePrefController's static helpers; reads return false until it is set.
 */
package com.xy.sdk.gamesdk.model.common;

import android.content.Context;

import com.xy.sdk.mysdk.utils.SharePrefController;

public class GameSDKCommonConfig extends SharePrefController {


    public static boolean getBindChecked(Context context) {
        return getBooleanData("xygame_prefs", context, "game_bind_checked", false) ;
    }

    public static void setBindChecked(Context context , boolean b) {
        putBooleanData("xygame_prefs", context, "game_bind_checked", b);
    }
}
