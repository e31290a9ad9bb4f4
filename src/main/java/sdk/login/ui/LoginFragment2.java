/*
 * Login screen. createView inflates the layout and binds the widgets, and setupViews then fills
 * the form from cached logins and builds the account drop-down, so it relies on the fields
 * createView assigns. Each tap on a bound widget arrives in onViewClick, which checks the typed
 * name and password and posts them through HttpUtils.postLogin, leaving the result to an
 * AccountResponseHandler. Picking a cached account in the drop-down either logs in at once through
 * the callback or copies its credentials into the form, depending on its source value.
 */
package sdk.login.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.xy.sdk.data.BaseCache;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.util.SdkUtils;
import sdk.login.adapter.AccountListAdapter;

/**
 * 登录Fragment
 */

public class LoginFragment2 extends BaseAuthFragment implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    public EditText etUser;
    public EditText etPwd;
    public TextView tvWjpwd;
    public TextView tvRegister;
    public TextView tvVersion;
    public Button btnLogin;
    public ImageView ivPopwindow;
    public ImageView IvPwdIsHide;
    /**
     * Created in setupViews only when the cache holds at least one login; otherwise it stays null
     * and the icon that opens it is hidden.
     */
    public ListPopupWindow lpwAccounts;
    public AccountListAdapter accountListAdapter;

    /**
     * Static, so one value is shared by every instance; it is the context handed to
     * HttpUtils.postLogin and to the response handler.
     */
    public static Context context;
    /**
     * True while the password field masks its text; each tap on IvPwdIsHide flips it.
     */
    public boolean isPwdHide = true;

    @Override
    public void setupViews() {

        // Each cached entry is a JSON object; the loop below fills the form from the first entry
        // whose source is exactly "KD" and skips entries with any other source or none.
        ArrayList<JSONObject> allLogin = BaseCache.CACHE.getPREAllLogin();
        if (allLogin.size() > 0) {
            String source = null;
            for (JSONObject jsonObject : allLogin) {
                source = jsonObject.optString("source");
                if (TextUtils.isEmpty(source) || !source.equals("KD")) {
                    continue;
                }
                try {
                    // getString throws if a key is missing, so an entry without user_password
                    // still sets the name but leaves the password field unchanged and logs the
                    // exception; the break after the try ends the search either way.
                    etUser.setText(jsonObject.getString("user_name"));
                    etPwd.setText(jsonObject.getString("user_password"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            // With 11 or more cached logins the register link is hidden; with 10 it still shows.
            if (allLogin.size() > 10) {
                tvRegister.setVisibility(View.GONE);
            }
            ivPopwindow.setVisibility(View.VISIBLE);
            accountListAdapter = new AccountListAdapter(allLogin, getActivity());
            lpwAccounts = new ListPopupWindow(getActivity(), null, SdkUtils.getStyleId(getActivity(), "xy_style_list_popstyle"));
            lpwAccounts.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            lpwAccounts.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            lpwAccounts.setAdapter(accountListAdapter);
            // Modal, anchored under the user field and shifted 2 dp down; every close fires
            // onDismiss on this fragment.
            lpwAccounts.setModal(true);
            lpwAccounts.setAnchorView(etUser);
            lpwAccounts.setVerticalOffset(SdkUtils.dp2px(getResources(), 2f));
            lpwAccounts.setListSelector(getResources().getDrawable(getDrawableId("xy_de_list_item_pop")));
            lpwAccounts.setBackgroundDrawable(getResources().getDrawable(getDrawableId("xy_bg_radius_white")));
            lpwAccounts.setOnItemClickListener(this);
            lpwAccounts.setOnDismissListener(this);
        } else {
            // With no cached logins the toggle icon is hidden, which also keeps onViewClick from
            // reaching lpwAccounts while it is null.
            ivPopwindow.setVisibility(View.GONE);
        }
        tvVersion.setText("v1.1.0");
    }

    @Override
    public View createView() {
        // Views are found by resource name through getViewId, and onViewClick uses the same
        // lookups to tell which widget was tapped, so the names here and there must match.
        View view = View.inflate(getActivity(), getLayoutId("xy_fragment_login"), null);

        etUser = (EditText) view.findViewById(getViewId("xy_login_et_user"));
        etPwd = (EditText) view.findViewById(getViewId("xy_login_et_pwd"));
        tvWjpwd = (TextView) view.findViewById(getViewId("xy_login_tv_wjpwd"));
        tvRegister = (TextView) view.findViewById(getViewId("xy_login_tv_register"));
        tvVersion = (TextView) view.findViewById(getViewId("xy_login_tv_version"));
        btnLogin = (Button) view.findViewById(getViewId("xy_login_btn_login"));
        ivPopwindow = (ImageView) view.findViewById(getViewId("xy_login_iv_popwindow"));
        IvPwdIsHide = (ImageView) view.findViewById(getViewId("xy_login_pwd_ishide"));

        // All five clickable widgets report to this fragment, and onViewClick tells them apart by
        // id.
        tvWjpwd.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        ivPopwindow.setOnClickListener(this);
        IvPwdIsHide.setOnClickListener(this);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Dismissing fires onDismiss, which resets the arrow icon.
        lpwAccounts.dismiss();
        JSONObject accountObj = accountListAdapter.accounts.get(position);
        String source = accountObj.optString("source");
        // An entry whose source is missing or not "KD" bypasses the form: uid and time are removed
        // from it and it goes straight to callback.loginSuccess. A "KD" entry only fills the form
        // and waits for the login button.
        if (SdkUtils.isEmpty(source) || !source.equals("KD")) {
            accountObj.remove("uid");
            accountObj.remove("time");
            callback.loginSuccess(accountObj);
        } else {
            etUser.setText(accountObj.optString("user_name"));
            // optString yields an empty string for a missing key, so the field is cleared rather
            // than keeping a password from an earlier pick.
            if (!TextUtils.isEmpty(accountObj.optString("user_password"))) {
                etPwd.setText(accountObj.optString("user_password"));
            } else {
                etPwd.setText("");
            }
        }

    }

    @Override
    public void onViewClick(int viewId) {

        // Without a callback no action can be reported, so every tap is ignored.
        if (callback == null) {
            return;
        }
        if (viewId == getViewId("xy_login_tv_wjpwd")) {
            callback.showResetPwdView();
        } else if (viewId == getViewId("xy_login_btn_login")) {
            //登录
            if (SdkUtils.isFastClick()) {
                // A tap that SdkUtils.isFastClick flags is dropped, so rapid taps do not send
                // repeated login requests.
                return;
            }
            // Both values are trimmed, so input of only spaces counts as empty and is rejected
            // below; only the first empty field is reported.
            String username = etUser.getText().toString().trim();
            String pwd = etPwd.getText().toString().trim();

            if (TextUtils.isEmpty(username)) {
                callback.showToast(getString(getStringId("xy_login_et_user")));
                return;
            }

            if (TextUtils.isEmpty(pwd)) {
                callback.showToast(getString(getStringId("xy_login_et_pwd")));
                return;
            }

            // loginParam is the request body, sent with is_login "1"; accountParam goes to the
            // response handler with is_aut_login false. Both carry the same trimmed name and
            // password.
            JSONObject loginParam = new JSONObject();
            JSONObject accountParam = new JSONObject();
            try {
                loginParam.put("user_name", username);
                loginParam.put("user_password", pwd);
                loginParam.put("is_login", "1");

                accountParam.put("user_name", username);
                accountParam.put("user_password", pwd);
                accountParam.put("is_aut_login", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpUtils.postLogin(context,loginParam, new AccountResponseHandler(context,callback,accountParam));
        } else if (viewId == getViewId("xy_login_tv_register")) {
            callback.showRegisterView();
        } else if (viewId == getViewId("xy_login_iv_popwindow")) {
            // The icon shows the top arrow while the list is open and the bottom arrow when it is
            // closed; onDismiss covers closes that do not pass through this branch.
            if (lpwAccounts.isShowing()) {
                lpwAccounts.dismiss();
                ivPopwindow.setImageResource(getDrawableId("xy_ic_popwindow_bottom"));
            } else {
                lpwAccounts.show();
                // getListView can return null, hence the check before hiding the scrollbar.
                ListView listView = lpwAccounts.getListView();
                if (listView != null) {
                    listView.setVerticalScrollBarEnabled(false);
                }
                ivPopwindow.setImageResource(getDrawableId("xy_ic_popwindow_top"));
            }
        } else if (viewId == getViewId("xy_login_pwd_ishide")) {
            if (isPwdHide) {
                //密码可见
                showPassword(IvPwdIsHide,etPwd);
                isPwdHide = false;
            } else {
                //密码不可见
                hidePassword(IvPwdIsHide,etPwd);
                isPwdHide = true;
            }
            // After the masking changes the caret is moved to the end, for example to 6 for
            // "abc123", so further typing appends.
            Editable etable = etPwd.getText();
            int len = etable.toString().length();
            etPwd.setSelection(len);
        }
    }

    @Override
    public void onDismiss() {

        // Runs for every close, whether it comes from a selection, an outside tap or the icon,
        // keeping the arrow in step with the popup.
        ivPopwindow.setImageResource(getDrawableId("xy_ic_popwindow_bottom"));
    }

}
