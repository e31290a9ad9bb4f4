/*
 * Parses the JSON that comes back when a payment is checked against anti-addiction rules, and
 * reports enter_pay, identify and notice_msg to fatiguePayResult. Any throwable, including
 * malformed JSON, leads to fatiguePayFail.
 */
package com.xy.sdk.mysdk.module.fatigue;

import com.xy.sdk.mysdk.api.callback.FatiguePayCallback;

import org.json.JSONObject;

public class FatiguePayhandle {

    /**
     * 判断是否需要防沉迷支付返回的 Josn 数据处理
     *
     * @param obj
     * @param callback
     */
    public static void fatiguePayData(String obj, FatiguePayCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(obj);
            // Missing keys do not throw, because opt reads fall back to false, "" and 0; an absent
            // enter_pay therefore reads as false.
            boolean enter_pay = jsonObject.optBoolean("enter_pay");
            String notice_msg = jsonObject.optString("notice_msg");
            int identify = jsonObject.optInt("identify");
            // An exception thrown inside fatiguePayResult is also caught below, so fatiguePayFail
            // can run after a result has already been delivered.
            callback.fatiguePayResult(enter_pay, identify, notice_msg);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            callback.fatiguePayFail();
        }

    }
}
