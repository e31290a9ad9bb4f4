/*
 * Checks the SDK screens' web pages. Each link on the register, customer-service and real-name
 * screens loads its URL from the init reply, and loadedUrl also requires the Referer header to be
 * ApiUrl.XY_PAY_REFERER. The page's client attaches the XYModel JavaScript interface for the
 * backend's URL but not for another host. The second test taps 切换账号 on the customer-service page
 * opened from the exit screen and expects the login screen and a new login.
 */
package com.zalbetix.sdk.api.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.xy.sdk.http.api.ApiUrl;

import example.GameSession;
import example.GameTest;

import org.junit.Test;

public class SdkWebPagesTest extends GameTest {

    private static String loadedUrl(GameSession.SdkScreen screen) {
        WebView webView = GameSession.findWebView(screen.activity.getWindow().getDecorView());
        assertEquals(ApiUrl.XY_PAY_REFERER, shadowOf(webView).getLastAdditionalHttpHeaders().get("Referer"));
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void eachLinkLoadsItsPageFromTheInitReply() {
        session.backend.setSwitch("user_identify", "true");
        game = session.launchInitialised();
        game.login();
        GameSession.SdkScreen register = session.awaitSdkScreen();
        register.click("xy_register_tv_yhxy");
        assertEquals(session.backend.url("user_agreement"), loadedUrl(register));
        // Going back returns to the register screen, so the next link is clicked there.
        register.click("xy_title_back");
        register.click("xy_register_tv_yszc");
        assertEquals(session.backend.url("user_service"), loadedUrl(register));
        register.click("xy_title_back");
        register.click("xy_title_iv_kefu");
        assertEquals(session.backend.url("kefu_center"), loadedUrl(register));
        WebView page = GameSession.findWebView(register.activity.getWindow().getDecorView());
        // In this run, navigating to another host leaves XYModel unattached, and navigating to a
        // backend URL attaches it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.invalid/page");
        assertNull(shadowOf(page).getJavascriptInterface("XYModel"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, session.backend.url("user_service"));
        assertNotNull(shadowOf(page).getJavascriptInterface("XYModel"));
        // Closing the page brings back the register form for the registration that follows.
        register.click("xy_title_close");
        GameSession.register(register, "player01", "secret01");
        register.awaitFinishToGame();

        GameSession.SdkScreen realName = session.awaitSdkScreen();
        TextView tip = (TextView) realName.view("xy_realname_ts1");
        Spanned text = (Spanned) tip.getText();
        // The clickable span sits on the tip's last character; its click is posted, so the main
        // looper is idled before the URL is read.
        text.getSpans(text.length() - 1, text.length(), ClickableSpan.class)[0].onClick(tip);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(session.backend.url("fatigue_info"), loadedUrl(realName));
    }

    @Test
    public void switchAccountOnAPageEndsTheSdkScreenAndTheGameLogsInAgain() throws Exception {
        game = session.launchInitialised();
        session.registerAndLogin("player01", "secret01");
        game.results.clear();
        GameSession.pauseBetweenCalls();
        game.exit();
        GameSession.SdkScreen exit = session.awaitSdkScreen();
        exit.click("xy_title_iv_kefu");
        WebView kefu = GameSession.findWebView(exit.activity.getWindow().getDecorView());
        new GameSession.Page(kefu).tap("切换账号");
        exit.awaitFinishToGame();

        GameSession.SdkScreen login = session.awaitSdkScreen();
        // Switching account ends the exit screen and opens the login screen with SHOW_TAG_FRAGMENT
        // 31, where the login button alone logs player01 back in.
        assertEquals(31, login.request.getIntExtra("SHOW_TAG_FRAGMENT", 0));
        login.click("xy_login_btn_login");
        login.awaitFinishToGame();
        assertTrue(session.awaitResult("login").bundle.getString("login_uinfo").contains("player01"));
    }
}
