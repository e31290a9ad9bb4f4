/*
 * Phone-number registration screen. getContentView only binds views; initData attaches the click
 * listeners, so no button responds before it runs. The code button starts an SMSTimer for the
 * entered number, which onDestroyView cancels. Registering requires the agreement checkbox plus a
 * phone number, a password of at least six characters and a code. It then posts with source "SJ"
 * through HttpUtils. RegisterCallback reuses LoginBaseCallback, so a successful registration logs
 * the user in and caches the account just like a login.
 */
package com.zalbetix.sdk.api.ui.fragment;

import android.content.Context;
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
import com.zalbetix.sdk.api.ui.SMSTimer;
import com.zalbetix.sdk.api.utils.JJUtils;
import com.zalbetix.sdk.api.utils.LogXY;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.http.api.ResponseData;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 手机号注册
 *
 */
public class PhoneRegisterFragment extends BaseLogoFragment {
    private LinearLayout phoneregister_layout;
    private TextView xy_phoneregister_tv_register, xy_phoneregister_tv_login,
            xy_phoneregister_tv_djyzm, xy_phoneregister_tv_yhxy, xy_phoneregister_tv_yszc;
    private EditText xy_phoneregister_et_phone, xy_phoneregister_et_pwd, xy_phoneregister_et_yzm;
    private Button xy_phoneregister_btn_reset;
    private CheckBox xy_phoneregister_checkbox;
    private ImageView xy_phoneregister_pwd_ishide;
    /**
     * The timer from the last code request; it stays null until getYZM succeeds once.
     */
    private SMSTimer mSMS;
    //初次显示为黑色圆点
    private boolean isHideFirst = true;

    /**
     * Static, so each newInstance call replaces the context seen by every instance.
     */
    private static Context mContext;

    public static PhoneRegisterFragment newInstance(Context context) {
        mContext = context;
        return new PhoneRegisterFragment();
    }
    @Override
    protected View getContentView() {
        View inflate = inflate("xy_fragment_phoneregister");
        phoneregister_layout = (LinearLayout) inflate.findViewById(getIDResId("phoneregister_layout"));
        xy_phoneregister_tv_register = (TextView) inflate.findViewById(getIDResId("xy_phoneregister_tv_register"));
        xy_phoneregister_tv_login = (TextView) inflate.findViewById(getIDResId("xy_phoneregister_tv_login"));
        xy_phoneregister_tv_djyzm = (TextView) inflate.findViewById(getIDResId("xy_phoneregister_tv_djyzm"));
        xy_phoneregister_et_phone = (EditText) inflate.findViewById(getIDResId("xy_phoneregister_et_phone"));
        xy_phoneregister_et_pwd = (EditText) inflate.findViewById(getIDResId("xy_phoneregister_et_pwd"));
        xy_phoneregister_pwd_ishide = (ImageView) inflate.findViewById(getIDResId("xy_phoneregister_pwd_ishide"));
        xy_phoneregister_et_yzm = (EditText) inflate.findViewById(getIDResId("xy_phoneregister_et_yzm"));
        xy_phoneregister_checkbox = (CheckBox) inflate.findViewById(getIDResId("xy_phoneregister_checkbox"));
        xy_phoneregister_tv_yhxy = (TextView) inflate.findViewById(getIDResId("xy_phoneregister_tv_yhxy"));
        xy_phoneregister_tv_yszc = (TextView) inflate.findViewById(getIDResId("xy_phoneregister_tv_yszc"));
        xy_phoneregister_btn_reset = (Button) inflate.findViewById(getIDResId("xy_phoneregister_btn_reset"));
        // Unlike the login screen, listeners are attached later in initData, not here.
        return inflate;
    }

