/*
 * Hosts an XWebView inside a dialog-style layout, loads the URL passed through `newInstance` with
 * a Referer header, and forwards calls from the page (it is the view's `WebViewControl`) to
 * `mCallback`. A `WebChromeClient` shows JavaScript alerts as native dialogs and routes
 * file-chooser requests through `startActivityForResult`. `onActivityResult` then hands the picked
 * URI or URIs to whichever pending callback, `uploadMessage` or `mUploadMessage`, is set, and
 * clears it. `initView` must run before `initData`, because `initData` uses the `wv` that
 * `initView` creates. Once `dismiss` or `onDestroyView` has nulled `wv`, `loadWebUrl` does
 * nothing.
 */
package com.zalbetix.sdk.api.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalbetix.sdk.api.ui.view.XWebView;
import com.zalbetix.sdk.api.utils.JJUtils;
import com.zalbetix.sdk.api.utils.LogXY;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.mysdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends BaseFragment implements WebViewControl, View.OnClickListener {
    /**
     * Static, so it is shared by every instance and the last newInstance call sets it.
     */
    private static Activity mActivity;
    /**
     * Request code for the array-based chooser started by `onShowFileChooser`; `onActivityResult`
     * matches it only on Lollipop and later.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Request code for the legacy `openFileChooser` overloads; `onActivityResult` checks it only
     * below Lollipop.
     */
    private final static int FILECHOOSER_RESULTCODE = 2;
    /**
     * Bundle key for the URL in the fragment's arguments, and also the intent extra that
     * `OpenWebReceiver` reads.
     */
    public static final String WEB_LOAD_URL = "WEB_LOAD_URL";

    private XWebView wv;
    private String mWebUrl;
    private LinearLayout xy_fragment_web_fl;
    private FrameLayout xy_dialog_web_fl;
    private OpenWebReceiver mOpenWebReceiver;

    /**
     * Stores the activity in the static field and the URL in the arguments, where `initData` reads
     * it back.
     */
    public static WebViewFragment newInstance(Activity mActivity, String url) {
        WebViewFragment.mActivity = mActivity;
        final WebViewFragment fragment = new WebViewFragment();
        final Bundle args = new Bundle();
        args.putString(WEB_LOAD_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return getLayoutResId("xy_fragment_webview");
    }

    @Override
    protected void initView(View view) {
        // Ids are resolved by name at runtime, so the layout must define both names or the lookups
        // fail.
        xy_fragment_web_fl = view.findViewById(JJUtils.getIDResId(getContext(), "xy_fragment_web_fl"));
        xy_dialog_web_fl = view.findViewById(JJUtils.getIDResId(getContext(), "xy_dialog_web_fl"));
        // Passing `this` as the control makes page callbacks arrive at the `WebViewControl`
        // methods below.
        wv = new XWebView(getContext(), this);
        // Needs xy_fragment_web_fl to be looked up first.
        setOrientation();
        // Only the inner container holds the web view; clicks on the outer container reach
        // `onClick`.
        xy_dialog_web_fl.addView(wv);
    }

    /**
     * Only logs the screen metrics and makes the outer container transparent; it does not change
     * the orientation.
     */
    public void setOrientation() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        LogUtil.w("屏幕大小=" + displayMetrics.widthPixels + "/" +
                displayMetrics.heightPixels);
        xy_fragment_web_fl.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void initData() {
        xy_fragment_web_fl.setOnClickListener(this);
        // Set before the first load so that alerts and file choosers from the first page are
        // handled here.
        wv.setWebChromeClient(mWebChromeClient);
        // Expects creation through `newInstance`; without arguments, `getArguments()` returns
        // null.
        String url = getArguments().getString(WEB_LOAD_URL);
        loadWebUrl(url);
    }

    /**
     * Every load carries the Referer header and records the URL in `mWebUrl`.
     */
    public void loadWebUrl(String url) {
        if (wv != null) {
            Map<String, String> mapHeader = new HashMap<>();
            mapHeader.put("Referer", ApiUrl.XY_PAY_REFERER);
            mWebUrl = url;
            wv.loadUrl(url, mapHeader);
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFail(String msg) {
    }


    /**
     * Shows the host's loading view and then loads the URL carried in the `WEB_LOAD_URL` extra; a
     * null intent is ignored.
     */
    private class OpenWebReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (mCallback != null) {
                mCallback.showLoadingView();
            }
            loadWebUrl(intent.getStringExtra(WEB_LOAD_URL));
        }
    }

    @Override
    public void setTitle(String title) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogXY.d("onActivityResult*****" + requestCode + resultCode + intent);
        // On Lollipop and later only `REQUEST_SELECT_FILE` is handled and other codes are ignored;
        // below Lollipop only `FILECHOOSER_RESULTCODE` is handled and any other code shows a
        // failure toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                // `parseResult` yields null when the user cancels. Clearing the field afterwards
                // means the next chooser starts without a stale callback.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }
            // A cancelled pick or an intent without data both become null.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            // Null is still delivered, so the page's pending request completes instead of hanging.
            if (null == result) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else {
            Toast.makeText(getActivity(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the outer backdrop's id triggers `dismiss`.
        if(v.getId()==JJUtils.getIDResId(getContext(), "xy_fragment_web_fl")){
            LogUtil.w("WebViewFragment--->点击");
            // Destroys the web view only; the fragment itself stays attached.
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // `wv` is already null if `dismiss` ran, so the teardown is skipped in that case.
        if (wv != null) {
            xy_dialog_web_fl.removeView(wv);
            wv.clearCache(false);
            wv.destroy();
            wv.removeAllViews();
            wv = null;
        }
        // Unregisters only when a receiver object exists.
        if (null != mOpenWebReceiver) {
            getActivity().unregisterReceiver(mOpenWebReceiver);
            mOpenWebReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Detaches `wv` from any parent, stops loading, disables JavaScript, then destroys it and
     * nulls the field. Afterwards `loadWebUrl` becomes a no-op.
     */
    public void dismiss() {
        if(wv!=null){
            final ViewParent parent = wv.getParent();
            if (parent != null) {
                final ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(wv);
            }
            wv.stopLoading();
            wv.getSettings().setJavaScriptEnabled(false);
            wv.clearHistory();
            wv.clearView();
            wv.removeAllViews();
            wv.destroy();
            wv = null;
        }
    }

    /**
     * This method and the forwarding methods below do nothing when no `mCallback` is set.
     */
    @Override
    public void showLoadingView() {
        if(mCallback!=null){
            mCallback.showLoadingView();
        }
    }

    @Override
    public void hideLoadingView() {
        if(mCallback!=null){
            mCallback.hideLoadingView();
        }
    }

    @Override
    public void showWebFragment(String url, String title) {
        if(mCallback!=null){
            // Always passes the fixed flags `false` and `true` along with the page's URL and
            // title.
            mCallback.showWebFragment(url,title,false,true);
        }
    }

    @Override
    public void hideWebFragment() {
        if(mCallback!=null){
            mCallback.hideWebFragment();
        }
    }

    @Override
    public void jsSwitchAccount() {
        LogUtil.w("WebFragment--->switchAccount");
        if(mCallback!=null){
            mCallback.switchAccount();
        }
    }

    @Override
    public void showToast(String msg) {
        if(mCallback!=null){
            mCallback.showToast(msg);
        }
    }

    @Override
    public boolean openUrl(String url, boolean needLogin) {
        if(mCallback!=null){
            return mCallback.openMyUrl(url,needLogin);
        }
        // Without a callback the URL is reported as not opened.
        return  false;
    }

    /**
     * Pending callback from `onShowFileChooser`; it is set until `onActivityResult` or a newer
     * chooser completes it.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Pending single-URI callback used by the legacy `openFileChooser` overloads.
     */
    private ValueCallback<Uri> mUploadMessage;
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        // 进度改变事件
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (wv == null) {
                return;
            }
        }


        // The dialog cannot be cancelled, so `confirm` runs only on OK. Returning true tells the
        // WebView the alert is handled here.
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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

        // Legacy file chooser callbacks
        protected void openFileChooser(android.webkit.ValueCallback uploadMsg) {
            // Hidden callbacks that older WebView versions look up by name. Each overload stores
            // the callback and opens a chooser limited to images; `acceptType` and `capture` are
            // ignored.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            WebViewFragment.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }


        protected void openFileChooser(android.webkit.ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            getActivity().startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(android.webkit.ValueCallback uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            WebViewFragment.this.startActivityForResult(
                    Intent.createChooser(intent, "File Browser"),
                    FILECHOOSER_RESULTCODE);
        }

        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Completes a still-pending callback with null before replacing it, so the earlier
            // request is not left waiting.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            uploadMessage = filePathCallback;
            // Builds the chooser intent from the accept types and options the page supplied.
            Intent intent = fileChooserParams.createIntent();
            try {
                getActivity().startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                // Returning false means the WebView will not expect this callback to be invoked,
                // so it is dropped here.
                uploadMessage = null;
                Toast.makeText(getActivity(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }
    };
}
