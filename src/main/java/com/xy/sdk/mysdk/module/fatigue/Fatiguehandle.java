/*
 * Parses the anti-addiction check JSON and reports enter_game, identify and notice_msg to
 * fatigueResult. Any throwable, such as one from malformed JSON, leads to fatigueFail instead.
 */
package com.xy.sdk.mysdk.module.fatigue;

import com.xy.sdk.mysdk.api.callback.FatigueCallback;

import org.json.JSONObject;

/**
 * 防沉迷接口返回处理类
 */
public class Fatiguehandle {

    /**
     * 防沉迷接口返回 JsonString 处理
     *
     * @param json
     * @param callback
     */
    public static void fatigueMyData(String json, FatigueCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // opt reads never throw for a missing key: enter_game falls back to false, notice_msg
            // to "" and identify to 0.
            boolean enter_game = jsonObject.optBoolean("enter_game");
            String notice_msg = jsonObject.optString("notice_msg");
            int identify = jsonObject.optInt("identify");
            // Because this call is inside the try, an exception thrown by fatigueResult also
            // triggers fatigueFail after the result call.
            callback.fatigueResult(enter_game, identify, notice_msg);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            callback.fatigueFail();
        }
    }
}
