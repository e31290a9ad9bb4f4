package com.xy.sdk.mysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xy.sdk.mysdk.model.login.LoginDataConfig;

import example.ExampleGameActivity;
import example.ExampleGameApplication;
import example.GameSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * XYgame_sys.json's usePlatformExit 1: the SDK's own exit screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGameApplication.class)
public class ExitTest {

    private GameSession session;
    private ExampleGameActivity game;

    @Before
    public void setUp() throws Exception {
        session = new GameSession();
        game = session.launchInitialised();
        session.registerAndLogin("player01", "secret01");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void confirmingTheExitScreenClearsTheTokenAndCallsOnSuccess() {
        game.exit();
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        screen.click("xy_exit_btn_exit");
        screen.awaitFinishToGame();
        assertEquals(0, session.awaitResult("exit").code);
        assertEquals("", LoginDataConfig.getLoginToken(game));
    }

    @Test
    public void cancellingCallsNothingAndKeepsTheLogin() {
        game.exit();
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        screen.click("xy_exit_btn_cancel");
        screen.awaitFinishToGame();
        assertNull(session.last("exit"));
        assertEquals(32, LoginDataConfig.getLoginToken(game).length());
    }
}
