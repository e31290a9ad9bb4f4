/*
 * Acts as the SDK's single entry point, a lazily created singleton, for login, payment, account
 * switching, real-name checks and exit. Each screen is an SDK activity started for a result. The
 * fragment tag doubles as the request code, so onActivityResult can match each result to its
 * screen and pass it on to the registered XYBaseCallback. After a login succeeds,
 * loginSuccessNotify reads the server's user info and the ApiUrl feature flags to choose between
 * the real-name screen, the phone-binding screen, the floating ball and a short welcome banner.
 * Calls share state: the static mActivity and the callback set by init, the showLogin guard and
 * the isFixed mode, so init must run before any method that uses mActivity.
 */
package com.zalbetix.sdk.api.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.zalbetix.sdk.api.openapi.XYBaseCallback;
import com.zalbetix.sdk.api.ui.activity.BaseActivity;
import com.zalbetix.sdk.api.ui.floatview.FloatBallCfg;
import com.zalbetix.sdk.api.ui.floatview.FloatBallManager;
import com.zalbetix.sdk.api.ui.floatview.FloatMenuCfg;
import com.zalbetix.sdk.api.ui.view.MsgDialog;
import com.zalbetix.sdk.api.ui.view.MsgDialogModel;
import com.zalbetix.sdk.api.ui.view.XYMainWebWindow;
import com.zalbetix.sdk.api.utils.DeviceUtils;
import com.zalbetix.sdk.api.utils.JJUtils;
import com.zalbetix.sdk.api.utils.MenuUtil;
import com.zalbetix.sdk.ui.XYPayActivity;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.mysdk.model.login.LoginDataConfig;
import com.xy.sdk.mysdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 星游 sdk 主类.初始化.登陆.支付等相关操作
 */
public class XYBaseImpl {

    /**
     * volatile makes the fully constructed instance visible to other threads that read it in the
     * unsynchronized first check of getInstance.
     */
    private static volatile XYBaseImpl instance = null;

    /**
     * Static host activity stored by init and used by every method that takes no Activity argument
     * (switchAccount, showBindPhone, showRealNameView, showFloatView, showToast).
     */
    public static Activity mActivity;

    /**
     * Login mode flag: 1 after login, quickAccount and switchAccount, 0 after alignLogin; only
     * when it is 1 does loginSuccessNotify show the floating ball and the welcome banner.
     */
    private int isFixed = 1;

    /**
     * Guard against opening a second login screen; set by the three login entry points and
     * showUpdateView, and cleared when a login result arrives or in onResume.
     */
    private boolean showLogin;

    private FloatBallManager mFloatballManager;

    private XYBaseCallback mBaseCallback;

