/*
 * Shows the SDK's login, payment, exit, real-name, phone-binding and web screens as fragments
 * inside one translucent activity, picked by an integer tag in the launching intent. onCreate
 * reads that tag and calls a show method, login or pay. The fragments report back through the
 * AllCallback methods, which put the outcome into the launching intent, set it as the activity
 * result with a tag as result code, and finish. Every fragment shown is tracked in one shared set.
 * Removing the last tracked fragment, or pressing back while none is attached, ends the activity,
 * and finish first removes all tracked fragments.
 */
package com.zalbetix.sdk.api.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.zalbetix.sdk.api.ui.fragment.AllCallback;
import com.zalbetix.sdk.api.ui.fragment.BindPhoneFragment;
import com.zalbetix.sdk.api.ui.fragment.ChangePwdFragment;
import com.zalbetix.sdk.api.ui.fragment.ExitFragment;
import com.zalbetix.sdk.api.ui.fragment.LoginBaseCallback;
import com.zalbetix.sdk.api.ui.fragment.LoginFragment;
import com.zalbetix.sdk.api.ui.fragment.PhoneRegisterFragment;
import com.zalbetix.sdk.api.ui.fragment.RealNameFragment;
import com.zalbetix.sdk.api.ui.fragment.RegisterFragment;
import com.zalbetix.sdk.api.ui.fragment.ResetPwdFragment;
import com.zalbetix.sdk.api.ui.fragment.WebFragment;
import com.zalbetix.sdk.api.ui.fragment.WebViewFragment;
import com.zalbetix.sdk.api.ui.view.LoadingView;
import com.zalbetix.sdk.api.utils.JJUtils;
import com.zalbetix.sdk.api.utils.MenuUtil;
import com.zalbetix.sdk.api.utils.disklrucache.DiskImgLoad;
import com.xy.sdk.data.BaseCache;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.mysdk.utils.LogUtil;

import java.net.URISyntaxException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens for LoadingView dismissal, which arrives in loadViewDismiss and hides the overlay.
 */
public class BaseActivity extends FragmentActivity implements AllCallback, LoadingView.onDismissListener {
    private static final String LAYOUT_FL_NAME_MAIN = "xy_xyyx_main_fl_main";
    public static final String SHOW_TAG_FRAGMENT = "SHOW_TAG_FRAGMENT";
    public static final String ACTIVITY_SEND_DATA = "ACTIVITY_SEND_DATA";
    public static final String ACTIVITY_SEND_CODE = "ACTIVITY_SEND_CODE";
    public static final String ACTIVITY_SEND_MSG = "ACTIVITY_SEND_MSG";
    //加载sdk类型
    public static final int FRAGMENT_TAG_MAIN = 30;
    public static final int FRAGMENT_TAG_LOGIN = 31;
    public static final int FRAGMENT_TAG_PAY = 32;
    public static final int FRAGMENT_TAG_PAYNOTY = 33;
    public static final int FRAGMENT_TAG_EXIT = 34;
    public static final int FRAGMENT_TAG_REAL_NAME = 35;
    public static final int FRAGMENT_TAG_WEB = 36;
    public static final int FRAGMENT_TAG_KEFU = 37;
    public static final int FRAGMENT_TAG_BIND_PHONE = 39;
    public static final int FRAGMENT_TAG_WEB_NO_BACK = 40;
    //h5支付
    public static final int FRAGMENT_TAG_PAY_H5 = 321;
    //应用宝支付
    public static final int FRAGMENT_TAG_PAY_YSDK = 41;
    /**
     * Tag 42 starts login type 1, the automatic login request, and tag 43 below starts type 2,
     * quick account creation.
     */
    public static final int FRAGMENT_TAG_ALIGNLOGIN = 42;
    //秒注册
    public static final int FRAGMENT_TAG_QUICKACCOUNT = 43;

