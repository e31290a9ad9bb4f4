/*
 * Login screen for the SDK. getContentView binds views and click listeners, and initData reads
 * cached login records from BaseCache. It prefills the form from the first record tagged "KD" and
 * builds a drop-down of saved accounts only when records exist. The login button checks that both
 * fields are filled and posts the request through HttpUtils. The shared LoginBaseCallback then
 * reports success and caches the account. Choosing a saved record either fills the form or, for
 * other sources, reports login success at once without a request.
 */
package com.zalbetix.sdk.api.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.zalbetix.sdk.api.ui.adapter.EditPopAdapter;
import com.zalbetix.sdk.api.utils.DeviceUtils;
import com.zalbetix.sdk.api.utils.JJUtils;
import com.xy.sdk.data.BaseCache;
import com.xy.sdk.gamesdk.model.XYGameSDKConstant;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>登入界面</p>
 */
public class LoginFragment extends BaseLogoFragment
        implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    private Button xy_login_btn_login;
    private EditText xy_login_et_user, xy_login_et_pwd;
    private TextView xy_login_tv_zhaohui, xy_login_tv_register, xy_login_tv_version;
    private ImageView xy_login_iv_popwindow, xy_login_pwd_ishide;
    /**
     * Created only in initData when cached records exist; the arrow that opens it is made visible
     * only in that same case, so the arrow's click branch can rely on it.
     */
    private ListPopupWindow mPopupWindow;
    private EditPopAdapter mPopAdapter;
    //初次显示为黑色圆点
    private boolean isHideFirst = true;

    /**
     * Static, so each newInstance call replaces the context seen by every instance.
     */
    private static Context mContext;

    public static LoginFragment newInstance(Context context) {
        mContext = context;
        return new LoginFragment();
    }

    @Override
    protected View getContentView() {
        // Views and ids are looked up by resource name at run time, so the layout must define ids
        // with exactly these names.
        View inflate = inflate("xy_fragment_login");
        xy_login_et_user = inflate.findViewById(getIDResId("xy_login_et_user"));
        xy_login_et_pwd = inflate.findViewById(getIDResId("xy_login_et_pwd"));
        xy_login_tv_zhaohui = inflate.findViewById(getIDResId("xy_login_tv_wjpwd"));
        xy_login_tv_register = inflate.findViewById(getIDResId("xy_login_tv_register"));
        xy_login_tv_version = inflate.findViewById(getIDResId("xy_login_tv_version"));
        xy_login_btn_login = inflate.findViewById(getIDResId("xy_login_btn_login"));
        xy_login_iv_popwindow = inflate.findViewById(getIDResId("xy_login_iv_popwindow"));
        xy_login_pwd_ishide = inflate.findViewById(getIDResId("xy_login_pwd_ishide"));
        xy_login_tv_zhaohui.setOnClickListener(this);
        xy_login_tv_register.setOnClickListener(this);
        xy_login_btn_login.setOnClickListener(this);
        xy_login_iv_popwindow.setOnClickListener(this);
        xy_login_pwd_ishide.setOnClickListener(this);
        return inflate;
    }

    @Override
    protected void onClick(int id) {
        // Every action reports through mCallback, so clicks do nothing until it is set.
        if (mCallback == null) return;
        if (id == getIDResId("xy_login_tv_wjpwd")) {//忘记密码
            mCallback.showResetPwdView();
        } else if (id == getIDResId("xy_login_btn_login")) {//登录

            // Ignores a second tap in quick succession so one press sends only one login request.
            if (JJUtils.isFastDoubleClick()) return;
            String userName = xy_login_et_user.getText().toString().trim();
            String userPwd = xy_login_et_pwd.getText().toString().trim();
            // Input is trimmed first, so a field of only spaces counts as empty; each toast uses
            // the string resource named after its field.
            if (TextUtils.isEmpty(userName)) {
                mCallback.showToast(getString(getStringResId("xy_login_et_user")));
                return;
            }
            if (TextUtils.isEmpty(userPwd)) {
                mCallback.showToast(getString(getStringResId("xy_login_et_pwd")));
                return;
            }
            // jsonObject is the request body, with is_login set to "1". object stays with the
            // callback: it supplies the password to cache, and its is_aut_login of false makes a
            // failure show a toast rather than reopen the login view.
            JSONObject jsonObject = new JSONObject();
            JSONObject object = new JSONObject();
            try {
                jsonObject.put("user_name", userName);
                jsonObject.put("user_password", userPwd);
                jsonObject.put("is_login", "1");
                object.put("user_name", userName);
                object.put("user_password", userPwd);
                object.put("is_aut_login", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpUtils.postLogin(getActivity(),jsonObject, new LoginBaseCallback(getActivity(),mCallback,object));

        } else if (id == getIDResId("xy_login_tv_register")) {//注册
            mCallback.showRegisterView();
        } else if (id == getIDResId("xy_login_iv_popwindow")) {//加载弹出框，有记录才显示
            // The arrow image follows the popup state: down when closed, up when open. onDismiss
            // also restores it when the popup closes by other means.
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
                xy_login_iv_popwindow.setImageResource(
                        getDrawableResId("xy_ic_popwindow_bottom"));
            } else {
                mPopupWindow.show();
                // The popup's ListView exists only after show(), so the scrollbar can be turned
                // off only here, and the null check covers the case where it is absent.
                ListView listView = mPopupWindow.getListView();
                if (listView != null)
                    listView.setVerticalScrollBarEnabled(false);
                //修改箭头方向
                xy_login_iv_popwindow.setImageResource(
                        getDrawableResId("xy_ic_popwindow_top"));
            }
        } else if (id == getIDResId("xy_login_pwd_ishide")) {//说明：如果密码框明文显示，则点击后密码隐藏。反之
            if (isHideFirst) {
                showPwd(xy_login_pwd_ishide, xy_login_et_pwd);
                isHideFirst = false;
            } else {
                passwordTrans(xy_login_pwd_ishide, xy_login_et_pwd);
                isHideFirst = true;
            }
            // After the masking changes, the cursor is placed back at the end of the password
            // text.
            int index = xy_login_et_pwd.getText().toString().length();
            xy_login_et_pwd.setSelection(index);
        }
    }


    /**
     * 设置上次登陆的账户密码
     */
    private void setDefUserPwd(ArrayList<JSONObject> accound) {
        // Records are scanned in list order. The first one tagged "KD" fills both fields and ends
        // the loop, and records with any other source are skipped. If none is tagged "KD", the
        // fields stay empty.
        for (JSONObject jsonObject : accound) {
            String source = jsonObject.optString("source");
            if (!TextUtils.isEmpty(source) && source.equals("KD")) {
                try {
                    xy_login_et_user.setText(jsonObject.getString("user_name"));
                    xy_login_et_pwd.setText(jsonObject.getString("user_password"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    @Override
    protected void initData() {
        ArrayList<JSONObject> account = BaseCache.CACHE.getPREAllLogin();
        if (account.size() > 0) {
            setDefUserPwd(account);
            // More than ten saved records hide the register link: with 11 records it is hidden,
            // with 10 it stays.
            if (account.size() > 10) {
                xy_login_tv_register.setVisibility(View.GONE);
            }
            xy_login_iv_popwindow.setVisibility(View.VISIBLE);
            mPopAdapter = new EditPopAdapter(account, getActivity());
            // The popup style is looked up by name, and the popup opens under the username field,
            // offset by 2dp.
            mPopupWindow = new ListPopupWindow(getActivity(), null, JJUtils.getStyleResId(getActivity(), "xy_style_list_popstyle"));
            mPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
            mPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
            mPopupWindow.setAdapter(mPopAdapter);
            // Modal, so a touch outside closes the popup and triggers onDismiss.
            mPopupWindow.setModal(true);
            mPopupWindow.setAnchorView(xy_login_et_user);
            mPopupWindow.setVerticalOffset(DeviceUtils.dipToPx(getResources(), 2.0F));
            mPopupWindow.setListSelector(getResources().getDrawable(getDrawableResId("xy_de_list_item_pop")));
            mPopupWindow.setBackgroundDrawable(getResources().getDrawable(getDrawableResId("xy_bg_radius_white")));
            mPopupWindow.setOnItemClickListener(this);
            mPopupWindow.setOnDismissListener(this);
        } else {
            xy_login_iv_popwindow.setVisibility(View.GONE);
        }
        xy_login_tv_version.setText("v" + XYGameSDKConstant.sdkVersion);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPopupWindow.dismiss();
        // Adapter items are the cached records passed in initData, so the position maps straight
        // to a saved record.
        JSONObject jsonObject = (JSONObject) mPopAdapter.getItem(position);
        String source = jsonObject.optString("source");
        // A "KD" record only fills the form (with an empty password if none was saved) and waits
        // for the login button. Any other source is reported to loginSuccess directly, after the
        // uid and time fields added at caching are removed.
        if (!JJUtils.isEmpty(source) && source.equals("KD")) {//KD账号
            xy_login_et_user.setText(jsonObject.optString("user_name"));
            if (!TextUtils.isEmpty(jsonObject.optString("user_password"))) {
                xy_login_et_pwd.setText(jsonObject.optString("user_password"));
            } else {
                xy_login_et_pwd.setText("");
            }
        } else {//渠道登陆
            jsonObject.remove("uid");
            jsonObject.remove("time");
            mCallback.loginSuccess(jsonObject);
        }
    }

    @Override
    public void onDismiss() {
        // Points the arrow down again whenever the popup closes: after a selection, an arrow tap
        // or an outside touch.
        xy_login_iv_popwindow.setImageResource(getDrawableResId("xy_ic_popwindow_bottom"));
    }
}
