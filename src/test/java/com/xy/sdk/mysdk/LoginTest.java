/*
 * Login tests on an initialised example game. They cover a first-time registration followed by an
 * automatic login of the saved account, a login result missing user info, a wrong and then a right
 * password typed on the login screen, and local checks on the name and password. GameSession
 * drives the screens by view resource name, and the backend counts requests by name.
 */
package com.xy.sdk.mysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xy.sdk.gamesdk.api.XYGame;

import example.ExampleGameActivity;
import example.GameSession;
import example.GameTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LoginTest extends GameTest {

    @Before
    public void setUp() throws Exception {
        game = session.launchInitialised();
    }

    @Test
    public void theFirstLoginRegistersAndTheNextOneLogsTheSavedAccountInByItself() {
        // The first login goes through registration, and its token is 32 characters long.
        ExampleGameActivity.Result first = session.registerAndLogin("player01", "secret01");
        String uid = XYGame.API.getUserID();
        assertEquals(1, session.backend.requestCount("user_register"));
        assertEquals(32, first.bundle.getString("login_token").length());

        // Old results are cleared, so the second login's result is read fresh.
        game.results.clear();
        GameSession.pauseBetweenCalls();
        game.login();
        // The SDK screen opens and closes on its own: the saved account logs in without any
        // typing.
        session.awaitSdkScreen().awaitFinishToGame();
        ExampleGameActivity.Result second = session.awaitResult("login");
        // The automatic login gets a new token for the same uid through one user_login request,
        // since registration made no user_login call.
        assertNotEquals(first.bundle.getString("login_token"), second.bundle.getString("login_token"));
        assertEquals(uid, XYGame.API.getUserID());
        assertEquals(1, session.backend.requestCount("user_login"));
        // No log line may contain the password.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, log.msg.contains("secret01"));
        }
    }

    @Test
    public void aLoginResultWithoutUinfoReachesTheGameAsAFailure() {
        game.login();
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        // Feeds the game result code 31 with data that has a uid and token but no uinfo; the game
        // must report it as a 203 failure.
        shadowOf(game).callOnActivityResult(screen.requestCode, 31,
                new Intent().putExtra("ACTIVITY_SEND_DATA", "{\"uid\":\"10001\",\"access_token\":\"t\"}"));
        assertEquals(203, session.awaitResult("login").code);
    }

    @Test
    public void theLoginScreenShowsTheStandInsMsgForAWrongPasswordAndLogsTheRightOneIn() throws Exception {
        session.backend.addAccount("player02", "secret02");
        game.login();
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        screen.click("xy_register_checkbox");
        screen.click("xy_register_tv_login");
        screen.type("xy_login_et_user", "player02");
        screen.type("xy_login_et_pwd", "wrong-password");
        screen.click("xy_login_btn_login");
        // The backend's wrong-password msg is toasted, the screen stays open, and no login result
        // is sent.
        GameSession.await("the stand-in's msg", () -> "密码错误".equals(GameSession.latestToast()));
        assertFalse(screen.activity.isFinishing());
        assertNull(session.last("login"));

        screen.type("xy_login_et_pwd", "secret02");
        screen.click("xy_login_btn_login");
        screen.awaitFinishToGame();
        // Retyping the right password on the same screen logs in as uid 10001.
        assertEquals(0, session.awaitResult("login").code);
        assertEquals("10001", XYGame.API.getUserID());
    }

    @Test
    public void anEmptyNameOrAShortPasswordIsRefusedOnTheScreenAndSendsNothing() {
        game.login();
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        // A five-character password fails the six-character minimum.
        GameSession.register(screen, "player03", "abc12");
        assertEquals("密码长度不能少于6位", GameSession.latestToast());

        screen.click("xy_register_tv_login");
        // An empty name is refused, even with a valid password.
        screen.type("xy_login_et_user", "");
        screen.type("xy_login_et_pwd", "secret03");
        screen.click("xy_login_btn_login");
        assertEquals("请输入账号", GameSession.latestToast());
        // Neither refusal reached the backend: the register and login counts add up to 0.
        assertEquals(0, session.backend.requestCount("user_register") + session.backend.requestCount("user_login"));
    }
}