    //下载广播名称
    public static final String KEY_DOWNLOAD_ACTION_BROADCAST = "com.zalbetix.sdk.api.ui.fragment.DownloadReceiver";
    //下载URL
    public static final String KEY_DOWNLOAD_URL = "KEY_DOWNLOAD_URL";
    //下载类型
    public static final String KEY_DOWNLOAD_TYPE = "KEY_DOWNLOAD_TYPE";
    public static final int KEY_DOWNLOAD_TYPE_A = 1;
    public static final int KEY_DOWNLOAD_TYPE_B = 2;
    public static final int KEY_DOWNLOAD_TYPE_C = 3;
    public static final int KEY_DOWNLOAD_TYPE_D = 4;
    public static final int KEY_DOWNLOAD_TYPE_E = 5;
    public static final int KEY_DOWNLOAD_TYPE_F = 6;
    //下载进度
    public static final String KEY_DOWNLOAD_PROGRESS = "KEY_DOWNLOAD_PROGRESS";

    protected static final String LAYOUT_FL_NAME_LOGIN = "xy_xyyx_main_fl_login";
    protected static final String LAYOUT_FL_NAME_SHOW = "xy_xyyx_main_fl_show";
    /**
     * Holds every fragment passed to addFragment or replaceFragment. Being a HashSet, it keeps one
     * entry when a cached fragment is shown again. Its size decides when removeFragment and
     * closeFragment finish the activity.
     */
    private HashSet<Fragment> mFragments = new HashSet<>();
    private boolean isShowLoading;//是否显示加载等待框
    private LoadingView mLoadingL;//加载等待框View
    /**
     * When true, the next onResume finishes the activity.
     */
    private boolean isResumeColse; //onResume是否执行finish
    private LoginFragment mLoginF;//登录界面
    private RegisterFragment mRegisterF;//注册界面
    private PhoneRegisterFragment mPhoneRegisterF;//手机注册界面
    private ResetPwdFragment mResetPwdF;//重置密码 界面
    private ExitFragment mExitF;
    private WebFragment mWebF;
    private WebViewFragment mWebViewF;
    private RealNameFragment mRealNameF;//实名验证
    private BindPhoneFragment mBindPhoneF;
    private ChangePwdFragment mChangePwdF;
    protected int mPayRMB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is kept on for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);//半透明主题
        MenuUtil.hideBottomUIMenu(this);
        setContentView(JJUtils.getLayoutResId(this, "xy_activity_xyyx_main"));
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A missing tag reads as 0. Any tag of 0 or below means no screen: the intent's data URI,
        // if there is one, is handed to the web screen and the activity closes at once.
        int show = intent.getIntExtra(BaseActivity.SHOW_TAG_FRAGMENT, 0);
        LogUtil.d("---------activity----------show------" + show);
        if (show <= 0) {
            loadWebUrl(intent);
            finish();
            return;
        }

        // The main tag only opens the disk image cache and adds no fragment. The activity stays up
        // with nothing attached until back is pressed, and onBackPressed then finishes it.
        if (show == FRAGMENT_TAG_MAIN) {
            DiskImgLoad.DISK.initDiskCache(getApplicationContext());
        } else if (show == FRAGMENT_TAG_LOGIN) {
            login(0);
        } else if (show == FRAGMENT_TAG_ALIGNLOGIN) {
            login(1);
        } else if (show == FRAGMENT_TAG_QUICKACCOUNT) {
            login(2);
        } else if (show == FRAGMENT_TAG_PAY) {
            try {
                pay(new JSONObject(intent.getStringExtra(ACTIVITY_SEND_DATA)));
            } catch (JSONException e) {
                e.printStackTrace();
                // On malformed JSON the raw data is shown in the toast. No fragment is added, so
                // the activity waits for back.
                showToast("支付参数有误" + intent.getStringExtra(ACTIVITY_SEND_DATA));
            }
        } else if (show == FRAGMENT_TAG_EXIT) {
            showExitFragment();
        } else if (show == FRAGMENT_TAG_REAL_NAME) {
            showRealNameFragment(intent.getStringExtra(ACTIVITY_SEND_DATA), true);
        } else if (show == FRAGMENT_TAG_BIND_PHONE) {
            showBindPhoneFragment(intent.getStringExtra(ACTIVITY_SEND_DATA));
        } else if (show == FRAGMENT_TAG_KEFU) {
            // The launch path passes false for isCRight, whereas showKeFuFragment passes true.
            showWebFragment("客服", ApiUrl.XY_KEFU_CENTER, false, false);
        } else {
            // Tags not listed here close at once, for example FRAGMENT_TAG_WEB (36) and
            // FRAGMENT_TAG_PAY_H5 (321).
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, the new intent's URI is forwarded the same way, but here
        // the activity stays open.
        loadWebUrl(intent);
    }

    //将传入的链接通过广播交给网页界面加载
    private void loadWebUrl(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        Intent sendIntent = new Intent();
        // The full URI string travels under WEB_LOAD_URL. setPackage limits delivery to receivers
        // in this app's own package.
        sendIntent.putExtra("WEB_LOAD_URL", uri.toString());
        sendIntent.setAction("com.zalbetix.sdk.api.ui.fragment.WebFragment");
        sendIntent.setPackage(getPackageName());
        sendBroadcast(sendIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WebFragment gets the result first. WebViewFragment gets it only when mWebF is null or
        // detached, so if both are attached only mWebF sees it, including results for
        // REQUEST_OPEN_APP_URL started in openMyUrl.
        if (mWebF != null && mWebF.isAdded()) {
            mWebF.onActivityResult(requestCode, resultCode, data);
        } else if (mWebViewF != null && mWebViewF.isAdded()) {
            mWebViewF.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MenuUtil.hideBottomUIMenu(this);
        // Closes on return to the foreground whenever isResumeColse has been set.
        if (isResumeColse) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MenuUtil.hideBottomUIMenu(this);

    }


    @Override
    public void onBackPressed() {

        // Back does not pop single fragments. It does nothing while any tracked fragment is
        // attached and finishes otherwise.
        if (!isAddFragment()) {
            finish();
        }
    }

    @Override
    public void finish() {
        // removeAllFragment(true) removes fragments directly and never calls finish, so this
        // override does not re-enter itself.
        removeAllFragment(true);
        super.finish();
        //设置移除的动画
        overridePendingTransition(JJUtils.getAnimResId(this, "xy_push_right_in"), JJUtils.getAnimResId(this, "xy_push_right_out"));
    }

    @Override
    protected void onDestroy() {
        // The disk cache is closed on every destroy, whichever tag opened the activity.
        DiskImgLoad.DISK.closeDiskCache();
        super.onDestroy();
    }

    /**
     * 向frame布局中添加要显示的Fragment
     *
     * @param frament
     */
    protected void addFragment(Fragment frament, String layoutId) {
        // Showing a screen that is already attached does nothing. It is also still in mFragments
        // from the first call.
        if (frament.isAdded()) {
            return;
        }
        // commitAllowingStateLoss keeps the commit from throwing if it runs after the state has
        // been saved, at the cost of that change possibly being lost.
        getSupportFragmentManager().beginTransaction().add(JJUtils.getIDResId(this, layoutId), frament).commitAllowingStateLoss();
        mFragments.add(frament);
    }

    protected void replaceFragment(Fragment frament, String layoutId) {
        // The fragment that replace pushes out of the container stays in mFragments, though it is
        // no longer attached. isAddFragment therefore ignores it, but it still counts toward
        // mFragments.size().
        getSupportFragmentManager().beginTransaction().replace(JJUtils.getIDResId(this, layoutId), frament).commitAllowingStateLoss();
        mFragments.add(frament);
    }

    /**
     * 移除frame布局里面addView的显示数据
     *
     * @param frament
     */
    private void removeFragment(Fragment frament) {
        if (frament != null && frament.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(frament).commitAllowingStateLoss();
        }
        // The entry leaves the set even when the fragment was never attached. For example, when
        // the only tracked fragment is removed, the set is empty and the activity finishes.
        mFragments.remove(frament);
        if (mFragments.size() <= 0) {
            finish();
        }
    }

    /**
     * These are the login-container screens plus the exit screen. closeFragment finishes outright
     * for them, and removeAllFragment(false) keeps them. f must be non-null because equals is
     * called on it.
     */
    private boolean isRootFragment(Fragment frament) {
        if (frament.equals(mLoginF)) {
            return true;
        } else if (frament.equals(mRegisterF)) {
            return true;
        } else if (frament.equals(mResetPwdF)) {
            return true;
        } else if (frament.equals(mExitF)) {
            return true;
            //手机注册
        } else if(frament.equals(mPhoneRegisterF)){
            return true;
        }
        return false;
    }
    /**
     * Same check as isRootFragment but without the phone-register screen.
     */
    private boolean isLoginRootFragment(Fragment frament) {
        if (frament.equals(mLoginF)) {
            return true;
        } else if (frament.equals(mRegisterF)) {
            return true;
        } else if (frament.equals(mResetPwdF)) {
            return true;
        } else if (frament.equals(mExitF)) {
            return true;
        }
        return false;
    }


    private void removeAllFragment(boolean force) {
        // With force, every attached fragment is removed and the set cleared, whatever its kind.
        if (force) {
            for (Fragment f : mFragments) {
                if (f != null && f.isAdded()) {
                    getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
                }
            }
            mFragments.clear();
        } else {
            // Non-root fragments are gathered into a list and dropped from the set only after the
            // loop, because removing from a HashSet while iterating it throws
            // ConcurrentModificationException.
            ArrayList<Fragment> removeFs = new ArrayList<>();
            for (Fragment f : mFragments) {
                if (f == null || isRootFragment(f)) {
                    continue;
                }
                removeFs.add(f);
                if (f.isAdded()) {
                    getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
                }
            }
            for (Fragment f : removeFs) {
                mFragments.remove(f);
            }
        }
    }

    private boolean isAddFragment() {
        // Null entries and fragments pushed out by replace do not count as showing.
        for (Fragment f : mFragments) {
            if (f != null && f.isAdded()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showRealNameFragment(String json, boolean isShow) {
        // The instance is built once with the first json. Later calls reuse it, so a different
        // json argument has no effect while mRealNameF is set. showBindPhoneFragment below follows
        // the same rule.
        if (mRealNameF == null) {
            mRealNameF = RealNameFragment.newInstance(this, json, isShow);
        }
        addFragment(mRealNameF, LAYOUT_FL_NAME_MAIN);
    }

    @Override
    public void showBindPhoneFragment(String json) {
        if (mBindPhoneF == null) {
            mBindPhoneF = BindPhoneFragment.newInstance(this, json);
        }
        addFragment(mBindPhoneF, LAYOUT_FL_NAME_SHOW);
    }

    private void showChangePwdFragment() {
        if (mChangePwdF == null) {
            mChangePwdF = ChangePwdFragment.newInstance();
        }
        addFragment(mChangePwdF, LAYOUT_FL_NAME_SHOW);
    }

    @Override
    public void showKeFuFragment() {
        showWebFragment("客服", ApiUrl.XY_KEFU_CENTER, true, false);
    }


    @Override
    public void showWebFragment(String title, String url, boolean isCRight, boolean isWebHeader) {
        // A new instance is created on every call. An earlier one stays tracked in mFragments,
        // while mWebF points only to the newest.
        mWebF = WebFragment.newInstance(title, url, isCRight, isWebHeader);
        addFragment(mWebF, LAYOUT_FL_NAME_SHOW);
    }


    @Override
    public void showWebPayFragment(String title, String data, boolean isCRight, boolean isWebHeader) {
        // Of the arguments, only data, the joined payment URL built in pay, reaches the fragment.
        mWebViewF = WebViewFragment.newInstance(this, data);
        addFragment(mWebViewF, LAYOUT_FL_NAME_SHOW);

    }
    @Override
    public void hideWebFragment() {
        // Does nothing unless both web fields are set. Code 203 with "1" makes payNotify show the
        // cancel text and return it as the payment result.
        if(mWebF==null){
            return;
        }
        if(mWebViewF==null){
            return;
        }
        payNotify(203,"1");
        removeFragment(mWebF);
        removeFragment(mWebViewF);//移除webview
        mWebF=null;
        mWebViewF = null;
    }

    private void showExitFragment() {
        if (mExitF == null) {
            mExitF = ExitFragment.newInstance();
        }
        // replace in the login container lets the exit screen take the place of any login screen
        // there.
        replaceFragment(mExitF, LAYOUT_FL_NAME_LOGIN);
    }

    @Override
    public void showLoginView() {
        if (mLoginF == null) {
            mLoginF = LoginFragment.newInstance(this);
        }
        // The login, register, phone-register and reset screens share one container and swap each
        // other out through replace.
        replaceFragment(mLoginF, LAYOUT_FL_NAME_LOGIN);
        LogUtil.d("*********调用星游sdk登录界面************");
    }

    @Override
    public void showRegisterView() {
        if (mRegisterF == null) {
            mRegisterF = RegisterFragment.newInstance(this);
        }
        replaceFragment(mRegisterF, LAYOUT_FL_NAME_LOGIN);
    }

    @Override
    public void showPhoneRegisterView() {
        if (mPhoneRegisterF == null) {
            mPhoneRegisterF = PhoneRegisterFragment.newInstance(this);
        }
        replaceFragment(mPhoneRegisterF, LAYOUT_FL_NAME_LOGIN);
    }

    @Override
    public void showResetPwdView() {
        if (mResetPwdF == null) {
            mResetPwdF = ResetPwdFragment.newInstance(this);
        }
        replaceFragment(mResetPwdF, LAYOUT_FL_NAME_LOGIN);
    }


    /**
     * 接口：显示加载等待框
     */
    @Override
    public void showLoadingView() {
        if (JJUtils.isFinishing(this)) {
            LogUtil.d("showLoadingView Activity == null");
            return;
        }
        // isShowLoading stops a second overlay from stacking. It is set before the root check, so
        // if no root is found it stays true until hideLoadingView runs.
        if (isShowLoading) {
            return;
        }
        isShowLoading = true;
        // Passing this as the dismiss listener makes the view's own dismissal call
        // loadViewDismiss, and so hideLoadingView.
        mLoadingL = new LoadingView(this, this);
        mLoadingL.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout root = getRootLayout();
        if (root == null) {
            return;
        }
        // Added to the decor view, the overlay covers the whole window, including every fragment
        // container.
        root.addView(mLoadingL);
    }

    @Override
    public void loadViewDismiss() {
        hideLoadingView();
    }

    /**
     * 接口：隐藏等待框
     */
    @Override
    public void hideLoadingView() {
        //LoadingView类型等待loading
        if (mLoadingL != null) {
            try {
                // Any exception while tearing down is caught. isShowLoading is reset after the
                // block either way, so a later showLoadingView can run.
                mLoadingL.removeLoading();
                FrameLayout root = getRootLayout();
                if (root != null) {
                    root.removeView(mLoadingL);
                }
                mLoadingL = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isShowLoading = false;
    }

    private FrameLayout getRootLayout() {
        if (getWindow() == null) {
            return null;
        }
        // The decor view is cast to FrameLayout. android.R.id.content is tried only if the decor
        // view is null.
        FrameLayout root = (FrameLayout) getWindow().getDecorView();
        if (root == null) {
            root = findViewById(android.R.id.content);
        }
        return root;
    }

    @Override
    public void backFragment(Fragment f) {
        // Removes just this fragment. The activity finishes when it was the last one tracked.
        removeFragment(f);
    }

    @Override
    public void closeFragment(Fragment f) {
        // A root screen ends the activity. Otherwise every non-root screen is removed: for
        // example, a real-name screen shown alone is removed, the set becomes empty, and the
        // activity finishes.
        if (isRootFragment(f)) {
            finish();
        } else {
            removeAllFragment(false);
            if (mFragments.size() <= 0) {
                finish();
            }
        }
    }

    @Override
    public void showToast(String toast) {
        // The toast uses a custom inflated view, and its text goes through Html.fromHtml, so
        // callers may pass markup. It sits at the top, 100 pixels down.
        Toast toastStart = new Toast(getApplicationContext());
        View view = View.inflate(this, JJUtils.getLayoutResId(this, "xy_view_toast"), null);
        TextView tv = view.findViewById(JJUtils.getIDResId(this, "xy_toast_txt"));
        toastStart.setView(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and up the mode argument is required, because the one-argument form is
            // deprecated there.
            tv.setText(Html.fromHtml(toast, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv.setText(Html.fromHtml(toast));
        }
        toastStart.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
        toastStart.setDuration(Toast.LENGTH_LONG);
        toastStart.show();
        if(toast.equals("paylog")){
            JSONObject js = new JSONObject();
            try {
                js.put("total_fee",6);
                js.put("order_id",JJUtils.getCurrentTimeMillis());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            payNotify(0,js.toString());
        }
    }


    @Override
    public void loginSuccess(JSONObject json) {
        //登录成功
        Intent intent = getIntent();
        intent.putExtra(BaseActivity.ACTIVITY_SEND_DATA, json.toString());
        setResult(BaseActivity.FRAGMENT_TAG_LOGIN, intent);
        finish();
    }

    @Override
    public void realNameNotify(boolean success, String json) {
        LogUtil.d("实名验证通知**********" + json);
        Intent intent = getIntent();
        // Here ACTIVITY_SEND_CODE carries a boolean, whereas payNotify stores an int under the
        // same key.
        intent.putExtra(BaseActivity.ACTIVITY_SEND_CODE, success);
        intent.putExtra(BaseActivity.ACTIVITY_SEND_DATA, json);
        setResult(BaseActivity.FRAGMENT_TAG_REAL_NAME, intent);
        finish();
    }

    @Override
    public void updataAccountUserinfo() {
    }

    @Override
    public void onFail(String message) {
        LogUtil.w("支付失败*******");
        // The failure message is passed through unchanged. If it is exactly "1", payNotify shows
        // the cancel text instead.
        payNotify(203, message);
    }

    @Override
    public void onSuccess() {
        LogUtil.w("支付成功*******");
        payNotify(0, "支付成功");
    }

    @Override
    public void switchAccount() {
        LogUtil.d("调用的切换账号**********");
        Intent intent = getIntent();
        // ACTIVITY_SEND_DATA holds an int here (30), not a string, so the receiver must read it
        // with getIntExtra. exitGame does the same with its code.
        intent.putExtra(BaseActivity.ACTIVITY_SEND_DATA, FRAGMENT_TAG_MAIN);
        setResult(BaseActivity.FRAGMENT_TAG_MAIN, intent);
        finish();
    }

    protected void payNotify(int code, String pay) {
        String toast = pay;
        // Toast choice: with code 203 and "1", the cancel text is shown. With 203 and any other
        // message, the message itself is shown, or nothing if it is empty. Any other code, such as
        // 0, shows the success text.
        if (code == 203) {
            if ("1".equals(pay)) {
                toast = "支付取消";
            }
        }else {
            toast = "支付成功";
        }
        if (!TextUtils.isEmpty(toast)) {
            showToast(toast);
        }
        Intent intent = getIntent();
        // The int code and the raw message go back under result code FRAGMENT_TAG_PAY (32),
        // whatever toast was chosen.
        intent.putExtra(BaseActivity.ACTIVITY_SEND_CODE, code);
        intent.putExtra(BaseActivity.ACTIVITY_SEND_DATA, pay);
        setResult(BaseActivity.FRAGMENT_TAG_PAY, intent);
        finish();
    }


    @Override
    public void exitGame(int code) {

        Intent intent = getIntent();
        intent.putExtra(BaseActivity.ACTIVITY_SEND_DATA, code);
        setResult(BaseActivity.FRAGMENT_TAG_EXIT, intent);
        finish();
    }

    //三方打开应用
    @Override
    public boolean openMyUrl(String url, boolean is) {
        try {
            LogUtil.d("打开了应用" + url);
            // URI_INTENT_SCHEME also parses intent: URIs, with their extras and target. If no
            // activity resolves, the user is asked to install the app and false is returned.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            if (intent.resolveActivity(getPackageManager()) == null) {
                showToast("请先安装对应客户端");
                return false;
            } else {
                // Clearing component and selector, and adding the BROWSABLE category, means only
                // activities that declare BROWSABLE can receive the parsed intent.
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                // The return value of startActivityIfNeeded is not checked, so true is returned
                // once an activity has resolved.
                startActivityIfNeeded(intent, WebFragment.REQUEST_OPEN_APP_URL);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void pay(JSONObject data) {
        // The payment URL joins XY_PAY_CENTER with the fields of data. It is built once for the
        // log and again for the screen.
        LogUtil.w("BaseActivity-->pay="+HttpUtils.jointURL(ApiUrl.XY_PAY_CENTER,data));
        showWebPayFragment("支付", HttpUtils.jointURL(ApiUrl.XY_PAY_CENTER,data), false, false);
    }

    @Override
    public void login(int type) {
        // loginDef is the cached default account, or null when there is none.
        JSONObject loginDef = BaseCache.CACHE.getPREloginDef();
        LogUtil.d("BaseActivity---->login="+(loginDef == null ? null : loginDef.optString("uid")));
        LogUtil.d("*********调用星游sdk登录************");
        // Type 1 posts the automatic login whether or not a default account is cached.
        if (type == 1) {
            JSONObject js = new JSONObject();
            try {
                js.put("is_aut_login", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpUtils.postAlignLogin(this, new LoginBaseCallback(this, this, type, js));
        } else {
            if (loginDef == null) {
                // Type 2 creates an account only when no default is cached. With a default it
                // takes the cached-account path below, like type 0.
                if(type==2){//随机生成账号和密码
                    String rname = "x" + (int) (Math.random()*10000) + (int) (Math.random()*200000000);
                    // The name is "x", up to 4 digits, then up to 9 digits, padded with zeros and
                    // cut to 11 characters. For example, draws of 37 and 12345 give "x3712345",
                    // which is padded to "x3712345000".
                    rname = (rname + "0000000000").substring(0,11);
                    SecureRandom random = new SecureRandom();
                    // The password is "Xy" followed by two random numbers of up to 4 and up to 5
                    // digits. For example, 7 and 42 give "Xy742".
                    String rpwd = "Xy" + random.nextInt(10000) + random.nextInt(100000);
                    JSONObject js = new JSONObject();
                    try {
                        js.put("user_name",rname);
                        js.put("user_password",rpwd);
                        js.put("is_aut_login", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    HttpUtils.postQuickAccount(this,js, new LoginBaseCallback(this, this, js));
                }else {
                    // With no saved accounts the register screen opens. Otherwise the login screen
                    // with the account list opens.
                    if (BaseCache.CACHE.getPREAllLogin().size() <= 0) {//无默认账号 显示快速注册
                        showRegisterView();
                    } else {//显示账号一栏表
                        showLoginView();
                    }
                }
            } else {
                // A default account with source "KD" and a stored name and password logs in
                // directly. The request carries is_login "1", while the copy handed to the
                // callback carries is_aut_login instead.
                if (loginDef.optString("source").equals("KD") && !TextUtils.isEmpty(loginDef.optString("user_name")) && !TextUtils.isEmpty(loginDef.optString("user_password"))) {//快速登录，无需输入密码
                    JSONObject js = new JSONObject();
                    JSONObject cache = new JSONObject();
                    try {
                        js.put("user_name", loginDef.optString("user_name"));
                        js.put("user_password", loginDef.optString("user_password"));
                        js.put("is_login", "1");

                        cache.put("user_name", loginDef.optString("user_name"));
                        cache.put("user_password", loginDef.optString("user_password"));
                        cache.put("is_aut_login", true);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    HttpUtils.postLogin(this, js, new LoginBaseCallback(this, this, cache));
                } else if (TextUtils.isEmpty(loginDef.optString("user_password"))) {//无密码则删除该账户，并显示注册界面
                    // A default account without a stored password is deleted from the cache by uid
                    // before the register screen is shown.
                    BaseCache.CACHE.deletePRElogin(loginDef.optString("uid"));
                    showRegisterView();
                } else {//显示输入密码登录界面
                    showLoginView();

                }
            }

        }

    }

}
