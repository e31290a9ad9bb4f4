/*
 * Each test starts from a logged-in player and opens the exit screen with game.exit(). It then
 * presses one of the screen's two buttons and checks the exit listener and the stored login token.
 */
package com.xy.sdk.mysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xy.sdk.mysdk.model.login.LoginDataConfig;

import example.GameSession;
import example.GameTest;

import org.junit.Before;
import org.junit.Test;

/**
 * XYgame_sys.json's usePlatformExit 1: the SDK's own exit screen.
 */
public class ExitTest extends GameTest {

    @Before
    public void setUp() throws Exception {
        game = session.launchInitialised();
        session.registerAndLogin("player01", "secret01");
    }

    @Test
    public void confirmingTheExitScreenClearsTheTokenAndCallsOnSuccess() {
        game.exit();
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        screen.click("xy_exit_btn_exit");
        screen.awaitFinishToGame();
        assertEquals(0, session.awaitResult("exit").code);
        // Confirming empties the stored token as well as reporting 0.
        assertEquals("", LoginDataConfig.getLoginToken(game));
    }

    @Test
    public void cancellingCallsNothingAndKeepsTheLogin() {
        game.exit();
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        screen.click("xy_exit_btn_cancel");
        screen.awaitFinishToGame();
        // Cancel never calls the exit listener.
        assertNull(session.last("exit"));
        // The 32-character token from the login is still stored after the cancel.
        assertEquals(32, LoginDataConfig.getLoginToken(game).length());
    }
}
