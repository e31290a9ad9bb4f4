/*
 * Adds the fields each server request carries, plus a sign, to a parameter map, and turns a JSON
 * reply into a ResponseData. addCommonParams adds device, screen, network, app and channel fields,
 * while addQDParams adds only the time and channel fields. Both compute the sign last through
 * httpUtils.getKey. responseData falls back to defaults for absent keys.
 */
package com.xy.sdk.http.api;

import android.content.Context;
import android.os.Build;

import com.xy.sdk.gamesdk.model.XYGameSDKConstant;
import com.xy.sdk.mysdk.model.init.SDKDataConfig;
import com.xy.sdk.mysdk.utils.LogUtil;
import com.xy.sdk.mysdk.utils.NetworkUtils;
import com.xy.sdk.mysdk.utils.SDKUtils;
import com.xy.sdk.mysdk.utils.app.AppUtils;
import com.xy.sdk.mysdk.utils.app.PhoneUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class XYHttpUtils {

    /**
     * 添加通用参数
     *
     * @param ctx
     * @param params
     * @return
     * @throws IOException
     */
    public static HashMap<String, String> addCommonParams(Context ctx, HashMap<String, String> params) throws IOException {
        // Writes into the caller's map and returns that same map, so caller keys with these names
        // are overwritten.
        params.put("dev_id", new SDKUtils(ctx).getDev());
        params.put("app_dev", AppUtils.getAppDeviceId(ctx));
        params.put("az_oaid", SDKDataConfig.getOIAD(ctx));
        params.put("dev_brand", PhoneUtils.getDiviceBrand());
        params.put("dev_model", PhoneUtils.getDeviceModel());
        params.put("net", NetworkUtils.getCurrentNetworkType(ctx));
        params.put("os", "android");
        params.put("os_ver", Build.VERSION.SDK_INT + "");
        // getDisplay is called once per axis; x becomes wpi and y becomes hpi.
        params.put("wpi", PhoneUtils.getDisplay(ctx).x + "");
        params.put("hpi", PhoneUtils.getDisplay(ctx).y + "");
        params.put("mac", SDKDataConfig.getDeviceMac(ctx));
        params.put("az_imei", SDKDataConfig.getDeviceIMEI(ctx));
        params.put("az_advid", "");
        params.put("az_id", "");
        // Unix time in whole seconds: 1234567890123 ms divides to 1234567890, sent as
        // "1234567890".
        params.put("tm", System.currentTimeMillis() / 1000 + "");
        params.put("cchid", SDKDataConfig.getCCHID(ctx));
        params.put("appid", SDKDataConfig.getAppID(ctx));
        params.put("mdid", SDKDataConfig.getMDID(ctx));
        params.put("sdk_ver", XYGameSDKConstant.sdkVersion);
        params.put("app_ver", AppUtils.getVersionName(ctx));
        params.put("app_verno", AppUtils.getVersionCode(ctx) + "");
        // only the keys are logged, the values may hold credentials
        LogUtil.w("map no sign=" + params.keySet().toString());
        // getKey receives the map only after every other field is in it; a field put after this
        // line would not be part of what getKey saw.
        String signStr = httpUtils.getKey(params, ctx);
        LogUtil.w("map=" + signStr);
        params.put("sign", signStr);
        return params;
    }

    /**
     * HttpManager's channel-side calls use this, so they send no device fields; the sign is again
     * taken after the four fixed fields are in.
     */
    public static HashMap<String, String> addQDParams(Context ctx, HashMap<String, String> params) throws IOException {
        params.put("tm", System.currentTimeMillis() / 1000 + "");
        params.put("cchid", SDKDataConfig.getCCHID(ctx));
        params.put("appid", SDKDataConfig.getAppID(ctx));
        params.put("mdid", SDKDataConfig.getMDID(ctx));
        String signStr = httpUtils.getKey(params, ctx);
        LogUtil.w("qudao map=" + signStr);
        params.put("sign", signStr);
        return params;
    }

    /**
     * 封装响应
     *
     * @param json
     * @return
     */
    public static ResponseData responseData(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // 请求状态码
            int code = 0;
            // isNull is true for an absent key and for JSON null, so either case keeps the default
            // of 0 or "".
            if (!obj.isNull("code")) {
                code = obj.getInt("code");
            }
            // 信息
            String msg = "";
            if (!obj.isNull("msg")) {
                msg = obj.getString("msg");
            }
            // 返回数据包
            String data = "";
            if (!obj.isNull("data")) {
                // Android's getString coerces non-string values, so a data object or array comes
                // back as its JSON text.
                data = obj.getString("data");
            }
            return new ResponseData(code, msg, data);
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not JSON (an error page, empty text) is a failed reply.
            return new ResponseData(203, "服务器返回值错误", "");
        }

    }
}
