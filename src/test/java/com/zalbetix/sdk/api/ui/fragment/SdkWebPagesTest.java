package com.zalbetix.sdk.api.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.xy.sdk.http.api.ApiUrl;

import example.ExampleGameActivity;
import example.ExampleGameApplication;
import example.GameSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGameApplication.class)
public class SdkWebPagesTest {

    private GameSession session;
    private ExampleGameActivity game;

    @Before
    public void setUp() throws Exception {
        session = new GameSession();
    }

    @After
    public void tearDown() {
        session.close();
    }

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
        register.click("xy_title_back");
        register.click("xy_register_tv_yszc");
        assertEquals(session.backend.url("user_service"), loadedUrl(register));
        register.click("xy_title_back");
        register.click("xy_title_iv_kefu");
        assertEquals(session.backend.url("kefu_center"), loadedUrl(register));
        register.click("xy_title_close");
        register.type("xy_register_et_user", "player01");
        register.type("xy_register_et_pwd", "secret01");
        register.click("xy_register_checkbox");
        register.click("xy_register_btn_login");
        register.awaitFinishToGame();

        GameSession.SdkScreen realName = session.awaitSdkScreen();
        TextView tip = (TextView) realName.view("xy_realname_ts1");
        Spanned text = (Spanned) tip.getText();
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
        assertEquals(31, login.request.getIntExtra("SHOW_TAG_FRAGMENT", 0));
        login.click("xy_login_btn_login");
        login.awaitFinishToGame();
        assertTrue(session.awaitResult("login").bundle.getString("login_uinfo").contains("player01"));
    }
}
