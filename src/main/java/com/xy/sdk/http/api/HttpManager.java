/*
 * Builds the form parameters for each SDK server call and posts them through reauset; the calls
 * cover login, registration, verification codes, phone binding, real-name checks, orders, role and
 * promotion reports, and anti-addiction requests. Most request methods put their own fields into a
 * fresh HashMap. They pass it through addCommonParams or addQDParams, which add app and channel
 * fields and a sign from XYHttpUtils, and hand the map with an ApiUrl address to reauset. reauset
 * checks the network, optionally shows the shared loading dialog and posts through XYHttpClient.
 * It forwards the reply to the caller's callback before dismissing the dialog. Calls that need a
 * login read the access token from LoginDataConfig at call time.
 */
package com.xy.sdk.http.api;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.xy.sdk.gamesdk.model.XYGameSDKConstant;
import com.xy.sdk.http.api.client.OpenCallBack;
import com.xy.sdk.http.api.client.XYHttpClient;
import com.xy.sdk.mysdk.model.init.InitParams;
import com.xy.sdk.mysdk.model.init.SDKDataConfig;
import com.xy.sdk.mysdk.model.login.LoginDataConfig;
import com.xy.sdk.mysdk.model.pay.MPayInfo;
import com.xy.sdk.mysdk.utils.LoadingProgressDialog;
import com.xy.sdk.mysdk.utils.LogUtil;
import com.xy.sdk.mysdk.utils.SDKUtils;
import com.xy.sdk.mysdk.utils.ToastUtils;
import com.xy.sdk.mysdk.utils.app.AppUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {

    /**
     * Used for every toast, dialog, network check and parameter lookup, and handed to
     * XYHttpClient.getInstance on each post.
     */
    private Context mContext;
    private SDKUtils sdkUtils;
    /**
     * Created on the first request and reused by all later ones; it is public, so code outside
     * this class can reach the same dialog.
     */
    public LoadingProgressDialog dialog;

    public HttpManager(Context context) {
        this.mContext = context;
        sdkUtils = new SDKUtils(context);
    }

    /**
     * 添加完整通用参数
     *
     * @param ctx
     * @param params
     * @return
     */
    private HashMap<String, String> addCommonParams(Context ctx, HashMap<String, String> params) {
        // Returns null when the helper throws IOException, and the calling request method passes
        // that null on to reauset as its parameter map.
        try {
            return XYHttpUtils.addCommonParams(ctx, params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * 添加渠道特殊需求参数
     * */
    private HashMap<String, String> addQDParams(Context ctx, HashMap<String, String> params) {
        try {
            return XYHttpUtils.addQDParams(ctx, params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void reauset(String url, HashMap<String, String> params, final OpenCallBack callback, boolean loadingProgress) {
        // The dialog is built on the first request even when the network check below then fails
        // and nothing is shown.
        if (dialog == null) {
            dialog = new LoadingProgressDialog(mContext);
        }
        // When offline, only a toast appears and the method returns, so neither onSuccess nor
        // onFail of the caller's callback runs.
        if (!AppUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, "请检查网络是否链接");
            return;
        }
        // loadingProgress only decides whether the dialog is shown; the dismiss steps below run on
        // every reply and close it if it is showing, whatever this flag was.
        if (loadingProgress) {
            if (dialog != null && mContext != null) {
                dialog.show();
            }
        }
        LogUtil.w("HttpManager--->reauset");
        XYHttpClient.getInstance(mContext).post(url, params, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData data) {
                // The caller's callback runs first, and the dialog is dismissed only after it
                // returns.
                callback.onSuccess(data);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFail(int id, String msg) {
                callback.onFail(id, msg);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 设备注册【静默登陆】
     *
     * @param back
     */
    public void silentSignInReauest(final OpenCallBack back, boolean loadingProgress) {
        HashMap<String, String> params = new HashMap<>();
        // Sends only the common device and app fields, with no fields of its own.
        reauset(ApiUrl.XY_DEVICE_REGISTER, addCommonParams(mContext, params), back, loadingProgress);
    }

    /**
     * 注册APP
     *
     * @param back
     */
    public void deviceInitReauest(InitParams params, final OpenCallBack back) {
        // addCommonParams writes sdk_ver, app_ver and app_verno again from the same sources, so
        // these three puts do not change what is sent.
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("sdk_ver", XYGameSDKConstant.sdkVersion);
        params2.put("app_ver", AppUtils.getVersionName(mContext));
        params2.put("app_verno", AppUtils.getVersionCode(mContext) + "");
        params2.put("pkg_name", mContext.getPackageName());
        // With usesdk 100, or with a null InitParams, the request goes to XYSDK_DEVICEINIT_URL;
        // any other value, such as 1, sends it to XYSDK_INIT_URL.
        if (params != null && params.getUsesdk() != 100) {
            reauset(ApiUrl.XYSDK_INIT_URL, addCommonParams(mContext, params2), back, false);
            return;
        }
        reauset(ApiUrl.XYSDK_DEVICEINIT_URL, addCommonParams(mContext, params2), back, false);
    }

    public void initReauest(InitParams params, final OpenCallBack back) {
        HashMap<String, String> params2 = new HashMap<>();
        // Same address choice as deviceInitReauest, but only pkg_name is sent beside the common
        // fields.
        params2.put("pkg_name", mContext.getPackageName());
        if (params != null && params.getUsesdk() != 100) {
            reauset(ApiUrl.XYSDK_INIT_URL, addCommonParams(mContext, params2), back, false);
            return;
        }
        reauset(ApiUrl.XYSDK_DEVICEINIT_URL, addCommonParams(mContext, params2), back, false);
    }
    //渠道登录

    public void mLogin(String cchLoginData, OpenCallBack back) {
        HashMap<String, String> params = new HashMap<>();
        // The channel login data is forwarded unchanged as one field.
        params.put("cch_login_data", cchLoginData);
        reauset(ApiUrl.XY_CHANNEL_LOGIN, addCommonParams(mContext, params), back, false);
    }

    /**
     * 用户登录
     *
     * @param phone
     * @param pwd
     */
    public void loginReauest(String phone, String pwd, final OpenCallBack back, boolean loadingProgress) {
        HashMap<String, String> params = new HashMap<>();
        // Account name and password are packed into one JSON object and sent as the single uinfo
        // field.
        JSONObject obj = new JSONObject();
        try {
            obj.put("vname", phone);
            obj.put("pwd", pwd);
            LogUtil.w("vname==" + phone);
            // Base64.DEFAULT breaks output into lines of at most 76 characters and ends it with a
            // newline, so every newline is removed to send one unbroken string.
            String uinfo = Base64.encodeToString(obj.toString().getBytes(), Base64.DEFAULT).replace("\n", "");
            params.put("uinfo", uinfo);
        } catch (JSONException e) {
            // If put throws, uinfo is never added and the request still goes out without it.
            e.printStackTrace();
        }
        reauset(ApiUrl.XY_USER_LOGON, addCommonParams(mContext, params), back, loadingProgress);
    }

    /**
     * 用户注册
     *
     * @param vname
     * @param pwd
     */
    public void regAccountReauest(String vname, String pwd, final OpenCallBack back) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("vname", vname);
            obj.put("pwd", pwd);
            LogUtil.w("vname==" + vname);
            String uinfo = Base64.encodeToString(obj.toString().getBytes(), Base64.DEFAULT).replace("\n", "");
            params.put("uinfo", uinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike loginReauest, registration always shows the loading dialog.
        reauset(ApiUrl.XY_USER_REGISTER, addCommonParams(mContext, params), back, true);
    }

    /**
     * 注册账号
     *
     * @param username
     * @param vcode
     * @param pwd
     */
    public void phoneRegReauest(String username, String vcode, String pwd, final OpenCallBack back) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("vname", username);
            obj.put("pwd", pwd);
            // Here uinfo comes from sdkUtils.encodeSpecial, not from the Base64 step the other
            // account calls use.
            String uinfo = sdkUtils.encodeSpecial(obj.toString());
            params.put("uinfo", uinfo);
            params.put("vcode", vcode);
            // vcode_id is "100" in every verification-code call in this class; vcode_type "1" is
            // the type paired with registration.
            params.put("vcode_id", "100");
            params.put("vcode_type", "1");

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * 回调验证码
     *
     * @param vname 用户名
     * @param pwd   密码
     * @param vcode 验证码
     */
    public void getVCodeReauest(String vname, String pwd, String vcode, final OpenCallBack back) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("vname", vname);
            obj.put("pwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The encoding runs outside the try block, so if a put failed, the partly filled object is
        // still encoded and sent.
        String dinfo = Base64.encodeToString(obj.toString().getBytes(), Base64.DEFAULT).replace("\n", "");
        params.put("uinfo", dinfo);
        params.put("vcode", vcode);
        params.put("vcode_type", "1");
        params.put("vcode_id", "100");
        // The request goes to XY_MOBILE_REGISTER with vcode_type "1", the same type
        // phoneRegReauest sets.
        reauset(ApiUrl.XY_MOBILE_REGISTER, addCommonParams(mContext, params), back, true);
    }

    /**
     * 根据手机获取验证码
     *
     * @param mobile 手机号码
     * @param type   验证码类型，2为 绑定手机发送 3为找回密码 发送
     */
    public void getMessageCode(String mobile, String type, final OpenCallBack back) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // type is sent as given, without a check; bindPhoneReauest sends vcode_type "2" and
        // findPasswordReauest "3" with the code they submit.
        params.put("vcode_type", type);
        params.put("vcode_id", "100");
        reauset(ApiUrl.XY_MOBILE_VCODE, addCommonParams(mContext, params), back, false);
    }

    /**
     * 绑定手机接口
     *
     * @param accessToken
     * @param mobile
     * @param vcode
     */
    public void bindPhoneReauest(String accessToken, String mobile, String vcode, final OpenCallBack back) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            // The token and mobile travel Base64-encoded in binfo, while the code itself goes as a
            // plain field beside it.
            obj.put("access_token", accessToken);
            obj.put("mobile", mobile);
            LogUtil.w("bindPhoneReauest-->");
            String dinfo = Base64.encodeToString(obj.toString().getBytes(), Base64.DEFAULT).replace("\n", "");
            params.put("binfo", dinfo);
            params.put("vcode", vcode);
            params.put("vcode_id", "100");
            params.put("vcode_type", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reauset(ApiUrl.XY_MOBILE_BIND, addCommonParams(mContext, params), back, false);
    }

    /**
     * 实名认证接口（防沉迷接口）
     *
     * @param idc
     * @param rname
     * @param back
     */
    public void certificateReauest(String idc, String rname, final OpenCallBack back, boolean loadingProgress) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id_num", idc);
        params.put("rname", rname);
        params.put("access_token", "");
    }

    /**
     * 找回密码
     *
     * @param vname 用户名
     * @param pwd   新密码
     * @param vcode 手机验证码
     * @param back
     */
    public void findPasswordReauest(String vname, String pwd, String vcode, final OpenCallBack back) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            // Same uinfo packing as loginReauest, here carrying the new password, with vcode_type
            // "3" for the code.
            obj.put("vname", vname);
            obj.put("pwd", pwd);
            LogUtil.w("findPasswordReauest-->");
            String uinfo = Base64.encodeToString(obj.toString().getBytes(), Base64.DEFAULT).replace("\n", "");
            params.put("uinfo", uinfo);
            params.put("vcode", vcode);
            params.put("vcode_id", "100");
            params.put("vcode_type", "3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reauset(ApiUrl.XY_FIND_PASSWORD, addCommonParams(mContext, params), back, true);
    }

    /**
     * 用户实名认证接口
     *
     * @param accessToken
     * @param rname
     * @param idNum
     * @param back
     */
    public void postRealNameAuth(String accessToken, String rname, String idNum, final OpenCallBack back) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            // Token, name and ID number are encoded together into binfo, the same field name
            // bindPhoneReauest uses.
            obj.put("access_token", accessToken);
            obj.put("rname", rname);
            obj.put("id_num", idNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String dinfo = Base64.encodeToString(obj.toString().getBytes(), Base64.DEFAULT).replace("\n", "");
        params.put("binfo", dinfo);
        reauset(ApiUrl.XY_USER_IDENTIFY, addCommonParams(mContext, params), back, true);
    }

    /**
     * 生成订单
     *
     * @param back
     */
    public void payOrderReauest(MPayInfo target, String notifyUrl, final OpenCallBack back) {
        HashMap<String, String> params = new HashMap<>();
        // target must be non-null, since every field is read from it; numeric getters become
        // strings by concatenation with "".
        params.put("access_token", LoginDataConfig.getLoginToken(mContext));
        params.put("order_amt", target.getDmoney() + "");
        params.put("currency", target.getCurrenty());
        params.put("cp_order_no", target.getDoid());
        params.put("role_id", target.getDrid());
        params.put("role_name", target.getDrname());
        params.put("role_level", target.getDrlevel() + "");
        params.put("server_id", target.getDsid() + "");
        params.put("server_name", target.getDsname());
        params.put("product_id", target.getProductId() + "");
        params.put("product_name", target.getProductName());
        params.put("product_amount", target.getProductNum() + "");
        params.put("product_desc", target.getProductDesc());
        params.put("cp_ext", target.getDext());
        // Only ext gets a fallback to "" when null; the other getters are put exactly as they
        // return.
        params.put("ext", target.getExt() != null ? target.getExt() : "");
        reauset(ApiUrl.XY_PAY_ORDER, addCommonParams(mContext, params), back, false);
    }

    /**
     * 上报数据
     *
     * @param action
     * @param target
     */
    public void roleDataReauest(String action, HashMap<String, String> target, final OpenCallBack back) {
        JSONObject obj = new JSONObject();
        // With no stored token, or an empty one, a long toast asks the user to log in and the
        // method returns without calling back.
        if (LoginDataConfig.getLoginToken(mContext) != null && !LoginDataConfig.getLoginToken(mContext).equals("")) {
            try {
                obj.put("access_token", LoginDataConfig.getLoginToken(mContext));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(mContext, "用户未登录，请先登录", Toast.LENGTH_LONG).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The action is written into the caller's own map, so afterwards that map holds an action
        // entry; roleInfoPost's log lines therefore include it.
        target.put("action", action);
        // uinfo here is the JSON text itself, not Base64 as in the account calls, and rinfo is the
        // target map converted by SDKUtils.mapToJson.
        params.put("uinfo", obj.toString());
        params.put("rinfo", SDKUtils.mapToJson(target));
        reauset(ApiUrl.XY_COLLECT_ROLE, addCommonParams(mContext, params), back, false);
    }

    /**
     * 角色信息上报
     *
     * @param action
     * @param info
     */
    public void roleInfoPost(final String action, final HashMap<String, String> info) {
        // Results are only logged, and a reply counts as success only when its code is 200.
        roleDataReauest(action, info, new OpenCallBack() {
            public void onFail(int id, String msg) {
                LogUtil.w(msg + "上报失败, info: " + info.toString());
            }

            public void onSuccess(ResponseData call) {
                if (call != null) {
                    if (call.getCode() == 200) {
                        LogUtil.w(action + "上报成功, info: " + info.toString());
                    } else {
                        LogUtil.w("上报失败：" + call.getMsg());
                    }
                } else {
                    LogUtil.w("上报失败");
                }
            }
        });
    }

    /**
     * 内购 发放 接口
     *
     * @param url
     * @param info
     * @param back
     */
    public void payFaFang(String url, HashMap<String, String> info, final OpenCallBack back) {
        if (url == null || url.equals("")) {
            // With no url given, the address is built from the channel id and app id; for example,
            // channel 12 and app 34 give a path ending in /12/34/.
            url = "https://order.sdk-vendor.example/v1/channel/notify/" + SDKDataConfig.getCCHID(mContext) + "/" + SDKDataConfig.getAppID(mContext) + "/";
        }
        // The token is put into the caller's info map itself, and addQDParams adds only time,
        // channel fields and sign, so no device fields are sent.
        info.put("access_token", LoginDataConfig.getLoginToken(mContext));
        LogUtil.w("fafang url=" + url);
        reauset(url, addQDParams(mContext, info), back, false);
    }

    /**
     * 广告SDK
     *
     * @param back
     */
    public void AdvertisingReauest(String siteId, String key, final OpenCallBack back) {
        HashMap<String, String> params = new HashMap<>();
        // Token, site id and advert type go out with the full common fields.
        params.put("access_token", LoginDataConfig.getLoginToken(mContext));
        params.put("site_id", siteId);
        params.put("adv_type", key);
        reauset(ApiUrl.XY_ADVERT_INFO, addCommonParams(mContext, params), back, false);
    }

    /**
     * 防沉迷
     *
     * @param back
     */
    public void fatigueReauest(final OpenCallBack back) {
        HashMap<String, String> params = new HashMap<>();
        // Uses the short channel fields from addQDParams instead of the common device fields.
        params.put("access_token", LoginDataConfig.getLoginToken(mContext));
        reauset(ApiUrl.XY_FATIGUE_ONLINE, addQDParams(mContext, params), back, false);
    }

    /**
     * 防沉迷充值上报
     *
     * @param target
     * @param back
     */
    public void payFatigueResult(MPayInfo target, final OpenCallBack back) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", LoginDataConfig.getLoginToken(mContext));
        // Only the order amount is reported, as its string form under pay_amount.
        params.put("pay_amount", target.getDmoney() + "");
        reauset(ApiUrl.XY_FATIGUE_PAY, addQDParams(mContext, params), back, false);
    }

    /**
     * 推广
     *
     * @param pushInfo
     * @param back
     */
    public void collectPushTarget(String pushInfo, final OpenCallBack back) {
        JSONObject obj = new JSONObject();
        // Same login guard as roleDataReauest: without a non-empty token, only a toast shows, and
        // no request or callback follows.
        if (LoginDataConfig.getLoginToken(mContext) != null && !LoginDataConfig.getLoginToken(mContext).equals("")) {
            try {
                obj.put("access_token", LoginDataConfig.getLoginToken(mContext));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(mContext, "用户未登录，请先登录", Toast.LENGTH_LONG).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uinfo", obj.toString());
        // pushInfo goes out unchanged as target_info beside the plain JSON uinfo.
        params.put("target_info", pushInfo);
        reauset(ApiUrl.XY_COLLECT_PUSH_TARGET, addCommonParams(mContext, params), back, false);
    }

    /**
     * 获取用户次数账户信息
     *
     * @param back
     */
    public void getAccount(final OpenCallBack back) {

    }

    /**
     * sdk初始化行为
     */
    public void sdkActionReauest(String action, final OpenCallBack back) {
        HashMap<String, String> params = new HashMap<>();
        params.put("event_id", action);
        params.put("init_time", "");
    }

    /**
     * 操作行为统计接口
     */
    public void sdkAction(final String action) {
        // The callback given here logs a success under the devlog tag and does nothing on failure.
        sdkActionReauest(action, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData data) {
                Log.w("devlog", action + "上报成功, info: " + data);
            }

            @Override
            public void onFail(int id, String msg) {

            }
        });
    }

    /**
     * sdk错误日志上报
     */
    public void sdkErrorLog(String action, String msg, final OpenCallBack back) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("err_msg", msg);
        params.put("sdk_ver", "");
        params.put("dev_brand", "");
        params.put("dev_model", "");
        params.put("os_ver", "");
        params.put("os", "android");
        params.put("net", "");
    }

    public void sdkErrorLogPost(final String action, String msg) {
        // The callback logs only replies whose code is 200 and ignores failures.
        sdkErrorLog(action, msg, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData data) {
                if (data.getCode() == 200) {
                    LogUtil.w(action + "错误日志上报成功");
                }
            }

            @Override
            public void onFail(int id, String msg) {

            }
        });
    }

}
