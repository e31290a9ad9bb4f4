/*
 * A full-screen overlay, attached to the host activity's window, that hosts an XYMainWebView in a
 * content frame sized from the screen width and orientation. The constructor inflates the layout,
 * builds the web view through setOrientation and installs a chrome client for JavaScript alerts.
 * show adds the overlay through the WindowManager and loads a URL, while dismiss destroys the web
 * view and removes the overlay. Tapping the outer frame, or confirming the account-switch dialog,
 * runs dismiss and notifies the onWebControl listener. Of the WebViewControl methods, only openUrl
 * and jsSwitchAccount do anything here.
 */
package com.zalbetix.sdk.api.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbetix.sdk.api.ui.fragment.WebViewControl;
import com.zalbetix.sdk.api.utils.JJUtils;
import com.zalbetix.sdk.api.utils.MenuUtil;

public class XYMainWebWindow extends FrameLayout implements WebViewControl,View.OnClickListener {

    /**
     * The outer frame; taps on it close the overlay through onClick.
     */
    private FrameLayout xy_web_fl;
    /**
     * The frame that holds the web view, given the computed width by setOrientation.
     */
    private FrameLayout xy_web_fl_content;

    /**
     * Created in setOrientation and set to null by dismiss; show and dismiss check it, so calls
     * after dismiss skip the web view.
     */
    private XYMainWebView wv;
    private onWebControl mWebControl;


    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;

    private FrameLayout.LayoutParams layoutParams;
    /**
     * Shows page alerts as native dialogs that cannot be cancelled, keeping the script waiting
     * until OK confirms the result.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient(){
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
            builder.setTitle(null);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
            builder.show();

            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (wv == null){
                return;
            }

        }
    };


    /**
     * Public state written by setOrientation: the configuration read, its orientation and the
     * computed content width.
     */
    public Configuration mConfiguration;
    public int widthPixels = 0;
    public int ori = 0;
   private Activity mActivity;
    /**
     * The content frame has to be looked up before setOrientation, which adds the new web view to
     * it, and setOrientation has to run before the following wv calls, since wv is null until
     * then.
     */
    public XYMainWebWindow(Activity activity, onWebControl webControl) {
        super(activity);
        mActivity = activity;
        mWebControl = webControl;
        View view = LayoutInflater.from(activity).inflate(JJUtils.getLayoutResId(getContext(),"xy_main_webview"), null);

        xy_web_fl = (FrameLayout) view.findViewById(JJUtils.getIDResId(getContext(),"xy_webview_fl"));
        xy_web_fl_content = (FrameLayout) view.findViewById(JJUtils.getIDResId(getContext(),"xy_dialog_web_fl_content"));
        setOrientation();
        wv.getSettings().setDatabaseEnabled(true);
        wv.setWebChromeClient(mWebChromeClient);
        xy_web_fl.setOnClickListener(this);
        addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    }

    /**
     * Computes the content width from the activity display: in landscape a 1920-pixel width gives
     * 1920 / 2 = 960, and in portrait a 1080-pixel width gives 1080 * 7 / 8 = 945. Any other
     * orientation value keeps the full width. It then creates the web view and adds it to the
     * content frame.
     */
    public void setOrientation(){
        mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        ori = mConfiguration.orientation; //获取屏幕方向
        DisplayMetrics metric = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);


        int height = metric.heightPixels;  // 屏幕高度（像素）
        widthPixels = metric.widthPixels;
        if(ori == Configuration.ORIENTATION_LANDSCAPE){
            //横屏下的XY_web宽度
            widthPixels = metric.widthPixels / 2;
        }else if(ori == Configuration.ORIENTATION_PORTRAIT){
            //竖屏下的XY_web宽度
            widthPixels = metric.widthPixels * 7 / 8;
        }

        wv = new XYMainWebView(getContext(),this);