    private XYBaseImpl() {
    }

    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists, and
     * the inner check stops two threads that raced past the outer check from both creating one.
     */
    public static XYBaseImpl getInstance() {
        if (instance == null) {
            synchronized (XYBaseImpl.class) {
                if (instance == null) {
                    instance = new XYBaseImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Activity activity, XYBaseCallback callback) {
        mActivity = activity;
        mBaseCallback = callback;
    }

    /**
     * Matches each requestCode/resultCode pair to the screen that produced it and passes the
     * payload to the callback; a result with no data, or a pair that matches no branch, is
     * ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("返回游戏*****requestCode="+requestCode+"resultCode="+resultCode+"data="+data);
        // The login, alignLogin and quickAccount screens all report success with resultCode
        // FRAGMENT_TAG_LOGIN and are handled the same way: e.g. data {"uid":null} or {} reports
        // code 1, while {"uid":"123"} reports code 0.
        if (requestCode == BaseActivity.FRAGMENT_TAG_LOGIN && resultCode == BaseActivity.FRAGMENT_TAG_LOGIN && data != null) {
            showLogin = false;
            try {
                // Malformed JSON in ACTIVITY_SEND_DATA is rethrown as an unchecked exception, so
                // it reaches the caller of onActivityResult instead of a callback.
                JSONObject jsonObject = new JSONObject(data.getStringExtra("ACTIVITY_SEND_DATA"));
                // isNull is true both for a missing key and for a JSON null value, so either case
                // counts as a failed login.
                if (jsonObject.isNull("uid")) {
                    loginNotify(1, jsonObject);
                } else {
                    loginNotify(0, jsonObject);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e.getMessage());
            }
        } else if (requestCode == BaseActivity.FRAGMENT_TAG_ALIGNLOGIN && resultCode == BaseActivity.FRAGMENT_TAG_LOGIN && data != null) {
            showLogin = false;
            try {
                JSONObject jsonObject = new JSONObject(data.getStringExtra("ACTIVITY_SEND_DATA"));
                if (jsonObject.isNull("uid")) {
                    loginNotify(1, jsonObject);
                } else {
                    loginNotify(0, jsonObject);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e.getMessage());
            }
        } else if (requestCode == BaseActivity.FRAGMENT_TAG_QUICKACCOUNT && resultCode == BaseActivity.FRAGMENT_TAG_LOGIN && data != null) {
            showLogin = false;
            try {
                JSONObject jsonObject = new JSONObject(data.getStringExtra("ACTIVITY_SEND_DATA"));
                if (jsonObject.isNull("uid")) {
                    loginNotify(1, jsonObject);
                } else {
                    loginNotify(0, jsonObject);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e.getMessage());
            }
        } else if (requestCode == BaseActivity.FRAGMENT_TAG_PAY && resultCode == BaseActivity.FRAGMENT_TAG_PAY && data != null) {
            // Results from the SDK's own pay screen default to CODE_FAILURE when the code extra is
            // absent.
            payNotify(data.getIntExtra("ACTIVITY_SEND_CODE", XYBaseCallback.CODE_FAILURE), data.getStringExtra("ACTIVITY_SEND_DATA"));
        } else if (resultCode == BaseActivity.FRAGMENT_TAG_MAIN && data != null && data.getIntExtra("ACTIVITY_SEND_DATA", 0) == BaseActivity.FRAGMENT_TAG_MAIN) {
            switchAccount();
        } else if (requestCode == BaseActivity.FRAGMENT_TAG_EXIT && resultCode == BaseActivity.FRAGMENT_TAG_EXIT && data != null) {
            // An exit result with no ACTIVITY_SEND_DATA extra reports 1.
            exitNotify(data.getIntExtra("ACTIVITY_SEND_DATA", 1));
        } else if (requestCode == BaseActivity.FRAGMENT_TAG_REAL_NAME && resultCode == BaseActivity.FRAGMENT_TAG_REAL_NAME && data != null) {
            if (mBaseCallback != null) {
                try {
                    // The real-name payload is optional: without it the callback gets null, and if
                    // it is malformed JSON the error is only printed and no callback fires.
                    if (data.getStringExtra("ACTIVITY_SEND_DATA") != null) {
                        mBaseCallback.xyRealNameNotify(data.getBooleanExtra("ACTIVITY_SEND_CODE", false), new JSONObject(data.getStringExtra("ACTIVITY_SEND_DATA")));
                    } else {
                        mBaseCallback.xyRealNameNotify(data.getBooleanExtra("ACTIVITY_SEND_CODE", false), null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == BaseActivity.FRAGMENT_TAG_PAYNOTY && resultCode == BaseActivity.FRAGMENT_TAG_PAYNOTY && data != null) {
            //sdk内部支付页面支付回调
            LogUtil.w("XYBaseImpl--->onActivityResult");
            // Results from XYPayActivity, started by pay, carry their message under
            // ACTIVITY_SEND_MSG, not ACTIVITY_SEND_DATA.
            payNotify(data.getIntExtra("ACTIVITY_SEND_CODE", XYBaseCallback.CODE_FAILURE), data.getStringExtra("ACTIVITY_SEND_MSG"));
        }
    }

    /**
     * 登录
     */
    public void login(Activity activity) {
        // Returns quietly while a login screen is considered open, so repeated taps start only one
        // activity.
        if (showLogin) return;
        showLogin = true;
        isFixed = 1;
        LogUtil.d("调用登录界面");
        showXYYXActivity(activity, BaseActivity.FRAGMENT_TAG_LOGIN, null);
    }

    public void alignLogin(Activity activity) {
        if (showLogin) return;
        showLogin = true;
        // Aligned login sets mode 0, so after success no floating ball or banner is shown.
        isFixed = 0;
        showXYYXActivity(activity, BaseActivity.FRAGMENT_TAG_ALIGNLOGIN, null);
    }

    public void quickAccount(Activity activity) {
        if (showLogin) return;
        showLogin = true;
        isFixed = 1;
        showXYYXActivity(activity, BaseActivity.FRAGMENT_TAG_QUICKACCOUNT, null);
    }

    public void onConfigurationChanged(Activity activity) {

    }

    public void realName(Activity activity) {

    }

    public void showRealName(Activity activity) {
        showRealNameView("0");
    }

    /**
     * Hides the ball, reports switch code 0, then opens the login screen on the stored mActivity;
     * it does not set showLogin, so a later login call can still open another screen.
     */
    public void switchAccount() {
        isFixed = 1;
        hideFloatView();
        LogUtil.d("*********调用了切换账号***********");
        if (null != mBaseCallback) {
            mBaseCallback.xySwitchAccountNotify(0);
        }
        showXYYXActivity(mActivity, BaseActivity.FRAGMENT_TAG_LOGIN, null);
    }

    /**
     * Unlike switchAccount, this only hides the ball and notifies the game with the no-argument
     * callback; it opens no login screen.
     */
    public void backswitchAccount() {
        hideFloatView();
        LogUtil.d("*********SDK主动调用了切换账号***********");
        if (null != mBaseCallback) {
            mBaseCallback.xySwitchAccountNotify();
        }
    }

    public void pay(Activity activity, JSONObject jsonObject) {
        // A finishing activity or a null order makes pay do nothing and report nothing.
        if (JJUtils.isFinishing(activity) || jsonObject == null) {
            LogUtil.d("pay Activity == null");
            return;
        }
        //获取支付网页地址
        try {
            // The order JSON is turned into the pay-center URL; any failure while building the URL
            // or starting the screen shows a retry toast and no pay callback.
            String url = HttpUtils.jointURL(ApiUrl.XY_PAY_CENTER, jsonObject);
            LogUtil.w("XYBaseImpl---->" + url);
            //跳转支付界面
            Intent intent = new Intent(activity, XYPayActivity.class);
            intent.putExtra(XYPayActivity.PARAM_URL,url);
            // Request code FRAGMENT_TAG_PAYNOTY sends the result to the matching branch of
            // onActivityResult.
            activity.startActivityForResult(intent, BaseActivity.FRAGMENT_TAG_PAYNOTY);
        } catch (Exception e){
            e.printStackTrace();
            Toast.makeText(activity, "地址解析失败请重试", Toast.LENGTH_SHORT).show();
        }
    }

    public void payYSDK(Activity activity, String kfcUrl){

    }

    public void getMessageNum(int tag) {

    }

    /**
     * 退出
     */
    public void exitGame(Activity activity) {
        // The exit screen's answer comes back through onActivityResult and is passed on to
        // xyExitGame.
        showXYYXActivity(activity, BaseActivity.FRAGMENT_TAG_EXIT, null);
    }

    /**
     * 登录通知
     */
    private void loginNotify(int resultCode, JSONObject jsonObject) {
        if (null != mBaseCallback) {
            mBaseCallback.xyLoginNotify(resultCode, jsonObject);
        }
    }

    public void loginSuccessNotify(JSONObject resultData) {
        if (isFixed == 1) {
            showFloatView();
        }
        JSONObject uinfo = null;
        try {
            // uinfo arrives as a JSON string nested inside resultData; if it is missing or
            // malformed the method returns here, after the floating ball may already have been
            // shown.
            String uinfoStr = resultData.getString("uinfo");
            uinfo = new JSONObject(uinfoStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        LogUtil.w("XYBaseImpl--uinfo-->" + uinfo.toString());
        int identify = uinfo.optInt("identify");
        String bindInfo = uinfo.optString("bind_info");
        // Feature flags are strings and count as on only when they equal exactly "true".
        boolean isUserIdentify = ApiUrl.XY_BOL_USER_IDENTIFY.equals("true");
        boolean isMobileBind = ApiUrl.XY_BOL_MOBILE_BIND.equals("true");
        String mobile = "";
        // bind_info "[]" means nothing is bound and mobile stays ""; otherwise it is read as an
        // object, and if that parse fails mobile also stays "".
        if (!bindInfo.equals("[]")) {
            try {
                JSONObject object = new JSONObject(bindInfo);
                mobile = object.optString("mobile");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With real-name checking on, identify 2 or 3 opens the real-name screen ("1" when phone
        // binding is required) and sends no callback yet, identify 1 reports false, and any other
        // value reports true; with checking off, false is always reported. Example: flag on,
        // identify 1, binding on, bind_info "[]" gives xyRealNameNotify(false, uinfo) and then
        // showBindPhone("[]").
        if (isUserIdentify) {
            if (identify == 2 || identify == 3) {
                if (isMobileBind) {
                    showRealNameView("1");
                } else {
                    showRealNameView("0");
                }
            } else if (identify == 1) {
                //未实名认证通过
                mBaseCallback.xyRealNameNotify(false, uinfo);

                if (isMobileBind && mobile.equals("")) {
                    showBindPhone(bindInfo);
                }
            } else {
                mBaseCallback.xyRealNameNotify(true, uinfo);

                if (isMobileBind && mobile.equals("")) {
                    showBindPhone(bindInfo);
                }
            }
        } else {
            mBaseCallback.xyRealNameNotify(false, uinfo);

            if (isMobileBind && mobile.equals("")) {
                showBindPhone(bindInfo);
            }
        }
        //提示登录成功
        if (mActivity != null) {
            getMessageNum(1);

            if (isFixed == 1) {
                // Banner text is the user name plus the success suffix; its button runs the
                // listener below.
                showSwitchAccountView(mActivity, uinfo.optString("uname") + ",登录成功!", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myDialog != null || myDialog.isShowing()) {
                            myDialog.dismiss();
                        }
                        LogUtil.w("用户在SDK登录成功的提示中点解了切换账号");
                        // Switching from the banner only notifies the game; the game is expected
                        // to call login again.
                        backswitchAccount();
                    }
                });
            }
        }
    }

    public void showBindPhone(String bind_info) {
        if (mActivity == null) {
            return;
        }
        // The raw bind_info string is forwarded as the screen's ACTIVITY_SEND_DATA extra.
        showXYYXActivity(mActivity, BaseActivity.FRAGMENT_TAG_BIND_PHONE, bind_info);
    }

    public void showRealNameView(String isAuthMobile) {
        // isAuthMobile ("1" or "0") tells the real-name screen whether to ask for a phone number
        // as well.
        showXYYXActivity(mActivity, BaseActivity.FRAGMENT_TAG_REAL_NAME, isAuthMobile);
    }

    public void showKeFuView() {
        if (mActivity == null) {
            return;
        }
        showXYYXActivity(mActivity, BaseActivity.FRAGMENT_TAG_KEFU, null);
    }

    public void hideFloatView() {
        if (mFloatballManager != null) {
            mFloatballManager.hide();
            // Clearing the reference lets a later showFloatView build a fresh manager.
            mFloatballManager = null;
        }
    }

    public XYMainWebWindow mXYWebWindow;

    public void showFloatView() {
        // Builds the ball only for a live activity and only once; a second call while it exists
        // just logs.
        if (!JJUtils.isFinishing(mActivity) && mFloatballManager == null) {
            // The ball is disabled only when the flag is exactly "false".
            if (ApiUrl.XY_BOL_USER_BALL.equals("false")) {
                LogUtil.d("不显示悬浮球------");
                return;
            }
            // Resources are looked up by name at runtime; the sizes are 44dp and 80dp for the ball
            // and 150dp by 44dp for the menu, converted to pixels.
            Drawable drawableBall = mActivity.getResources().getDrawable(JJUtils.getDrawableResId(mActivity,"xy_ic_xy_ball"));
            FloatBallCfg ballCfg = new FloatBallCfg(DeviceUtils.dipToPx(mActivity.getResources(), 44), drawableBall, FloatBallCfg.Gravity.LEFT_TOP, DeviceUtils.dipToPx(mActivity.getResources(), 80));
            FloatMenuCfg menuCfg = new FloatMenuCfg(DeviceUtils.dipToPx(mActivity.getResources(), 150), DeviceUtils.dipToPx(mActivity.getResources(), 44));
            mFloatballManager = new FloatBallManager(mActivity, ballCfg, menuCfg);
            mFloatballManager.setOnFloatBallClickListener(new FloatBallManager.OnFloatBallClickListener() {
                @Override
                public void onFloatBallClick() {
                    // Each ball tap creates a new web window; its callbacks can trigger an account
                    // switch, tell the ball manager the window closed, or open an external URL and
                    // close the window.
                    mXYWebWindow = new XYMainWebWindow(mActivity, new XYMainWebWindow.onWebControl() {
                        @Override
                        public void showSwitchAccount() {
                            LogUtil.w("XYBaseImpl--->个人中心调用切换账号");
                            backswitchAccount();
                        }

                        @Override
                        public void onFloatBallTrue() {
                            mFloatballManager.onFloatBallTrue();
                        }

                        @Override
                        public boolean openUrl(String url,boolean isWebH5) {
                            boolean isInstall = openAppUrl(mActivity,url);
                            mXYWebWindow.dismiss();
                            return isInstall;
                        }
                    });
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The saved login token is added as a query parameter to the ball-center
                        // URL; if it cannot be put into JSON the window is never shown.
                        jsonObject.put("token", LoginDataConfig.getLoginToken(mActivity));
                        mXYWebWindow.show(HttpUtils.jointURL(ApiUrl.XY_BALL_CENTER, jsonObject));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            mFloatballManager.show();
        } else {
            LogUtil.d("showFloatMenuView mMenuView != null");
        }
    }

    //打开地址
    public boolean openAppUrl(Activity mActivity, String url) {
        try {
            LogUtil.d("打开了应用" + url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // resolveActivity returns null when no installed app handles the URL, which gives a
            // toast asking the user to install the client and a false result.
            ComponentName componentName = intent.resolveActivity(mActivity.getApplicationContext().getPackageManager());
            if (componentName == null) {
                showToast("请先安装对应客户端APP");
                return false;
            }
            // The intent stays implicit: the browsable category is added, and component and
            // selector are cleared, so the system picks the handler and no fixed target is set.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            mActivity.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private void getMessageShow() {

    }

    private void exitNotify(int resultCode) {
        if (null != mBaseCallback) {
            mBaseCallback.xyExitGame(resultCode);
        }
    }

    private void setBadgeText() {

    }

    public void onResume(Activity activity) {
        LogUtil.d("********onResume*********");
        // Clearing the guard here keeps login usable after a login screen closes without returning
        // a result.
        showLogin = false;
        setBadgeText();
    }

    public void onPause(Activity activity) {
        LogUtil.d("*******onPause**********");
        if (mFloatballManager != null) {
            // Only the menu is closed on pause; the ball itself stays until hideFloatView or
            // onDestroy.
            mFloatballManager.closeMenu();
        }
    }

    public void onDestroy(Activity activity) {
        hideFloatView();
    }

    public void showUpdateView(Activity activity, JSONObject jsonObject) {
        // Sets only the login guard, so login calls are ignored until the next onResume or login
        // result.
        showLogin = true;
    }

    private FrameLayout getRootView(Activity act) {
        if (act == null || act.getWindow() == null) {
            return null;
        }

        FrameLayout rootView = (FrameLayout) act.getWindow().getDecorView();
        if (rootView == null) {
            rootView = act.findViewById(android.R.id.content);
        }
        return rootView;
    }

    /**
     * One dialog is created on the first call with that call's activity and reused for later
     * banners.
     */
    public Dialog myDialog;

    /**
     * Inflates a fresh layout on each call and puts it into the shared dialog, so a newer banner
     * replaces the older one's content.
     */
    public void showSwitchAccountView(final Activity activity, final String msg, View.OnClickListener onClickListener) {
        if (myDialog == null) {
            //小的悬浮窗的风格
            myDialog = new Dialog(activity);
        }
        //取得相应的布局文件
        View dialogView = View.inflate(activity, JJUtils.getLayoutResId(activity,"xy_view_accountview"), null);
        final TextView xyViewText = dialogView.findViewById(JJUtils.getIDResId(activity, "xy_view_text"));
        TextView xySwitch = dialogView.findViewById(JJUtils.getIDResId(activity, "xy_view_tv_qh"));
        xySwitch.setText("切换用户");
        xyViewText.setText(msg);
        xySwitch.setOnClickListener(onClickListener);
        myDialog.setContentView(dialogView);
        //显示的位置相关
        Window dialogWindow = myDialog.getWindow();
        // Gravity is then set again with horizontal centering, so the later top-and-center value
        // applies.
        dialogWindow.setGravity(Gravity.TOP);
        dialogWindow.setBackgroundDrawableResource(JJUtils.getColorResId(activity, "xy_color_transparent"));
        //改变对话框的位置
        Window window = myDialog.getWindow();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        // MenuUtil adjusts these window attributes before the size and offsets are set.
        MenuUtil.hideBottomUIMenu(activity, lp);
        //宽高
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        //横坐标的偏移，正值就会朝右偏。负值朝左。
        //-1居中与父容器。
        lp.x = -1;
        //纵坐标的偏移。正值，对话框就会往下走。负值的时候就朝上走。
        lp.y = 100;
        // setLayout right after this replaces the MATCH_PARENT width and height with WRAP_CONTENT;
        // the gravity and offsets stay.
        dialogWindow.setAttributes(lp);
        //整体布局
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        myDialog.show();
        //三秒后自动关闭dialog
        final Handler handler = new Handler();
        // new Handler() binds to the calling thread's Looper, so this method has to run on a
        // thread that has one, normally the UI thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                myDialog.dismiss();
            }
        }, 3000);
    }

    private void showXYYXActivity(Activity activity, int whichFragment, String object) {
        Intent intent = new Intent();
        // The target is named by class name in the host package, so the SDK activity must be
        // declared in the host app's manifest.
        intent.setClassName(activity.getPackageName(), "com.zalbetix.sdk.ui.XYYXActivity");
        intent.putExtra("SHOW_TAG_FRAGMENT", whichFragment);
        intent.putExtra("ACTIVITY_SEND_DATA", object);
        // The fragment tag is sent both as an extra, to pick the screen, and as the request code,
        // so onActivityResult can tell results apart; CLEAR_TOP removes activities above an
        // existing instance of this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, whichFragment);
    }

    private void payNotify(int code, String msg) {
        if (null != mBaseCallback) {
            mBaseCallback.xyPayNotify(code, msg);
        }
    }

    private void showMsgDialog(JSONObject jsonObject) {
        try {
            if (mActivity == null) return;
            String leftButton = jsonObject.optString("leftButton");
            String rightButton = jsonObject.optString("rightButton");
            MsgDialogModel dialogModel = new MsgDialogModel(jsonObject.getString("title"), jsonObject.getString("message"), leftButton, rightButton);
            new MsgDialog(mActivity, dialogModel, new MsgDialog.OnClickButton() {
                @Override
                public void leftClick(View view) {
                    if (leftButton.contains("退出")) {
                        mActivity.finish();
                        System.exit(0);
                    } else if (leftButton.contains("实名")) {
                        showXYYXActivity(mActivity, BaseActivity.FRAGMENT_TAG_REAL_NAME, "1");
                    }
                }

                @Override
                public void rightClick(View view) {
                    if (leftButton.contains("退出")) {
                        mActivity.finish();
                        System.exit(0);
                    }
                }
            }).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showToast(String msg) {
        if (mActivity == null) return;
        if (null != mBaseCallback) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msg", msg);
                // Every SDK toast is also reported to the game through xyLoginNotify with
                // CODE_FAILURE and the text under "msg".
                mBaseCallback.xyLoginNotify(XYBaseCallback.CODE_FAILURE, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Toast toastStart = new Toast(mActivity.getApplicationContext());
        View view = View.inflate(mActivity, JJUtils.getLayoutResId(mActivity,"xy_view_toast"), null);//使用自定义的toast布局文件
        TextView text = view.findViewById(JJUtils.getIDResId(mActivity,"xy_toast_txt"));//显示toast信息
        toastStart.setView(view);
        // The text is read as HTML; API 24 and above use the flag-taking overload, and older
        // versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
        }else{
            text.setText(Html.fromHtml(msg));
        }

        // The custom toast sits at the top center, 100 pixels down, and shows for the long
        // duration.
        toastStart.setGravity(Gravity.TOP | Gravity.CENTER, 0, 100);  //位置
        toastStart.setDuration(Toast.LENGTH_LONG);
        toastStart.show();
    }

}
