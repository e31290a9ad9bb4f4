package example;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The example, run by the README's command: starts the stand-in backend and the example game,
 * then plays each job as a user does, printing what the game receives ("[game]" lines).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGameApplication.class)
public class ExampleRun {

    private GameSession session;
    private ExampleGameActivity game;

    private static void step(String text) {
        System.out.println("[example] " + text);
    }

    @Before
    public void setUp() throws Exception {
        session = new GameSession();
        step("stand-in backend at " + session.backend.initUrl());
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void play() throws Exception {
        step("start the game: initApp, then initSDK");
        game = session.launchInitialised();

        step("login: no saved account, so the SDK opens on register; the user registers player01");
        game.login();
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        screen.type("xy_register_et_user", "player01");
        screen.type("xy_register_et_pwd", "secret01");
        screen.click("xy_register_checkbox");
        screen.click("xy_register_btn_login");
        screen.awaitFinishToGame();
        session.awaitResult("login");

        step("login again: the saved default account logs in by itself");
        game.results.clear();
        GameSession.pauseBetweenCalls();
        game.login();
        session.awaitSdkScreen().awaitFinishToGame();
        session.awaitResult("login");
    }
}
