/*
 * Builds its screen in code: a close button above a WebView that loads PrivatyUtil.privacyUrl.
 * Setting a WebViewClient keeps link navigation inside this WebView instead of passing it to
 * another app.
 */
package com.xy.sdk.mysdk.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 隐私政策页面：在网页中打开 PrivatyUtil.privacyUrl，"关闭" 返回
 */
public class PrivacyPolicyActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the WebView take all the space left below the button.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        webView.loadUrl(PrivatyUtil.privacyUrl);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so its resources are released along
        // with the activity.
        webView.destroy();
        super.onDestroy();
    }
}
