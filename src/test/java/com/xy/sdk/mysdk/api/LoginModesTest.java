/*
 * Switches Platform.initParams to silent login or to loginType 3 after the game has initialised,
 * then checks which SDK screen opens, that it finishes back to the game without input, and which
 * registration the backend records. tearDown restores loginType 1 and silentLogin 0, the values
 * from the shipped assets, because initParams is a static that later tests in the same process
 * also read.
 */
package com.xy.sdk.mysdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.ExampleGameActivity;
import example.GameSession;
import example.GameTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The login modes XYgame_sys.json chooses (loginType, silentLogin), set here on the configuration
 * initApp read from it.
 */
public class LoginModesTest extends GameTest {

    @Before
    public void setUp() throws Exception {
        game = session.launchInitialised();
    }

    @After
    public void tearDown() {
        Platform.initParams.setLoginType(1);
        Platform.initParams.setSilentLogin(0);
    }

    @Test
    public void silentLoginLogsTheDeviceInWithoutAnyInput() {
        Platform.initParams.setSilentLogin(1);
        game.silentSignIn();
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        // Silent sign-in opens the screen with SHOW_TAG_FRAGMENT 42 and logs in as a guest (游客)
        // through a single device_register request.
        assertEquals(42, screen.request.getIntExtra("SHOW_TAG_FRAGMENT", 0));
        screen.awaitFinishToGame();
        ExampleGameActivity.Result result = session.awaitResult("silentSignIn");
        assertTrue(result.bundle.getString("login_uinfo").contains("游客"));
        assertEquals(1, session.backend.requestCount("device_register"));
    }

    @Test
    public void quickAccountRegistersARandomAccountAndLogsItIn() {
        Platform.initParams.setLoginType(3);
        game.login();
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        // loginType 3 opens SHOW_TAG_FRAGMENT 43 and sends one user_register request with a
        // non-empty uinfo.
        assertEquals(43, screen.request.getIntExtra("SHOW_TAG_FRAGMENT", 0));
        screen.awaitFinishToGame();
        assertEquals(0, session.awaitResult("login").code);
        assertEquals(1, session.backend.requestCount("user_register"));
        assertTrue(session.backend.lastRequest("user_register").get("uinfo").length() > 0);
    }
}
