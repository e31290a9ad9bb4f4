/*
 * Lets the user bind a phone number, or replace one already bound, using an SMS code. initData
 * reads the stored user info and chooses one of two layouts; the code button starts an SMSTimer,
 * and the bind button posts the number and code through HttpUtils. The reply comes back through
 * the static BindCallback. It closes the screen after a first bind, or, once the locked number is
 * confirmed, switches to the layout for entering a new number. isBindPhone records which of these
 * stages the screen is in.
 */
package com.zalbetix.sdk.api.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.zalbetix.sdk.api.network.XYData;
import com.zalbetix.sdk.api.ui.SMSTimer;
import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.http.api.client.OpenCallBack;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a phone number to the account. If the stored user info already holds a non-empty mobile,
 * it shows that number locked instead.
 */
public class BindPhoneFragment extends BaseBackFragment {
    private EditText xy_bind_et_phone;
    private EditText xy_bind_et_yzm;
    private TextView xy_bind_txt_yzm;
    private Button xy_bind_btn_bind;
    private SMSTimer mSmsTimer;
    /**
     * True while the locked, already bound number is shown; it decides the flag passed to
     * BindCallback.
     */
    private boolean isBindPhone;
    private TextView xy_bind_tv_tishi;
    private static final String TAG_FRAGMENT = "TAG_FRAGMENT";
    private static Context mContext;

