/*
 * Hosts a web page inside a back-stack fragment and links it to the SDK host through mCallback.
 * newInstance packs the title, URL and hide flags into arguments. getContentView creates the
 * XWebView, and initData then reads those arguments, sets the chrome client and loads the URL, so
 * initData relies on getContentView having run first. WebViewControl calls are forwarded to
 * mCallback when it is set. File-chooser requests store a pending ValueCallback that
 * onActivityResult later completes and clears, and onDestroyView releases the web view and any
 * receiver.
 */
package com.zalbetix.sdk.api.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zalbetix.sdk.api.ui.view.MsgDialog;
import com.zalbetix.sdk.api.ui.view.MsgDialogModel;
import com.zalbetix.sdk.api.ui.view.XWebView;
import com.zalbetix.sdk.api.utils.JJUtils;
import com.zalbetix.sdk.api.utils.LogXY;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.mysdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebFragment extends BaseBackFragment implements WebViewControl {
    /**
     * Request codes that onActivityResult routes on: 100 for the onShowFileChooser path used from
     * Lollipop on, and 2 for the older openFileChooser path.
     */
    private static final int REQUEST_SELECT_FILE = 100;
    private final static int FILECHOOSER_RESULTCODE = 2;
    /**
     * Pending chooser callbacks, one per path; each is completed once and then set to null, so a
     * stale callback is never answered twice.
     */
    private ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> uploadMessage;
    private static final String WEB_TITLE = "WEB_TITLE";
    /**
     * Public because the same key also names the URL extra that OpenWebReceiver reads.
     */
    public static final String WEB_LOAD_URL = "WEB_LOAD_URL";
    private static final String WEB_IS_HIDE_BACK = "WEB_IS_HIDE_BACK";
    private static final String WEB_IS_HIDE_CLOSE = "WEB_IS_HIDE_CLOSE";
    private XWebView wv;
    private OpenWebReceiver mOpenWebReceiver;
    private String mWebUrl;
    /**
     * Kept so that pages opened through showWebFragment get the same back and close visibility as
     * this page.
     */
    private boolean hideBack;
    private boolean hideClose;
    public static final int REQUEST_OPEN_APP_URL = 666;
    public static final String RECEIVER_ACTION_WEB = "com.zalbetix.sdk.api.ui.fragment.WebFragment";
    /**
     * While non-null, back and close show a confirm dialog built from its title, message,
     * leftButton and rightButton fields instead of navigating.
     */
    private JSONObject closeKeFu;

    /**
     * Arguments survive fragment re-creation; initData reads them back with the same keys, and
     * both hide flags default to false.
     */
    public static WebFragment newInstance(String title, String url, boolean isHideBack, boolean isHideClose) {
        WebFragment webFragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WEB_TITLE, title);
        bundle.putString(WEB_LOAD_URL, url);
        bundle.putBoolean(WEB_IS_HIDE_BACK, isHideBack);
        bundle.putBoolean(WEB_IS_HIDE_CLOSE, isHideClose);
        webFragment.setArguments(bundle);
        return webFragment;
    }

    @Override
    protected View getContentView() {
        wv = new XWebView(getActivity(), this);
        return wv;
    }

    @Override
    protected void backFragment() {
        if (closeKeFu != null) {
            closeKeFu(closeKeFu);
        } else {
            if (wv.canGoBack()) {
                wv.goBack();
            } else {
                super.backFragment();
            }
        }
    }

    @Override
    protected void closeFragment() {
        // Unlike back, close clears the field right after showing the dialog, so a second close
        // press closes the fragment.
        if (closeKeFu != null) {
            closeKeFu(closeKeFu);
            closeKeFu = null;
        } else {
            super.closeFragment();
        }
    }

    /**
     * The left button's handler does nothing; the right button clears the field first, so later
     * back or close presses navigate normally, then calls the page's closeKeFu() JavaScript
     * function.
     */
    private void closeKeFu(JSONObject closeKeFu) {
        MsgDialogModel dialogModel = new MsgDialogModel(closeKeFu.optString("title"),
                closeKeFu.optString("message"), closeKeFu.optString("leftButton"), closeKeFu.optString("rightButton"));
        new MsgDialog(getActivity(), dialogModel, new MsgDialog.OnClickButton() {
            @Override
            public void leftClick(View v) {

            }

            @Override
            public void rightClick(View v) {
                WebFragment.this.closeKeFu = null;
                wv.loadUrl("javascript:closeKeFu()");
            }
        }).show();
    }


    private static int xy_log = 0;

    @Override
    protected void clickTitle() {
        xy_log++;
        if (xy_log > 6) {
            final EditText edt = new EditText(getActivity());
            new AlertDialog.Builder(getActivity()).setTitle("请输入管理员密码").setView(
                    edt).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
    }

    @Override
    protected void onClick(int id) {

    }

    @Override
    protected void isWebHeight(FrameLayout flContent) {
        // Fullscreen keeps the layout's own height; otherwise the content height is fixed to the
        // xy_win_html_height dimension, looked up by name.
        if (!isFullscreen()) {
            flContent.getLayoutParams().height = getResources()
                    .getDimensionPixelSize(JJUtils.getDimenResId(getActivity(), "xy_win_html_height"));
        }
    }

    @Override
    protected void initData() {
        // Set before the first load so that alerts and file choosers on the first page are already
        // handled.
        wv.setWebChromeClient(mWebChromeClient);
        Bundle bundle = getArguments();
        setTitle(bundle.getString(WEB_TITLE));
        hideBack = bundle.getBoolean(WEB_IS_HIDE_BACK, false);
        hideClose = bundle.getBoolean(WEB_IS_HIDE_CLOSE, false);
        // Only a true flag calls hideBack or hideClose; false leaves the base layout's default.
        if (bundle.getBoolean(WEB_IS_HIDE_BACK, false)) {
            hideBack(true);
        }
        if (bundle.getBoolean(WEB_IS_HIDE_CLOSE, false)) {
            hideClose(true);
        }
        loadWebUrl(bundle.getString(WEB_LOAD_URL));
    }

    //页面加载
    public void loadWebUrl(String url) {
        // Does nothing once onDestroyView has set wv to null, for example on a late broadcast.
        // Every load sends ApiUrl.XY_PAY_REFERER as the Referer header, and mWebUrl records the
        // last requested URL.
        if (wv != null) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", ApiUrl.XY_PAY_REFERER);
            mWebUrl = url;
            wv.loadUrl(url, extraHeaders);
        }
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(null);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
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
            if (wv == null) {
                return;
            }
        }

        // The openFileChooser overloads have no @Override; they serve the pre-Lollipop path,
        // accept only images and reply through mUploadMessage under FILECHOOSER_RESULTCODE.
        protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            getActivity().startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // A chooser still pending is answered with null first, which cancels it before the new
            // callback replaces it.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            uploadMessage = filePathCallback;

            // createIntent builds the intent from the page's accept types. If no activity can
            // handle it, the callback is dropped and false is returned, so WebView treats the
            // request as not handled.
            Intent intent = fileChooserParams.createIntent();
            try {
                getActivity().startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                uploadMessage = null;
                Toast.makeText(getActivity(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }

            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogXY.d("onActivityResult*****" + requestCode + resultCode + intent);
        // From Lollipop on, only REQUEST_SELECT_FILE is handled and any other code is ignored;
        // earlier versions handle FILECHOOSER_RESULTCODE and show a toast for any other code.
        // parseResult yields null for a cancelled pick, which still completes the callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null) {
                    return;
                }
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }
            if (intent == null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }
            // A cancelled or non-OK result sends null, which tells the page that nothing was
            // picked.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else {
            Toast.makeText(getActivity(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroyView() {
        // wv is set to null after destroy, so later loadWebUrl calls do nothing.
        if (wv != null) {
            wv.clearCache(false);
            wv.destroy();
            wv.removeAllViews();
            wv = null;
        }
        if (mOpenWebReceiver != null) {
            // Unregistering the same receiver twice throws IllegalArgumentException, so the field
            // is set to null afterwards.
            getActivity().unregisterReceiver(mOpenWebReceiver);
            mOpenWebReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showLoadingView() {
        // Like each WebViewControl method below, this forwards to mCallback and does nothing when
        // it is null.
        if (mCallback != null) {
            mCallback.showLoadingView();
        }
    }

    @Override
    public void hideLoadingView() {
        if (mCallback != null) {
            mCallback.hideLoadingView();
        }
    }

    @Override
    public void showWebFragment(String title, String url) {
        if (mCallback != null) {
            // The new page inherits this fragment's hide flags rather than taking its own.
            mCallback.showWebFragment(title, url, hideBack, hideClose);
        }
    }

    @Override
    public void hideWebFragment() {
        if (mCallback != null) {
            mCallback.hideWebFragment();
        }
    }

    @Override
    public void jsSwitchAccount() {
        LogUtil.w("WebFragment--->switchAccount");
        if (mCallback != null) {
            mCallback.switchAccount();
        }
    }

    @Override
    public void showToast(String message) {
        if (mCallback != null) {
            mCallback.showToast(message);
        }
    }

    @Override
    public boolean openUrl(String url, boolean permissionOpen) {
        if (mCallback != null) {
            // Returns false when there is no callback, so the caller sees the URL as not opened.
            return mCallback.openMyUrl(url, permissionOpen);
        }
        return false;
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void onFail(String errorCode) {
        LogUtil.w("WebFragment--->pay fail");
        if (mCallback != null) {
            mCallback.onFail(errorCode);
        }
    }

    @Override
    public void onSuccess() {
        if (mCallback != null) {
            mCallback.onSuccess();
        }
    }

    private class OpenWebReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored; otherwise the loading view is shown and the URL under
            // WEB_LOAD_URL is loaded, which loadWebUrl skips once the view is gone.
            if (intent == null) return;
            if (mCallback != null) {
                mCallback.showLoadingView();
            }
            loadWebUrl(intent.getStringExtra(WEB_LOAD_URL));
        }
    }
}
