/*
 * Handles the server reply to a login or registration request and reports the outcome through an
 * AllCallback. On a 200 reply it passes the parsed data to loginSuccess. It then builds an account
 * record from the nested "uinfo" data and the caller's own request fields, and stores that record
 * both per uid and as the latest logged-in account. Failures go to the login view or to a toast,
 * depending on the is_aut_login flag the caller supplied.
 */
package com.zalbetix.sdk.api.ui.fragment;

import android.content.Context;

import com.zalbetix.sdk.api.utils.JJUtils;
import com.xy.sdk.data.BaseCache;
import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.http.api.client.OpenCallBack;
import com.xy.sdk.mysdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>登入注册请求返回，基类</p>
 */
public class LoginBaseCallback implements OpenCallBack {

    private AllCallback mAllCallback;

    private Context context;

    protected int showLogin = 0;

    /**
     * Caller-side login data: only is_aut_login and user_password are read from it, the first to
     * route failures and the second to store in the cached record.
     */
    protected JSONObject mUserLogin;

    public LoginBaseCallback(Context context, AllCallback callback,
                             int showLogin, JSONObject userLogin) {
        mAllCallback = callback;
        mUserLogin = userLogin;
        this.context = context;
        this.showLogin = showLogin;
    }

    public LoginBaseCallback(Context context, AllCallback callback,
                             JSONObject userLogin) {
        mAllCallback = callback;
        mUserLogin = userLogin;
        this.context = context;
        showLogin = 0;
    }

    public LoginBaseCallback(Context context, AllCallback callback) {
        mAllCallback = callback;
        this.context = context;
    }

    @Override
    public void onFail(int code, String message) {
        // optBoolean yields false when the key is absent, so a manual login shows the server
        // message, while an automatic login falls back to the login view.
        if (mUserLogin.optBoolean("is_aut_login")) {
            mAllCallback.showLoginView();
        } else {
            mAllCallback.showToast(message);
        }
    }

    @Override
    public void onSuccess(ResponseData responseData) {
        // Only code 200 counts as success; any other code in a delivered reply shows its message
        // as a toast.
        if (responseData.getCode() == 200) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(responseData.getData());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The caller is told about success before the record is built, so a JSONException in
            // the caching step below does not block the login.
            mAllCallback.loginSuccess(jsonObject);
            LogUtil.w("LoginBaseCallback---->" + jsonObject.optString("uinfo"));
            JSONObject object = null;
            try {
                object = new JSONObject();
                // "uinfo" is read as a string and parsed a second time, so the server sends user
                // info as JSON encoded inside a string.
                String uinfoStr = jsonObject.getString("uinfo");
                JSONObject uinfo = new JSONObject(uinfoStr);
                object.put("access_token", jsonObject.optString("access_token"));
                LogUtil.w("LoginBaseCallback bindinfo--->" + uinfo.getString("bind_info"));
                // A bind_info of "[]" (an empty array) stores an empty mobile; anything else is
                // parsed as an object and its "mobile" value is kept.
                if (uinfo.getString("bind_info") == null || uinfo.getString("bind_info").equals("[]")) {
                    object.put("mobile", "");
                } else {
                    JSONObject bindinfo = uinfo.getJSONObject("bind_info");
                    object.put("mobile", bindinfo.optString("mobile"));
                }
                object.put("user_name", uinfo.optString("uname"));
                object.put("user_password", mUserLogin.optString("user_password"));
                // LoginFragment uses this "KD" source tag to decide which saved records may fill
                // the username and password fields.
                object.put("source", "KD");
                object.put("time", JJUtils.getSimpleDate());
                object.put("uid", uinfo.optString("uid"));
                LogUtil.w("LoginBaseCallback----> uid: " + uinfo.optString("uid"));
                //保存登录记录
                BaseCache.CACHE.addPRElogin(uinfo.optString("uid"), object.toString());
                //保存最新的登入用户
                BaseCache.CACHE.put("account_userinfo",object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mAllCallback.showToast(responseData.getMsg());
        }
    }
}