    /**
     * The tag is kept in the arguments and read in initData, where "2" hides the close button.
     */
    public static BindPhoneFragment newInstance(Context context,String tag) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        mContext = context;
        Bundle bundle = new Bundle();
        bundle.putString(TAG_FRAGMENT,tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getContentView() {
        View view = inflate("xy_fragment_bindphone");
        xy_bind_et_phone = view.findViewById(getIDResId("xy_bindphone_et_phone"));
        xy_bind_et_yzm = view.findViewById(getIDResId("xy_bindphone_et_yzm"));
        xy_bind_txt_yzm = view.findViewById(getIDResId("xy_bind_txt_yzm"));
        xy_bind_btn_bind = view.findViewById(getIDResId("xy_bindphone_btn_bind"));
        xy_bind_tv_tishi = view.findViewById(getIDResId("xy_bind_tv_tishi"));
        return view;
    }

    @Override
    protected void isWebHeight(FrameLayout contentView) {
    }

    @Override
    protected void onClick(int id) {
        if (id == getIDResId("xy_bind_txt_yzm")) {
            //验证码
            String phone = xy_bind_et_phone.getText().toString().trim();
            // The check reads the field's text, so a locked number also passes it.
            if (TextUtils.isEmpty(phone)) {
                mCallback.showToast(getString(getStringResId("xy_fragment_resetpwd_sjhbnwk")));
                return;
            }
            // When the field is disabled, the number shown is the bound one, and an empty phone is
            // passed to the SMS sender in its place.
            if (!xy_bind_et_phone.isEnabled()) {
                phone = "";
            }
            // The timer is kept so that the layout methods and onDestroyView can cancel it.
            mSmsTimer = SMSTimer.sendSMSBindPhone(getActivity().getApplicationContext(), xy_bind_txt_yzm, phone);
        } else if (id == getIDResId("xy_bindphone_btn_bind")) {
            //绑定
            bindPhone(null);
        }
    }

    @Override
    protected void initData() {
        setTitle(getStringResId("xy_fragment_bindphone_title"));
        xy_bind_txt_yzm.setOnClickListener(this);
        xy_bind_btn_bind.setOnClickListener(this);
        String from = getArguments().getString(TAG_FRAGMENT);
        // Back is always hidden; close is hidden only when the screen was opened with tag "2",
        // which leaves the title bar with no button for leaving.
        if (!TextUtils.isEmpty(from) && from.equals("2")) {
            hideClose(true);
        }
        hideBack(true);
        try {
            // The flag is reset before reading, so a JSONException from the lookup leaves it false
            // and applies neither layout.
            isBindPhone = false;
            JSONObject userInfo = XYData.getAccountUserinfo();
            // A missing, null or empty mobile selects the bind layout; a non-empty one is shown
            // locked in the field.
            if (userInfo != null && !userInfo.isNull("mobile") && !TextUtils.isEmpty(userInfo.getString("mobile"))) {//已绑定
                changePhoneLayout(userInfo.getString("mobile"));
                isBindPhone = true;
            } else {
                bandPhoneLayout();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the countdown started for this screen together with its views.
        if (mSmsTimer != null) {
            mSmsTimer.cancelTimer();
        }
    }

    /**
     * 绑定手机号
     */
    private void bandPhoneLayout() {
        // The three layout methods reset the same fields; they differ in whether the phone field
        // can be edited and in the button and hint texts.
        xy_bind_et_phone.setText("");
        xy_bind_et_phone.setEnabled(true);
        xy_bind_et_yzm.setText("");
        if (mSmsTimer != null) {
            mSmsTimer.cancelTimer();
        }
        xy_bind_txt_yzm.setText(getStringResId("xy_fragment_bindphone_hqyzm"));
        xy_bind_txt_yzm.setEnabled(true);
        xy_bind_btn_bind.setText(getStringResId("xy_fragment_bindphone_title"));
        xy_bind_tv_tishi.setVisibility(View.VISIBLE);
        xy_bind_tv_tishi.setText(getStringResId("xy_fragment_bindphone_tishi1"));
    }

    /**
     * 更换手机号
     */
    private void changePhoneLayout(String phone) {
        // An empty number keeps whatever text the field already holds, but the field is still
        // locked.
        if (!TextUtils.isEmpty(phone)) {
            xy_bind_et_phone.setText(phone);
        }
        xy_bind_et_phone.setEnabled(false);
        xy_bind_et_yzm.setText("");
        if (mSmsTimer != null) {
            mSmsTimer.cancelTimer();
        }
        xy_bind_txt_yzm.setText(getStringResId("xy_fragment_bindphone_hqyzm"));
        xy_bind_txt_yzm.setEnabled(true);
        xy_bind_btn_bind.setText(getStringResId("xy_fragment_bindphone_ghsjh"));
        xy_bind_tv_tishi.setVisibility(View.VISIBLE);
        xy_bind_tv_tishi.setText(getStringResId("xy_fragment_bindphone_tishi"));
    }

    /**
     * 绑定新的手机号
     */
    private void bandNewPhoneLayout() {
        xy_bind_et_phone.setText("");
        xy_bind_et_phone.setEnabled(true);
        xy_bind_et_yzm.setText("");
        if (mSmsTimer != null) {
            mSmsTimer.cancelTimer();
        }
        xy_bind_txt_yzm.setText(getStringResId("xy_fragment_bindphone_hqyzm"));
        xy_bind_txt_yzm.setEnabled(true);
        xy_bind_btn_bind.setText(getStringResId("xy_fragment_bindphone_bdxsjh"));
        xy_bind_tv_tishi.setVisibility(View.VISIBLE);
        xy_bind_tv_tishi.setText(getStringResId("xy_fragment_bindphone_tishi"));
    }

    /**
     * The argument is replaced by the field's trimmed text, so callers pass null.
     */
    private void bindPhone(String phone) {
        String username = xy_bind_et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            mCallback.showToast(getString(getStringResId("xy_fragment_resetpwd_sjhbnwk")));
            return;
        }
        phone = username;
        String smscode = xy_bind_et_yzm.getText().toString().trim();
        if (TextUtils.isEmpty(smscode)) {
            mCallback.showToast(getString(getStringResId("xy_bindphone_hint_yzm")));
            return;
        }
        // Loading stays visible until BindCallback hides it, which happens on each outcome where
        // the fragment is still reachable.
        mCallback.showLoadingView();
        // !isBindPhone is true for a first bind and false while the locked number is being
        // confirmed.
        HttpUtils.postAccountPhoneNumber(getActivity(), phone, smscode, new BindCallback(this, !isBindPhone));
    }

    private static class BindCallback implements OpenCallBack {
        /**
         * A weak reference keeps the pending request from holding on to the fragment; if the
         * fragment has been collected, the reply is dropped and nothing is hidden or shown.
         */
        private WeakReference<BindPhoneFragment> mWeakReference;
        private boolean mBind;

        BindCallback(BindPhoneFragment fragment, boolean bBind) {
            mWeakReference = new WeakReference<>(fragment);
            mBind = bBind;
        }

        @Override
        public void onFail(int responseCode, String responseMessage) {
            if (mWeakReference != null && mWeakReference.get() != null) {
                BindPhoneFragment fragment = mWeakReference.get();
                fragment.mCallback.hideLoadingView();
                fragment.mCallback.showToast(responseMessage);
            }
        }

        @Override
        public void onSuccess(ResponseData data) {
            //绑定成功
            if (data.getCode() == 200) {
                if (mWeakReference == null || mWeakReference.get() == null) {
                    return;
                }
                BindPhoneFragment fragment = mWeakReference.get();
                fragment.mCallback.hideLoadingView();
                // A bind closes the screen. Posting the locked number verifies it, and then the
                // new number is bound.
                if (mBind) {
                    fragment.mCallback.closeFragment(fragment);
                } else {
                    // Clearing the flag makes the next successful bind request close the screen.
                    fragment.isBindPhone = false;
                    fragment.bandNewPhoneLayout();
                }
                fragment.mCallback.showToast(data.getMsg());
            } else {
                if (mWeakReference != null && mWeakReference.get() != null) {
                    BindPhoneFragment fragment = mWeakReference.get();
                    fragment.mCallback.showToast(data.getMsg());
                    fragment.mCallback.hideLoadingView();
                }
            }
        }
    }


}
