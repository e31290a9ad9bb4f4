/*
 * Drives phone registration with an SMS code, the refusal of an empty or wrong code, and a
 * password reset by SMS, all through the SDK's login screen. The backend records the code it sends
 * for each phone number and code type, and tests read it back to type it in. openPhoneRegister
 * fills in the phone number and password and ticks the checkbox, and leaves the code step to each
 * test.
 */
package com.zalbetix.sdk.api.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import example.GameSession;
import example.GameTest;

import org.junit.Before;
import org.junit.Test;

public class PhoneAndPasswordTest extends GameTest {

    /**
     * Used both as the phone number and as the account name that shows up in login_uinfo.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void setUp() throws Exception {
        game = session.launchInitialised();
    }

    private GameSession.SdkScreen openPhoneRegister() {
        game.login();
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        screen.click("xy_register_tv_phone");
        screen.type("xy_phoneregister_et_phone", PHONE);
        screen.type("xy_phoneregister_et_pwd", "secret01");
        screen.click("xy_phoneregister_checkbox");
        return screen;
    }

    @Test
    public void phoneRegisterSendsAnSmsCodeCountsDownAndLogsInWithIt() {
        GameSession.SdkScreen screen = openPhoneRegister();
        screen.click("xy_phoneregister_tv_djyzm");
        // Register asks for code type "1", and the reset test asks for "3"; each wait ends once
        // the backend holds a code.
        GameSession.await("the SMS code", () -> session.backend.smsCode(PHONE, "1") != null);
        TextView codeButton = (TextView) screen.view("xy_phoneregister_tv_djyzm");
        // After sending, the code button is disabled and shows a countdown of digits followed by
        // "s", such as "59s".
        assertFalse(codeButton.isEnabled());
        assertTrue(codeButton.getText().toString().matches("\\d+s"));

        screen.type("xy_phoneregister_et_yzm", session.backend.smsCode(PHONE, "1"));
        screen.click("xy_phoneregister_btn_reset");
        screen.awaitFinishToGame();
        assertTrue(session.awaitResult("login").bundle.getString("login_uinfo").contains(PHONE));
    }

    @Test
    public void anEmptyCodeIsRefusedOnTheScreenAndAWrongOneGetsTheStandInsMsg() {
        GameSession.SdkScreen screen = openPhoneRegister();
        screen.click("xy_phoneregister_btn_reset");
        // An empty code is refused on the screen with a toast, before any mobile_register request
        // is sent.
        assertEquals("验证码不能为空", GameSession.latestToast());
        assertEquals(0, session.backend.requestCount("mobile_register"));

        screen.click("xy_phoneregister_tv_djyzm");
        GameSession.await("the SMS code", () -> session.backend.smsCode(PHONE, "1") != null);
        String code = session.backend.smsCode(PHONE, "1");
        // Picks a code that cannot be the real one: "111111" when the real code is "000000",
        // otherwise "000000".
        screen.type("xy_phoneregister_et_yzm", code.equals("000000") ? "111111" : "000000");
        screen.click("xy_phoneregister_btn_reset");
        GameSession.await("the stand-in's msg", () -> "验证码错误".equals(GameSession.latestToast()));
        // A wrong code leaves the register screen open.
        assertFalse(screen.activity.isFinishing());
    }

    @Test
    public void resetPasswordWithAnSmsCodeThenTheNewPasswordLogsIn() throws Exception {
        // The phone account exists with the old password before the reset.
        session.backend.addAccount(PHONE, "oldpass1");
        game.login();
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        screen.click("xy_register_checkbox");
        screen.click("xy_register_tv_login");
        screen.click("xy_login_tv_wjpwd");
        screen.type("xy_resetpwd_et_phone", PHONE);
        screen.click("xy_resetpwd_tv_djyzm");
        GameSession.await("the SMS code", () -> session.backend.smsCode(PHONE, "3") != null);
        screen.type("xy_resetpwd_et_yzm", session.backend.smsCode(PHONE, "3"));
        screen.type("xy_resetpwd_et_pwd", "newpass1");
        screen.click("xy_resetpwd_btn_reset");
        screen.awaitFinishToGame();
        assertEquals(0, session.awaitResult("login").code);

        // The first login result is cleared so the next awaitResult reads the second login's
        // result.
        game.results.clear();
        GameSession.pauseBetweenCalls();
        game.login();
        // The second login finishes without any typing, and across both logins the backend records
        // one user_login request.
        session.awaitSdkScreen().awaitFinishToGame();
        assertEquals(0, session.awaitResult("login").code);
        assertEquals(1, session.backend.requestCount("user_login"));
    }
}