        layoutParams = new FrameLayout.LayoutParams( widthPixels,LayoutParams.MATCH_PARENT);
        xy_web_fl_content.setLayoutParams(layoutParams);
        xy_web_fl_content.addView(wv);
    }


    /**
     * Adds this view as a full-screen window attached to the activity, so the activity's decor
     * view must already have a window token, and then loads the URL if the web view still exists.
     */
    public void show(String url) {
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metric);
        mWmParams = new WindowManager.LayoutParams();
        //隐藏底部导航栏
        MenuUtil.hideBottomUIMenu(mActivity,mWmParams);
        mWmParams.format = PixelFormat.RGBA_8888;// 设置图片格式，效果为背景透明
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        mWmParams.gravity = Gravity.TOP | Gravity.LEFT;

        mWmParams.width = LayoutParams.MATCH_PARENT;
        mWmParams.height = LayoutParams.MATCH_PARENT;
        mWmParams.x = 0;
        mWmParams.y = 0;
        // TYPE_APPLICATION_ATTACHED_DIALOG with the decor view's token ties the overlay to the
        // activity's window rather than needing a system-window permission.
        mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        mWmParams.token = mActivity.getWindow().getDecorView().getWindowToken();
        mWindowManager.addView(this, mWmParams);
        if (wv != null){
            wv.loadUrl(url);
        }

    }

    /**
     * Tears down the web view in order: it is detached from its parent first, loading and scripts
     * are stopped, and destroy comes last. The overlay window is then removed. Called before show
     * or a second time, mWindowManager is null, and the exception this raises is caught and
     * printed.
     */
    public void dismiss(){
        if (wv != null){
            MenuUtil.hideBottomUIMenu(mActivity);
            ViewParent parent = wv.getParent();
            if(parent!=null){
                ((ViewGroup)parent).removeView(wv);
            }
            wv.stopLoading();
            wv.getSettings().setJavaScriptEnabled(false);
            wv.clearHistory();
            wv.clearView();
            wv.removeAllViews();
            wv.destroy();
            wv = null;
        }

        try {
            mWindowManager.removeViewImmediate(this);
            mWindowManager =null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {

        // The clicked view's id is compared with the id that the name xy_webview_fl resolves to at
        // runtime.
        if (v.getId() == JJUtils.getIDResId(getContext(),"xy_webview_fl")){
            // The listener is notified before the overlay and its web view are torn down.
            mWebControl.onFloatBallTrue();
            dismiss();
        }

    }


    @Override
    public boolean openUrl(String url, boolean newPage) {
      return   mWebControl.openUrl(url,newPage);
    }

    /**
     * This and the other WebViewControl callbacks through onSuccess have empty bodies in this
     * window.
     */
    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void showWebFragment(String title, String url) {

    }

    @Override
    public void hideWebFragment() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onFail(String errorMsg) {

    }

    @Override
    public void onSuccess() {

    }

    /**
     * A request from the page to switch account opens a confirmation dialog rather than acting at
     * once.
     */
    @Override
    public void jsSwitchAccount() {
        showExitDialog();
    }

    /**
     * The dialog is shown before its window gets the custom layout, and the three TextViews are
     * then looked up in that window by resource name. The message asks whether to log out the
     * current account.
     */
    private void showExitDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();

        dlg.show();
        Window window = dlg.getWindow();

        // 设置窗口的内容页面
        window.setContentView(JJUtils.getLayoutResId(getContext(),"xy_view_swich_test"));

        TextView tv_no = (TextView) window.findViewById(JJUtils.getIDResId(getContext(),"tv_no"));
        tv_no.setText("是否注销当前账户？");
        TextView tv_ok = (TextView) window.findViewById(JJUtils.getIDResId(getContext(),"tv_ok"));

        // 确认：关闭窗口并切换账号
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dlg.cancel();

                // The overlay is dismissed before the listener shows account switching.
                dismiss();
                mWebControl.showSwitchAccount();

            }

        });

        TextView tv_cancel = (TextView) window.findViewById(JJUtils.getIDResId(getContext(),"tv_cancel"));
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dlg.cancel();

            }

        });

    }

    /**
     * Implemented by the owner of the window: openUrl receives forwarded URLs, showSwitchAccount
     * runs after the logout is confirmed, and onFloatBallTrue runs when the outer frame is tapped.
     */
    public interface onWebControl{
        boolean openUrl(String url, boolean newPage);
        void showSwitchAccount();
        void onFloatBallTrue();
    }
}
