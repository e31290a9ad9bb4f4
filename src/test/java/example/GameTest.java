package example;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Base of the job tests: each test plays the example game against a stand-in backend of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGameApplication.class)
public abstract class GameTest {

    protected GameSession session;
    protected ExampleGameActivity game;

    @Before
    public void startBackend() throws Exception {
        session = new GameSession();
    }

    @After
    public void endSession() {
        session.close();
    }
}
