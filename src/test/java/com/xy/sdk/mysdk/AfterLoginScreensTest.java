/*
 * Drives the screens a login opens when the backend turns on an init switch. Views are typed into
 * and clicked by resource name, and the tests wait on the session for toasts, backend request
 * counts and listener results. loginAndAwaitNextScreen sets one switch, launches, registers and
 * logs in, then returns the SDK screen that follows. The tests cover an accepted real-name form
 * and an empty one, a phone bind that needs a code, and a number change after a phone
 * registration.
 */
package com.xy.sdk.mysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import example.GameSession;
import example.GameTest;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

/**
 * The screens the init switches open after a login: real name (user_identify) and bind phone
 * (mobile_bind).
 */
public class AfterLoginScreensTest extends GameTest {

    private GameSession.SdkScreen loginAndAwaitNextScreen(String switchName) {
        // Set before launchInitialised, so the init reply already carries the switch when the
        // login finishes.
        session.backend.setSwitch(switchName, "true");
        session.launchInitialised();
        session.registerAndLogin("player01", "secret01");
        return session.awaitSdkScreen();
    }

    @Test
    public void theRealNameResultReachesTheListenerAndStartsTheHeartbeatUnder18() {
        GameSession.SdkScreen screen = loginAndAwaitNextScreen("user_identify");
        // 35 is the SHOW_TAG_FRAGMENT value the real-name screen is opened with.
        assertEquals(35, screen.request.getIntExtra("SHOW_TAG_FRAGMENT", 0));
        screen.type("xy_realname_et_realname", "张小明");
        // Worked example: the id number is a six-digit prefix, then a yyyyMMdd birth date exactly
        // 14 years before today, then four digits, so the reported age must be 14.
        String birth = LocalDate.now().minusYears(14).format(DateTimeFormatter.BASIC_ISO_DATE);
        screen.type("xy_realname_et_realnum", "110101" + birth + "1234");
        screen.click("xy_realname_btn_tjrz");
        screen.awaitFinishToGame();
        // Waits until the realName result carries an age, not only until a result arrives.
        GameSession.await("the real-name result", () -> session.last("realName") != null
                && session.last("realName").bundle.getInt("age") > 0);
        assertEquals(14, session.last("realName").bundle.getInt("age"));
        // An age under 18 starts the heartbeat, seen as exactly one fatigue_online request.
        GameSession.await("the heartbeat", () -> session.backend.requestCount("fatigue_online") == 1);
    }

    @Test
    public void anEmptyIdNumberIsRefusedOnTheScreen() {
        GameSession.SdkScreen screen = loginAndAwaitNextScreen("user_identify");
        screen.type("xy_realname_et_realname", "张小明");
        screen.click("xy_realname_btn_tjrz");
        // The empty id number is refused on the screen with a toast, and no user_identify request
        // is sent.
        assertEquals("身份信息不能为空", GameSession.latestToast());
        assertEquals(0, session.backend.requestCount("user_identify"));
    }

    @Test
    public void bindPhoneSendsACodeAndBindsWithIt() {
        GameSession.SdkScreen screen = loginAndAwaitNextScreen("mobile_bind");
        // 39 is the tag the bind-phone screen is opened with.
        assertEquals(39, screen.request.getIntExtra("SHOW_TAG_FRAGMENT", 0));
        screen.type("xy_bindphone_et_phone", "13900000001");
        // Binding without a code is refused locally, before any mobile_bind request.
        screen.click("xy_bindphone_btn_bind");
        assertEquals("请输入验证码", GameSession.latestToast());
        assertEquals(0, session.backend.requestCount("mobile_bind"));

        screen.click("xy_bind_txt_yzm");
        // The test reads the code the backend sent to this number and types it in, as a user
        // would.
        GameSession.await("the SMS code", () -> session.backend.smsCode("13900000001", "2") != null);
        screen.type("xy_bindphone_et_yzm", session.backend.smsCode("13900000001", "2"));
        screen.click("xy_bindphone_btn_bind");
        GameSession.await("the bind", () -> screen.activity.isFinishing());
        assertEquals("绑定成功", GameSession.latestToast());
        // The bind request must carry a non-empty binfo.
        assertFalse(session.backend.lastRequest("mobile_bind").get("binfo").isEmpty());
    }

    @Test
    public void thePhoneChangeScreenVerifiesTheLockedNumberThenBindsTheNewOne() {
        session.backend.setSwitch("user_identify", "true");
        session.backend.setSwitch("mobile_bind", "true");
        // With both switches on and a phone registration, the account already has a number, so the
        // bind screen after real name works as a number change.
        session.launchInitialised().login();
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        session.registerByPhone(screen, "13655554444", "phone001");
        screen.awaitFinishToGame();
        session.awaitResult("login");
        // passRealName(30) passes the real-name screen with an adult age, and the bind screen
        // follows.
        session.passRealName(30);
        GameSession.SdkScreen bind = session.awaitSdkScreen();
        // The registered number is shown in a disabled field and can't be edited at first.
        assertFalse(bind.view("xy_bindphone_et_phone").isEnabled());
        bind.click("xy_bind_txt_yzm");
        GameSession.await("the SMS code", () -> session.backend.smsCode("13655554444", "2") != null);
        bind.type("xy_bindphone_et_yzm", session.backend.smsCode("13655554444", "2"));
        bind.click("xy_bindphone_btn_bind");
        // Verifying the old number doesn't finish the screen; it re-enables the phone field for
        // the new one.
        GameSession.await("the new number's layout", () -> bind.view("xy_bindphone_et_phone").isEnabled());
        assertFalse(bind.activity.isFinishing());
        bind.type("xy_bindphone_et_phone", "13655556666");
        bind.click("xy_bind_txt_yzm");
        GameSession.await("the new number's code", () -> session.backend.smsCode("13655556666", "2") != null);
        bind.type("xy_bindphone_et_yzm", session.backend.smsCode("13655556666", "2"));
        bind.click("xy_bindphone_btn_bind");
        // Only the second bind, for the new number, finishes the screen.
        GameSession.await("the bind", () -> bind.activity.isFinishing());
        assertEquals("绑定成功", GameSession.latestToast());
    }
}
