/*
 * Phone-number registration screen. createView inflates the layout and binds the widgets,
 * setupViews makes this fragment the click listener of seven of them, and onViewClick dispatches
 * each tap by view id. The get-code link starts a VerifyCodeTimer for the typed number, and
 * onDestroyView stops the latest one. Registering needs the agreement box ticked, a phone number,
 * a password of at least six characters and a code, and then posts through
 * HttpUtils.postPhoneRegister with a PhoneRegisterHandler. The login link also needs the box
 * ticked.
 */
package sdk.login.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.http.api.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.util.SdkUtils;
import sdk.login.VerifyCodeTimer;
import sdk.log.SdkLog;

/**
 * 手机注册界面
 */

public class PhoneRegisterFragment2 extends BaseAuthFragment {

    public TextView tvRegister;
    public TextView tvLogin;
    public TextView tvDjyzm;
    public EditText etPhone;
    public EditText etPwd;
    public EditText etYzm;
    public CheckBox checkBox;
    public TextView tvYhxy;
    public TextView tvYszc;
    public Button btRest;
    public ImageView IvPwdIsHide;
    /**
     * Static, so one value is shared by every instance; it is the context passed to
     * HttpUtils.postPhoneRegister and to the handler.
     */
    public static Context context;
    /**
     * True while the password is masked; each tap on IvPwdIsHide flips it.
     */
    public boolean isPwdHide = true;
    /**
     * Holds only the timer from the most recent code request, because each request replaces the
     * reference.
     */
    public VerifyCodeTimer verifyCodeTimer;

    @Override
    public void onViewClick(int viewId) {

        // Without a callback the tap is logged and dropped.
        if (callback == null) {
            SdkLog.log("mCallback == null");
            return;
        }

        if (viewId == getViewId("xy_phoneregister_tv_djyzm")) {
            //获取验证码
            String phone = etPhone.getText().toString().trim();
            // An empty number shows a toast instead of starting the timer.
            if (TextUtils.isEmpty(phone)) {
                callback.showToast(getString(getStringId("xy_fragment_resetpwd_sjhbnwk")));
            } else {
                // Gets the application context rather than the activity, together with the code
                // link, the trimmed phone number and 1.
                verifyCodeTimer = new VerifyCodeTimer(getActivity().getApplicationContext(), tvDjyzm, phone, 1);
            }
        } else if (viewId == getViewId("xy_phoneregister_tv_register")) {
            callback.showRegisterView();
        } else if (viewId == getViewId("xy_phoneregister_tv_login")) {
            // Moving to the login view is refused with the agreement toast until the checkbox is
            // ticked.
            if (checkBox.isChecked()) {
                callback.showLoginView();
            } else {
                callback.showToast(getString(getStringId("xy_dialog_yhxy")));
            }
        } else if (viewId == getViewId("xy_phoneregister_btn_reset")) {
            //注册
            if (SdkUtils.isFastClick()) {
                return;
            }
            // Checks run in order and stop at the first failure, each with its own toast:
            // agreement, phone, password, code.
            if (checkBox.isChecked()) {
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    callback.showToast(getString(getStringId("xy_fragment_resetpwd_sjhbnwk")));
                    return;
                }
                String pwd = etPwd.getText().toString().trim();
                // Length is counted after trimming, so "  abc12 " becomes "abc12", which has 5
                // characters and is rejected, while "abc123" passes.
                if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                    callback.showToast(getString(getStringId("xy_fragment_resetpwd_mmcdbns")));
                    return;
                }
                String yzm = etYzm.getText().toString().trim();
                if (TextUtils.isEmpty(yzm)) {
                    callback.showToast(getString(getStringId("xy_fragment_resetpwd_yzmbnwk")));
                    return;
                }

                // The request body carries the code, is_login "0" and source "SJ"; accountParam
                // keeps only name, password and is_aut_login false for the handler.
                JSONObject loginParam = new JSONObject();
                JSONObject accountParam = new JSONObject();
                try {
                    loginParam.put("user_name", phone);
                    loginParam.put("user_password", pwd);
                    loginParam.put("verify_code", yzm);
                    loginParam.put("is_login", "0");
                    loginParam.put("source", "SJ");

                    accountParam.put("user_name", phone);
                    accountParam.put("user_password", pwd);
                    accountParam.put("is_aut_login", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The handler is built from this fragment's callback as it is at this moment.
                HttpUtils.postPhoneRegister(context,loginParam, new PhoneRegisterHandler(context,this,accountParam));
            } else {
                callback.showToast(getString(getStringId("xy_dialog_yhxy")));
            }
        } else if (viewId == getViewId("xy_phoneregister_tv_yhxy")) {
            Log.i("xy_log", "打开用户协议界面");
            // Both legal links open a web fragment titled with a string resource, each for its own
            // ApiUrl constant.
            callback.showWebFragment(getString(getStringId("xy_register_tv_yhxy")), ApiUrl.XY_USER_AGREEMENT, true, false);
        } else if (viewId == getViewId("xy_phoneregister_tv_yszc")) {
            Log.i("xy_log", "打开隐私政策界面");
            callback.showWebFragment(getString(getStringId("xy_register_tv_yszc")), ApiUrl.XY_USER_SERVICE, true, false);
        } else if (viewId == getViewId("xy_phoneregister_pwd_ishide")) {
            if (isPwdHide) {
                //密码可见
                showPassword(IvPwdIsHide,etPwd);
                isPwdHide = false;
            } else {
                //密码不可见
                hidePassword(IvPwdIsHide,etPwd);
                isPwdHide = true;
            }
            // The caret moves to the end after the masking changes, so typing continues after the
            // last character.
            Editable etable = etPwd.getText();
            int len = etable.toString().length();
            etPwd.setSelection(len);
        }
    }

