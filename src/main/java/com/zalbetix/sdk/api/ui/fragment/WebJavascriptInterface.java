/*
 * Exposes four methods to page JavaScript and turns each call into a Message for a handler bound
 * to the main looper, which then calls the matching WebViewControl method. The hop matters because
 * WebView runs JavaScript-interface methods off the UI thread, while the control's methods work
 * with fragments and views. Only the failure message carries data, the error code in obj.
 */
package com.zalbetix.sdk.api.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.xy.sdk.mysdk.utils.LogUtil;

public class WebJavascriptInterface {
	private UIHandler mHandler;
	/**
	 * Message codes shared by the senders and handleMessage; each value must stay distinct.
	 */
	private static final int CLOSE_WINDOW = 0x0b;
	private static final int SWITCH_ACCOUNT = 0x0d;
	private static final int ONFAIL = 0x1e;
	private static final int ONSUCCESS = 0x1f;

	public WebJavascriptInterface(WebViewControl control) {
		mHandler = new UIHandler(control);
	}

	@JavascriptInterface
	public void closeWindow() {
		LogUtil.w("调用了closeWindow==");
		Message message = mHandler.obtainMessage();
		message.what = CLOSE_WINDOW;
		mHandler.sendMessage(message);
	}
	@JavascriptInterface
	public void switchAccount() {
		LogUtil.w("调用了switchAccount==");
		Message message = mHandler.obtainMessage();
		message.what = SWITCH_ACCOUNT;
		mHandler.sendMessage(message);
	}

	@JavascriptInterface
	public void onPayFail(String errorCode) {
		LogUtil.w("*****************调用了onFail**********30");
		Message message = Message.obtain();
		message.what = ONFAIL;
		message.obj = errorCode;
		mHandler.sendMessage(message);
	}

	@JavascriptInterface
	public void onPaySuccess() {
		LogUtil.w("*****************调用了onSuccess**********31");
		Message message = Message.obtain();
		message.what = ONSUCCESS;
		mHandler.sendMessage(message);
	}

	private static class UIHandler extends Handler {
		private WebViewControl mWebViewControl;

		UIHandler(WebViewControl webViewControl) {
			// Binding to the main looper makes handleMessage run on the UI thread, whatever thread
			// sent the message.
			super(Looper.getMainLooper());
			mWebViewControl = webViewControl;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mWebViewControl == null) return;
			switch (msg.what) {
				case CLOSE_WINDOW:
					mWebViewControl.hideWebFragment();
					break;
				case SWITCH_ACCOUNT:
					mWebViewControl.jsSwitchAccount();
					break;
				case ONFAIL:
					// A null error code from JavaScript is dropped, so onFail is not called at all
					// in that case.
					if (msg.obj != null) {
						mWebViewControl.onFail((String) msg.obj);
					}
					break;
				case ONSUCCESS:
					mWebViewControl.onSuccess();
					break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	}
}
