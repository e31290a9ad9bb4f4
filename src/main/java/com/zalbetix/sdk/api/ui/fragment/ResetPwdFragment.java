/*
 * Resets a password by phone number and SMS code. The code button asks SMSTimer to send a code and
 * keeps the returned timer so it can be cancelled when the view is destroyed. The reset button
 * checks the phone number, new password and code, then posts the change. It passes login
 * parameters built from the same phone number and new password to LoginBaseCallback. The other
 * controls switch to registration or login, or toggle password visibility.
 */
package com.zalbetix.sdk.api.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.zalbetix.sdk.api.ui.SMSTimer;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdFragment extends BaseLogoFragment {
    private EditText xy_fragment_et_user;
    private EditText xy_fragment_et_yzm;
    private EditText xy_fragment_et_pwd;
    private TextView xy_fragment_tv_hqyzm;
    private TextView xy_fragment_tv_register;
    private TextView xy_fragment_tv_login;
    private ImageView xy_resetpwd_pwd_ishide;//隐藏与显示密码
    private Button xy_fragment_btn_login;

    private boolean isHideFirst = true;
    /**
     * Set only when a code is requested. onDestroyView cancels it if present.
     */
    private SMSTimer mSMS;

    /**
     * Static and overwritten by each newInstance call.
     */
    private static Context mContext;
    public ResetPwdFragment() {

    }

    public static ResetPwdFragment newInstance(Context context) {
        ResetPwdFragment resetPwdFragment = new ResetPwdFragment();
        mContext = context;
        return resetPwdFragment;
    }

    @Override
    protected View getContentView() {
        View mView = inflate("xy_fragment_resetpwd");
        xy_fragment_tv_hqyzm = mView.findViewById(getIDResId("xy_resetpwd_tv_djyzm"));
        xy_fragment_tv_register = mView.findViewById(getIDResId("xy_resetpwd_tv_register"));
        xy_fragment_tv_login = mView.findViewById(getIDResId("xy_resetpwd_tv_login"));
        xy_fragment_et_user = mView.findViewById(getIDResId("xy_resetpwd_et_phone"));
        xy_fragment_et_yzm = mView.findViewById(getIDResId("xy_resetpwd_et_yzm"));
        xy_fragment_et_pwd = mView.findViewById(getIDResId("xy_resetpwd_et_pwd"));
        xy_resetpwd_pwd_ishide = mView.findViewById(getIDResId("xy_resetpwd_pwd_ishide"));

        xy_fragment_btn_login = mView.findViewById(getIDResId("xy_resetpwd_btn_reset"));
        return mView;
    }

    @Override
    protected void onClick(int id) {
        if (mCallback == null) {
            return;
        }
        // The fields are checked in order (phone, empty password, length, code) and the first
        // failure shows its message and stops.
        if (id == getIDResId("xy_resetpwd_btn_reset")) {
            String username = xy_fragment_et_user.getText().toString().trim();
            String password = xy_fragment_et_pwd.getText().toString().trim();
            String sms_code = xy_fragment_et_yzm.getText().toString().trim();
            if (TextUtils.isEmpty(username)) {
                mCallback.showToast(getString(getStringResId("xy_fragment_resetpwd_sjhbnwk")));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                mCallback.showToast(getString(getStringResId("xy_fragment_resetpwd_xmmbnwk")));
                return;
            }
            // Passwords shorter than six characters after trimming are rejected. For example,
            // "abc12" is five characters and shows the length message.
            if (TextUtils.isEmpty(password) || password.length() < 6) {
                mCallback.showToast(getString(getStringResId("xy_fragment_resetpwd_mmcdbns")));
                return;
            }
            if (TextUtils.isEmpty(sms_code)) {
                mCallback.showToast(getString(getStringResId("xy_fragment_resetpwd_yzmbnwk")));
                return;
            }
            //重置密码请求参数
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonLoginParams = new JSONObject();
            try {
                jsonObject.put("user_name",username);
                // The reset request sends the password as new_user_password and the SMS code as
                // verify_code, with source fixed at "KD".
                jsonObject.put("new_user_password",password);
                jsonObject.put("verify_code",sms_code);
                jsonObject.put("source","KD");

                //登录请求参数
                jsonLoginParams.put("user_name", username);
                jsonLoginParams.put("user_password", password);
                // The login parameters use the new password, so the callback can sign in with the
                // credentials just set.
                jsonLoginParams.put("is_aut_login", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpUtils.postChangePassword(getActivity(), jsonObject, new LoginBaseCallback(getActivity(),mCallback,jsonLoginParams));

            return;

        }
        if (id == getIDResId("xy_resetpwd_tv_djyzm")) {
            String username = xy_fragment_et_user.getText().toString().trim();
            // A code cannot be requested without a phone number, because it is sent to the entered
            // number.
            if (TextUtils.isEmpty(username)) {
                mCallback.showToast(getString(getStringResId("xy_fragment_resetpwd_sjhbnwk")));
                return;
            }
            // The returned timer replaces any earlier one, so only the latest countdown is
            // cancelled on destroy.
            mSMS=SMSTimer.sendSMSResetMessage(getActivity().getApplicationContext(), xy_fragment_tv_hqyzm, username);
            return;
        }
        if (id == getIDResId("xy_resetpwd_tv_register")) {
            mCallback.showRegisterView();
            return;
        }
        if (id == getIDResId("xy_resetpwd_tv_login")) {
            mCallback.showLoginView();
            return;
        }
        // isHideFirst true means the next tap runs showPwd, false means passwordTrans.
        if (id == getIDResId("xy_resetpwd_pwd_ishide")) {
            if (isHideFirst) {
                showPwd(xy_resetpwd_pwd_ishide, xy_fragment_et_pwd);
                isHideFirst = false;
            } else {
                passwordTrans(xy_resetpwd_pwd_ishide, xy_fragment_et_pwd);
                isHideFirst = true;
            }
            // The cursor is moved back to the end after toggling, so typing continues after the
            // last character.
            int position = xy_fragment_et_pwd.getText().toString().length();
            xy_fragment_et_pwd.setSelection(position);
        }
    }


    @Override
    protected void initData() {
        xy_fragment_btn_login.setOnClickListener(this);
        xy_fragment_tv_hqyzm.setOnClickListener(this);
        xy_fragment_tv_register.setOnClickListener(this);
        xy_fragment_tv_login.setOnClickListener(this);
        xy_resetpwd_pwd_ishide.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown once the view is gone, so it does not keep updating the code button.
        if(mSMS!=null){
            mSMS.cancelTimer();
        }
    }

}
