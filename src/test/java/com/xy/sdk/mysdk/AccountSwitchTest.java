/*
 * End-to-end tests on the example game for three ways to switch account: the game's changeAccount
 * call, the float ball's personal centre, and the login bar's switch-user view. A fourth test
 * checks that the user_ball init switch can leave the ball out. Each test launches an initialised
 * game through GameTest's session and logs a registered player in before acting.
 */
package com.xy.sdk.mysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xy.sdk.gamesdk.api.XYGame;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.mysdk.model.login.LoginDataConfig;
import com.zalbetix.sdk.api.ui.XYBaseImpl;
import com.zalbetix.sdk.api.utils.JJUtils;

import example.ExampleGameActivity;
import example.GameSession;
import example.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountSwitchTest extends GameTest {

    /**
     * Takes the first ImageView directly under the decor view as the float ball and returns null
     * when there is none, which the tests read as the ball being gone.
     */
    private static ImageView floatBall(ExampleGameActivity game) {
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ImageView) {
                return (ImageView) decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void changeAccountClearsTheCachedAccountTellsTheSwitchListenerAndReportsTheNewLogin() {
        game = session.launchInitialised();
        session.registerAndLogin("player01", "secret01");
        GameSession.pauseBetweenCalls();
        game.changeAccount();
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        // While the login screen is up, the user id is already null and switchAccount has reported
        // 0. changeAccount stays silent until a new login completes.
        assertNull(XYGame.API.getUserID());
        assertEquals(0, session.awaitResult("switchAccount").code);
        assertNull(session.last("changeAccount"));
        // Registering player02 completes the switch: the changeAccount result carries the new
        // user's info and the uid becomes 10002.
        screen.click("xy_login_tv_register");
        GameSession.register(screen, "player02", "secret02");
        screen.awaitFinishToGame();
        ExampleGameActivity.Result result = session.awaitResult("changeAccount");
        assertTrue(result.bundle.getString("login_uinfo").contains("player02"));
        assertEquals("10002", XYGame.API.getUserID());
    }

    @Test
    public void theFloatBallOpensThePersonalCentreWhoseSwitchAccountReachesTheBackToLoginListener() throws Exception {
        game = session.launchInitialised();
        session.registerAndLogin("player01", "secret01");
        ImageView ball = floatBall(game);
        assertNotNull(ball);
        ball.performClick();
        // Tapping the ball hides it while the personal centre opens in XYBaseImpl's web window.
        assertEquals(View.GONE, ball.getVisibility());

        GameSession.Page centre = new GameSession.Page(GameSession.findWebView(XYBaseImpl.getInstance().mXYWebWindow));
        // The centre page is the ball-centre address with the current login token as the token
        // query parameter.
        assertEquals(ApiUrl.XY_BALL_CENTER + "?token=" + LoginDataConfig.getLoginToken(game), centre.url);
        centre.tap("切换账号");
        // Switching asks for confirmation in an AlertDialog, and its tv_ok view confirms.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getWindow().findViewById(JJUtils.getIDResId(game, "tv_ok")).performClick();
        assertEquals(0, session.awaitResult("backToLogin").code);
        // After backToLogin, the ball is removed from the window rather than just hidden.
        assertNull(floatBall(game));
    }

    @Test
    public void theLoginBarsSwitchUserReachesTheBackToLoginListener() {
        game = session.launchInitialised();
        session.registerAndLogin("player01", "secret01");
        // The login bar lives in XYBaseImpl's myDialog, and its xy_view_tv_qh view is the
        // switch-user control.
        View bar = XYBaseImpl.getInstance().myDialog.findViewById(JJUtils.getIDResId(game, "xy_view_tv_qh"));
        bar.performClick();
        assertEquals(0, session.awaitResult("backToLogin").code);
    }

    @Test
    public void noFloatBallWhenTheInitSwitchSaysFalse() {
        // The switch is set before launch, so the init reply turns the ball off.
        session.backend.setSwitch("user_ball", "false");
        game = session.launchInitialised();
        session.registerAndLogin("player01", "secret01");
        assertNull(floatBall(game));
    }
}