    @Override
    public View createView() {

        View view = View.inflate(getActivity(), getLayoutId("xy_fragment_phoneregister"), null);

        LinearLayout llPhoneregister = view.findViewById(getViewId("phoneregister_layout"));

        tvRegister = view.findViewById(getViewId("xy_phoneregister_tv_register"));
        tvLogin = view.findViewById(getViewId("xy_phoneregister_tv_login"));
        tvDjyzm = view.findViewById(getViewId("xy_phoneregister_tv_djyzm"));
        etPhone = view.findViewById(getViewId("xy_phoneregister_et_phone"));
        etPwd = view.findViewById(getViewId("xy_phoneregister_et_pwd"));
        IvPwdIsHide = view.findViewById(getViewId("xy_phoneregister_pwd_ishide"));
        etYzm = view.findViewById(getViewId("xy_phoneregister_et_yzm"));
        checkBox = view.findViewById(getViewId("xy_phoneregister_checkbox"));
        tvYhxy = view.findViewById(getViewId("xy_phoneregister_tv_yhxy"));
        tvYszc = view.findViewById(getViewId("xy_phoneregister_tv_yszc"));
        btRest = view.findViewById(getViewId("xy_phoneregister_btn_reset"));

        return view;
    }

    @Override
    public void setupViews() {
        // These listeners need the widgets that createView binds, so createView must have run
        // first.
        tvDjyzm.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        btRest.setOnClickListener(this);
        tvYhxy.setOnClickListener(this);
        tvYszc.setOnClickListener(this);
        IvPwdIsHide.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer here keeps it from running on after the view is gone; it is null if
        // no code was ever requested.
        super.onDestroyView();
        if (verifyCodeTimer != null) {
            verifyCodeTimer.stop();
        }
    }

    /**
     * Static nested class, so it keeps no reference to the fragment: the constructor only reads
     * the fragment's callback and passes it to AccountResponseHandler. Both overrides delegate
     * unchanged to the parent.
     */
    public static class PhoneRegisterHandler extends AccountResponseHandler {

        public PhoneRegisterHandler(Context context, PhoneRegisterFragment2 phoneRegisterFragment2, JSONObject accountParam) {
            super(context, phoneRegisterFragment2.callback, accountParam);
        }

        @Override
        public void onFail(int code, String msg) {
            super.onFail(code, msg);
        }

        @Override
        public void onSuccess(ResponseData data) {
            super.onSuccess(data);
        }
    }

}
