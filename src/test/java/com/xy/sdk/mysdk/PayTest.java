/*
 * Drives the SDK's pay flow from the example game through GameSession and its backend, then checks
 * the result the game receives and the requests the backend recorded. setUp turns on the
 * user_identify switch and then launches and initialises the game. payAsAnAdult registers a
 * player, passes real name at age 30 and calls pay, and page wraps the pay screen's WebView so its
 * scripts run against the order state the backend holds. The other tests cover pay before any
 * login and pay by a player who skipped real name.
 */
package com.xy.sdk.mysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.xy.sdk.http.api.ApiUrl;
import com.zalbetix.sdk.api.utils.JJUtils;
import com.zalbetix.sdk.ui.XYPayActivity;

import example.ExampleGameActivity;
import example.GameSession;
import example.GameTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameTest {

    @Before
    public void setUp() throws Exception {
        // The switch is put on the backend before the game is launched and initialised, so that
        // initialisation already sees it.
        session.backend.setSwitch("user_identify", "true");
        game = session.launchInitialised();
    }

    /** An adult logs in, passes the real-name screen and buys; the pay page opens. */
    private GameSession.SdkScreen payAsAnAdult() {
        session.registerAndLogin("player01", "secret01");
        session.passRealName(30);
        GameSession.pauseBetweenCalls();
        // The 6 passed here reaches the backend's pay_order request as order_amt "6.0", as the
        // unpaid-order test asserts.
        game.pay(6);
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        // Fails here if pay opened any other screen, rather than later when the WebView lookup
        // finds nothing.
        assertTrue(screen.activity instanceof XYPayActivity);
        return screen;
    }

    private static GameSession.Page page(GameSession.SdkScreen screen) throws Exception {
        // Looks for the WebView anywhere under the pay activity's decor view.
        return new GameSession.Page(GameSession.findWebView(screen.activity.getWindow().getDecorView()));
    }

    @Test
    public void anUnpaidOrderIsReportedAsAFailure() throws Exception {
        GameSession.SdkScreen screen = payAsAnAdult();
        GameSession.Page page = page(screen);
        // The pay page is the pay center URL with a query string that carries the order number the
        // backend issued last, so the page and the backend refer to the same order.
        assertTrue(page.url.startsWith(ApiUrl.XY_PAY_CENTER + "?"));
        assertTrue(page.url.contains("m_order_no=" + session.backend.lastOrderNo()));
        // With the order still unpaid, running the page's scripts ends the screen and reports code
        // 203 with the "order not paid" message.
        page.runScripts();
        screen.awaitFinishToGame();
        ExampleGameActivity.Result result = session.awaitResult("pay");
        assertEquals(203, result.code);
        assertEquals("订单未支付", result.msg);
        assertEquals("6.0", session.backend.lastRequest("pay_order").get("order_amt"));
    }

    @Test
    public void anOrderMarkedPaidIsReportedAsASuccess() throws Exception {
        GameSession.SdkScreen screen = payAsAnAdult();
        // Marking the order paid before the scripts run turns the same page flow into code 0.
        session.backend.markPaid(session.backend.lastOrderNo());
        page(screen).runScripts();
        screen.awaitFinishToGame();
        assertEquals(0, session.awaitResult("pay").code);
    }

    @Test
    public void beforeALoginPayIsToastedAndSendsNothing() {
        game.pay(6);
        // The toast is awaited rather than read at once, so it may appear after pay has returned.
        GameSession.await("the toast", () -> "请登录之后再发起支付".equals(ShadowToast.getTextOfLatestToast()));
        // The sum is zero only if neither fatigue_pay nor pay_order was sent.
        assertEquals(0, session.backend.requestCount("fatigue_pay") + session.backend.requestCount("pay_order"));
    }

    @Test
    public void anUnverifiedPlayerGetsTheAntiAddictionDialogInsteadOfAnOrder() {
        session.registerAndLogin("player01", "secret01");
        GameSession.SdkScreen realName = session.awaitSdkScreen();
        // This button leaves the real-name screen without verifying, so the player stays
        // unverified.
        realName.click("xy_realname_btn_yksw");
        realName.awaitFinishToGame();
        GameSession.pauseBetweenCalls();
        game.pay(6);
        ExampleGameActivity.Result result = session.awaitResult("pay");
        // The game gets code 203 and, instead of an order, the anti-addiction dialog with its OK
        // button visible.
        assertEquals(203, result.code);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(JJUtils.getIDResId(game, "tv_dialog_ok")).isShown());
        assertEquals(0, session.backend.requestCount("pay_order"));
    }
}
