/*
 * Exercises the anti-addiction heartbeat that startGame sends as fatigue_online requests while the
 * online_state switch is on, together with the FatigueDialog it can show. setUp resets the
 * Platform statics that record entering the game, so each test behaves like a new process, and
 * puts the switch on before any test launches. Each test launches on its own, because some set
 * more switches first. The helpers find and await a showing FatigueDialog; tests then check its
 * buttons and what they open, and reach TimerUtil's private fields by reflection to watch the
 * timer the heartbeat arms.
 */
package com.xy.sdk.mysdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.xy.sdk.mysdk.module.fatigue.FatigueDialog;
import com.xy.sdk.mysdk.utils.TimerUtil;
import com.zalbetix.sdk.api.utils.JJUtils;

import example.GameSession;
import example.GameTest;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * startGame's anti-addiction heartbeat (fatigue_online), with the init switch online_state on.
 */
public class FatigueTest extends GameTest {

    @Before
    public void setUp() throws Exception {
        // A new game process each time: whether it entered the game is kept in statics.
        Platform.enterGame = true;
        Platform.fatigueHeartState = false;
        session.backend.setSwitch("online_state", "true");
    }

    /**
     * Dismissed dialogs stay in Robolectric's shown list, so a FatigueDialog only counts while
     * isShowing is true; returns null if none is.
     */
    private static FatigueDialog shownFatigueDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof FatigueDialog && dialog.isShowing()) {
                return (FatigueDialog) dialog;
            }
        }
        return null;
    }

    private static Dialog awaitFatigueDialog() {
        // await gives no value back, so the dialog is looked up again once the wait succeeds.
        GameSession.await("the anti-addiction dialog", () -> shownFatigueDialog() != null);
        return shownFatigueDialog();
    }

    private Dialog unverifiedPlayerStartsTheGame() {
        game = session.launchInitialised();
        session.registerAndLogin("player01", "secret01");
        game.startGame();
        Dialog dialog = awaitFatigueDialog();
        // An unverified player gets the dialog after exactly one heartbeat.
        assertEquals(1, session.backend.requestCount("fatigue_online"));
        return dialog;
    }

    private View button(Dialog dialog, String id) {
        return dialog.findViewById(JJUtils.getIDResId(game, id));
    }

    @Test
    public void anUnverifiedPlayersGoToRealNameOpensTheRealNameScreen() {
        Dialog dialog = unverifiedPlayerStartsTheGame();
        assertEquals("去实名", ((TextView) button(dialog, "tv_dialog_ok")).getText().toString());
        button(dialog, "tv_dialog_ok").performClick();
        // The go-to-real-name button opens an SDK screen whose request carries SHOW_TAG_FRAGMENT
        // 35.
        assertEquals(35, session.awaitSdkScreen().request.getIntExtra("SHOW_TAG_FRAGMENT", 0));
    }

    @Test
    public void anUnverifiedPlayersLaterReturnsToTheGamesLogin() {
        Dialog dialog = unverifiedPlayerStartsTheGame();
        assertEquals("以后再说", ((TextView) button(dialog, "tv_dialog_no")).getText().toString());
        button(dialog, "tv_dialog_no").performClick();
        assertEquals(0, session.awaitResult("backToLogin").code);
        // Another player logs in, in the same process: startGame asks for this one too.
        session.registerFromTheLoginScreen("player02", "secret02");
        game.startGame();
        awaitFatigueDialog();
        // The count reaching 2 shows the second player's startGame sent its own heartbeat in the
        // same process.
        assertEquals(2, session.backend.requestCount("fatigue_online"));
    }

    @Test
    public void aMinorOutsidePlayTimeGetsOkWhichReturnsToTheGamesLogin() {
        session.backend.setSwitch("user_identify", "true");
        // With real name passed at 14 and minor play refused, the dialog appears without startGame
        // being called; it has only a 确定 button and grey #a1a1a1 text.
        session.backend.setMinorPlayAllowed(false);
        game = session.launchInitialised();
        session.registerAndLogin("player01", "secret01");
        session.passRealName(14);
        Dialog dialog = awaitFatigueDialog();
        assertEquals("确定", ((TextView) button(dialog, "tv_dialog_no")).getText().toString());
        assertEquals(Color.parseColor("#a1a1a1"), ((TextView) button(dialog, "tv_sprint_content")).getCurrentTextColor());
        assertFalse(button(dialog, "tv_dialog_ok").isShown());
        button(dialog, "tv_dialog_no").performClick();
        assertEquals(0, session.awaitResult("backToLogin").code);
    }

    @Test
    public void anAllowedReplyReArmsTheTimer() throws Exception {
        session.backend.setSwitch("user_identify", "true");
        game = session.launchInitialised();
        session.registerAndLogin("player01", "secret01");
        session.passRealName(14);
        game.startGame();
        // timerStatus is private, so reflection reads it; the wait ends once it is 1, and no
        // dialog may be showing then.
        Field status = TimerUtil.class.getDeclaredField("timerStatus");
        status.setAccessible(true);
        GameSession.await("the timer", () -> {
            try {
                return status.getInt(TimerUtil.getInstance()) == 1;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        // At least two heartbeats, and no dialog, show that an allowed reply arms the timer again.
        assertTrue(session.backend.requestCount("fatigue_online") >= 2);
        assertNull(shownFatigueDialog());
    }

    @Test
    public void theHeartbeatTimerRunsOutEvenWhenTheMainThreadFallsBehind() throws Exception {
        TimerUtil timer = TimerUtil.getInstance();
        int[] overs = {0};
        // The 1 is passed to init here and to destroy at the end; the callback counts each time
        // the timer runs out.
        timer.init(RuntimeEnvironment.getApplication(), 1, () -> overs[0]++);
        Field count = TimerUtil.class.getDeclaredField("timer_couting");
        count.setAccessible(true);
        // Writing the private counter directly sets how much time is left before the timer runs
        // out.
        count.setLong(timer, 2000);
        timer.start();
        // The main thread is busy while four ticks are queued.
        Thread.sleep(3500);
        // Exactly one time-over callback is expected even though several ticks were queued while
        // the thread slept.
        GameSession.await("the time-over callback", () -> overs[0] == 1);
        timer.destroy(1);
    }
}
