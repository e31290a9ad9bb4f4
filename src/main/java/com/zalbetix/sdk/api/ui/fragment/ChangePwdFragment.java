/*
 * Collects an old password and a new one entered twice, validates them, and lets each field's eye
 * icon toggle whether its text is visible. Clicks on the button and on the three icons are
 * registered in initData and arrive through BaseBackFragment's onClick(int). Each field has its
 * own flag, starting hidden, that alternates between BaseFragment's showPwd and passwordTrans.
 */
package com.zalbetix.sdk.api.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ChangePwdFragment extends BaseBackFragment {

    private EditText xy_bind_et_old_pwd;
    private EditText xy_bind_et_new_pwd;
    private EditText xy_bind_et_new_pwd2;
    private Button xy_bind_btn_bind;
    private ImageView xy_changepwd_new_pwd_ishide;
    private ImageView xy_changepwd_new_pwd2_ishide;
    private ImageView xy_changepwd_old_pwd_ishide;

    /**
     * True means the field's text is masked, so the first tap on an icon reveals it; the flags
     * belong to the old, new and confirmation fields in that order.
     */
    private boolean isHideFirst = true;
    private boolean isHideSencend = true;
    private boolean isHideThree = true;

    public static ChangePwdFragment newInstance() {
        return new ChangePwdFragment();
    }


    @Override
    protected View getContentView() {
        View view = inflate("xy_fragment_changepwd");
        xy_bind_et_old_pwd = view.findViewById(getIDResId("xy_changepwd_et_old_pwd"));
        xy_changepwd_old_pwd_ishide = view.findViewById(getIDResId("xy_changepwd_old_pwd_ishide"));
        xy_bind_et_new_pwd = view.findViewById(getIDResId("xy_changepwd_et_new_pwd"));
        xy_changepwd_new_pwd_ishide = view.findViewById(getIDResId("xy_changepwd_new_pwd_ishide"));
        xy_bind_et_new_pwd2 = view.findViewById(getIDResId("xy_changepwd_et_new_pwd2"));
        xy_changepwd_new_pwd2_ishide = view.findViewById(getIDResId("xy_changepwd_new_pwd2_ishide"));
        xy_bind_btn_bind = view.findViewById(getIDResId("xy_changepwd_btn_bind"));
        return view;
    }

    @Override
    protected void isWebHeight(FrameLayout contentView) {
    }

    @Override
    protected void onClick(int id) {
        // Checks run in order and stop at the first failure with a toast: old password present,
        // new password present, new password at least 6 characters, confirmation present and
        // equal. Values are trimmed first, so surrounding spaces neither count toward the length
        // nor break the match. Example: a new password "abc12" has 5 characters and is rejected
        // before the confirmation is read.
        if (id == getIDResId("xy_changepwd_btn_bind")) {
            String oldpwd = xy_bind_et_old_pwd.getText().toString().trim();
            if (TextUtils.isEmpty(oldpwd)) {
                mCallback.showToast("请输入原密码");
                return;
            }
            String newPwd1 = xy_bind_et_new_pwd.getText().toString().trim();
            if (TextUtils.isEmpty(newPwd1)) {
                mCallback.showToast("请输入新密码");
                return;
            }
            if (newPwd1.length() < 6) {
                mCallback.showToast(getString(getStringResId("xy_fragment_resetpwd_mmcdbns")));
                return;
            }
            String newPwd2 = xy_bind_et_new_pwd2.getText().toString().trim();
            if (TextUtils.isEmpty(newPwd2) || !newPwd1.equals(newPwd2)) {
                mCallback.showToast("两次输入的新密码不一致");
                return;
            }
            changePwd(oldpwd, newPwd1, newPwd2);
        } else if (id == getIDResId("xy_changepwd_old_pwd_ishide")) {
            // Each branch flips only its own flag, so the three fields toggle independently.
            if (isHideFirst) {
                showPwd(xy_changepwd_old_pwd_ishide, xy_bind_et_old_pwd);
                isHideFirst = false;
            } else {
                passwordTrans(xy_changepwd_old_pwd_ishide, xy_bind_et_old_pwd);
                isHideFirst = true;
            }
            pwdHide(xy_bind_et_old_pwd);
        } else if (id == getIDResId("xy_changepwd_new_pwd_ishide")) {
            if (isHideSencend) {
                showPwd(xy_changepwd_new_pwd_ishide, xy_bind_et_new_pwd);
                isHideSencend = false;
            } else {
                passwordTrans(xy_changepwd_new_pwd_ishide, xy_bind_et_new_pwd);
                isHideSencend = true;
            }
            pwdHide(xy_bind_et_new_pwd);
        } else if (id == getIDResId("xy_changepwd_new_pwd2_ishide")) {
            if (isHideThree) {
                showPwd(xy_changepwd_new_pwd2_ishide, xy_bind_et_new_pwd2);
                isHideThree = false;
            } else {
                passwordTrans(xy_changepwd_new_pwd2_ishide, xy_bind_et_new_pwd2);
                isHideThree = true;
            }
            pwdHide(xy_bind_et_new_pwd2);
        }
    }
    /**
     * Places the cursor at the end of the text; it is called after each toggle so typing continues
     * after the existing characters.
     */
    public void pwdHide(EditText editText) {
        editText.setSelection(editText.getText().toString().length());
    }


    @Override
    protected void initData() {
        // Listeners must be set here, because BaseBackFragment's click handling only sees views
        // that have this fragment as listener.
        setTitle(getStringResId("xy_fragment_changepwd_title"));
        xy_bind_btn_bind.setOnClickListener(this);
        xy_changepwd_old_pwd_ishide.setOnClickListener(this);
        xy_changepwd_new_pwd_ishide.setOnClickListener(this);
        xy_changepwd_new_pwd2_ishide.setOnClickListener(this);
    }


    private void changePwd(String oldpwd, String newPwd1, String newPwd2) {
        mCallback.showLoadingView();
    }


}