    @Override
    protected void onClick(int id) {
        // Without a callback the click is logged and ignored, since every branch reports through
        // mCallback.
        if (mCallback == null) {
            LogXY.d("mCallback == null");
            return;
        }
        if (id == getIDResId("xy_phoneregister_tv_djyzm")) {//点击获取验证码
            getYZM();
        } else if (id == getIDResId("xy_phoneregister_tv_register")) {// 注册
            mCallback.showRegisterView();
        } else if (id == getIDResId("xy_phoneregister_tv_login")) {// 切换到登录
            // The agreement checkbox must be ticked even to switch to the login view, not only to
            // register.
            if (!xy_phoneregister_checkbox.isChecked()) {
                mCallback.showToast(getString(getStringResId("xy_dialog_yhxy")));
                return;
            }
            mCallback.showLoginView();
        } else if (id == getIDResId("xy_phoneregister_btn_reset")) {//手机号注册
            // The double-tap guard runs before the checkbox check, so a fast second tap is dropped
            // even when the box is unticked.
            if (JJUtils.isFastDoubleClick()) return;
            if (!xy_phoneregister_checkbox.isChecked()) {
                mCallback.showToast(getString(getStringResId("xy_dialog_yhxy")));
                return;
            }
            register();
        } else if (id == getIDResId("xy_phoneregister_tv_yhxy")) {//用户协议

            //打开用户协议界面
            Log.i("XYDebug", "打开用户协议界面");
            // Both links open the same web fragment, using a title from a string resource and a
            // URL from ApiUrl. The two flags are passed through unchanged.
            mCallback.showWebFragment(getString(getStringResId("xy_register_tv_yhxy")), ApiUrl.XY_USER_AGREEMENT, true, false);
        } else if (id == getIDResId("xy_phoneregister_tv_yszc")) { //隐私政策
            //打开隐私政策界面
            Log.i("XYDebug", "打开隐私政策界面");
            mCallback.showWebFragment(getString(getStringResId("xy_register_tv_yszc")), ApiUrl.XY_USER_SERVICE, true, false);
        } else if (id == getIDResId("xy_phoneregister_pwd_ishide")) {//说明：如果密码框明文显示，则点击后密码隐藏。反之
            if (isHideFirst) {
                showPwd(xy_phoneregister_pwd_ishide, xy_phoneregister_et_pwd);
                isHideFirst = false;
            } else {
                passwordTrans(xy_phoneregister_pwd_ishide, xy_phoneregister_et_pwd);
                isHideFirst = true;
            }
            // After the masking changes, the cursor is placed back at the end of the password
            // text.
            int index = xy_phoneregister_et_pwd.getText().toString().length();
            xy_phoneregister_et_pwd.setSelection(index);
        }
    }

    @Override
    protected void initData() {
        xy_phoneregister_tv_djyzm.setOnClickListener(this);
        xy_phoneregister_tv_register.setOnClickListener(this);
        xy_phoneregister_tv_login.setOnClickListener(this);
        xy_phoneregister_btn_reset.setOnClickListener(this);
        xy_phoneregister_tv_yhxy.setOnClickListener(this);
        xy_phoneregister_tv_yszc.setOnClickListener(this);
        xy_phoneregister_pwd_ishide.setOnClickListener(this);
    }

    public void getYZM() {
        String phone = xy_phoneregister_et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            mCallback.showToast(getString(getStringResId("xy_fragment_resetpwd_sjhbnwk")));
            return;
        }
        // The code button view and the application context go to SMSTimer. Each call replaces
        // mSMS, and onDestroyView cancels the timer held there.
        mSMS = SMSTimer.sendSMSMessage(getActivity().getApplicationContext(), xy_phoneregister_tv_djyzm, phone);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the timer that was given the code button, so it does not keep running after this
        // view is gone.
        if (mSMS != null) {
            mSMS.cancelTimer();
        }
    }


    private void register() {
        String phone = xy_phoneregister_et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            mCallback.showToast(getString(getStringResId("xy_fragment_resetpwd_sjhbnwk")));
            return;
        }
        String pwd = xy_phoneregister_et_pwd.getText().toString().trim();
        // Length is checked after trimming: "12345 " becomes 5 characters and is rejected, while
        // "123456" passes.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            mCallback.showToast(getString(getStringResId("xy_fragment_resetpwd_mmcdbns")));
            return;
        }
        String code = xy_phoneregister_et_yzm.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            mCallback.showToast(getString(getStringResId("xy_fragment_resetpwd_yzmbnwk")));
            return;
        }
        // object is the request body, with is_login "0" and source "SJ". loginInfo goes to the
        // callback: it supplies the password to cache, and its is_aut_login of false makes a
        // failure show the server message.
        JSONObject object = new JSONObject();
        JSONObject loginInfo = new JSONObject();
        try {
            object.put("user_name", phone);
            object.put("user_password", pwd);
            object.put("verify_code", code);
            object.put("is_login", "0");
            object.put("source", "SJ");
            loginInfo.put("user_name", phone);
            loginInfo.put("user_password", pwd);
            loginInfo.put("is_aut_login", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postPhoneRegister(getActivity(),object,new RegisterCallback(getActivity(),this,loginInfo));
    }


    /**
     * Holds the fragment only through a WeakReference, so a pending request keeps no strong
     * reference to the screen.
     */
    private static class RegisterCallback extends LoginBaseCallback{
        private WeakReference<PhoneRegisterFragment> mWeakReference;
        RegisterCallback(Context context, PhoneRegisterFragment fragment,
                                JSONObject userlogin) {
            // The fragment's mCallback is captured when the request is sent, so the reply goes to
            // that callback even if the fragment is later destroyed.
            super(context, fragment.mCallback, userlogin);
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(ResponseData responseData) {
            // Success is handled entirely by the base class: loginSuccess is called and the
            // account is cached under its uid.
            super.onSuccess(responseData);
        }

        @Override
        public void onFail(int code, String message) {
            super.onFail(code,message);
            // The fragment reference is cleared only after the base class has reported the
            // failure.
            mWeakReference = null;
        }
    }
}
