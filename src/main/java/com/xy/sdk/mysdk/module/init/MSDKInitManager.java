/*
 * Drives SDK start-up: it collects device ids and the game config, reads the optional JSON config
 * assets, and sends the init request whose reply InitHandle processes. Callers use the lazily
 * created singleton and should call getGameConfig before getMultiConfig, because the latter reads
 * the appid that GetGameConfig stores. init then stores the appkey and issues the request. Results
 * reach the caller only through the XYResultListener passed in.
 */
package com.xy.sdk.mysdk.module.init;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.xy.sdk.data.BaseCache;
import com.xy.sdk.gamesdk.model.XYGameSDKConstant;
import com.xy.sdk.http.api.HttpManager;
import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.http.api.client.OpenCallBack;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.init.InitEvent;
import com.xy.sdk.mysdk.model.init.InitParams;
import com.xy.sdk.mysdk.model.init.SDKDataConfig;
import com.xy.sdk.mysdk.utils.LogUtil;
import com.xy.sdk.mysdk.utils.SDKUtils;
import com.xy.sdk.mysdk.utils.app.DeviceUtils;

import java.util.Properties;

/**
 * @Description mSdk初始化管理类
 */
public class MSDKInitManager {

    public static boolean isEvent = false;
    public static boolean isLoad = true;
    public static byte[] lock = new byte[0];

    private int devInitTime = 1;

    private static MSDKInitManager instance;

    private String sdkversion;
    private GetGameConfig gameConfig = null;
    private HttpManager httpManager;

    /**
     * Double-checked creation, guarded by the static lock array.
     */
    public static MSDKInitManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new MSDKInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查SDK版本号
     */
    public void checkSDKVersion(Context context) {
        Properties properties = SDKUtils.readPropertites(context, "XYgame_info");
        if (null != properties) {
            // A missing "sdkverion" key defaults to "1". The toast appears only when
            // XYGameSDKConstant.sdkVersion is non-empty and differs from the file's value.
            sdkversion = (properties.getProperty("sdkverion") == null ? "1" : properties.getProperty("sdkverion"));
            if (!TextUtils.isEmpty(XYGameSDKConstant.sdkVersion) && null != sdkversion && !XYGameSDKConstant.sdkVersion.equals(sdkversion)) {
                Toast.makeText(context, "sdkverion不正确，请检查XYgame_info文件", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "assets缺少XYgame_info文件", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取渠道配置文件参数
     *
     * @param context      上下文对象
     * @param initCallback 回调
     */
    public GetGameConfig getGameConfig(Context context, XYResultListener initCallback) {
        // MAC and IMEI are read from the device only when nothing is stored yet, so later calls
        // reuse the stored values.
        String mac = SDKDataConfig.getDeviceMac(context);
        String imei = SDKDataConfig.getDeviceIMEI(context);
        if (TextUtils.isEmpty(mac)) {
            SDKDataConfig.putDeviceMac(context, new DeviceUtils(context).getMac());
        }
        if (TextUtils.isEmpty(imei)) {
            SDKDataConfig.putDeviceIMEI(context, new DeviceUtils(context).getImei());
        }
        LogUtil.w("MSDKInitManager--->imei=" + SDKDataConfig.getDeviceIMEI(context));
        // Construction parses the config XML and saves appid, cchid and mdid at once, reporting
        // parse failures to initCallback.
        gameConfig = new GetGameConfig(context, initCallback);
        BaseCache.CACHE.init(context);
        this.checkSDKVersion(context);
        return gameConfig;
    }

    /**
     * 获取SDK类型等配置文件参数
     *
     * @param context 上下文对象
     * @param appkey
     */
    public InitParams getMultiConfig(Context context, String appkey) {
        InitParams params = InitParams.inflactBean(context, SDKUtils.readMap(context, "XYgame_sys.json"));
        // When XYgame_sys.json is absent or cannot be inflated, the defaults are usesdk 100,
        // splash shown and platform exit used.
        if (params == null) {
            params = new InitParams();
            params.setUsesdk(100);//默认SDK类型
            params.setIsSplashShow(1);//默认有闪屏
            params.setUsePlatformExit(1);//默认使用平台退出
        }

        // Appkey and the stored appid are filled in only for usesdk 100; other types keep what the
        // JSON supplied.
        if(params.getUsesdk() == 100){

            params.setAppkey(appkey);
            params.setAppid(SDKDataConfig.getAppID(context));//来自XYgame_config
        }

        // Logging is switched on every time this method runs, whatever the config says.
        LogUtil.isShowLog = true;

        return params;
    }

    /**
     * 获取事件上报配置
     *
     * @param context
     */
    public InitEvent getEventConfig(Context context) {
        InitEvent params = InitEvent.inEventBean(context, SDKUtils.readMap(context, "XYgame_event.json"));
        // A missing event config means reporting is off ("0").
        if (params == null) {
            params = new InitEvent();
            params.setIsEvent("0");//默认不上报
        }
        return params;
    }

    /**
     * 初始化
     *
     * @param context      上下文对象
     * @param appkey
     * @param params       初始化参数
     * @param initCallback 回调
     */
    public void init(final Context context, String appkey, final InitParams params, final XYResultListener initCallback) {

        httpManager = new HttpManager(context);
        // An empty or null appkey fails at once with 203, and no request is sent.
        if (TextUtils.isEmpty(appkey)) {
            Toast.makeText(context, "appkey为空", Toast.LENGTH_LONG).show();
            initCallback.onFail(203, "appkey为空");
        } else {
            SDKDataConfig.putAppKey(context, appkey);

            /**初始化请求*/
            LogUtil.w("mSDKInitManager---->init");
            httpManager.initReauest(params, new OpenCallBack() {
                @Override
                public void onSuccess(ResponseData data) {
                    InitHandle.handleInitRsp(context, params, data, initCallback);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // Request failures are forwarded with code 203 and the client's message.
                    initCallback.onFail(203, errMsg);
                }
            });
        }

    }

}
