/*
 * Plays the example game end to end in one Robolectric test. setUp creates a GameSession with its
 * backend, play launches the game and runs each job in a fixed order, and tearDown ends the game
 * and stops the backend. The jobs share state through the session and the game Activity: accounts
 * saved by earlier steps decide which screen later logins open on, the switches set in
 * afterLoginScreens make the real-name and bind screens appear, and the 14-year-old verified there
 * drives the pay and anti-addiction outcomes. Each step prints an "[example]" line beside the
 * game's "[game]" lines.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.xy.sdk.mysdk.api.Platform;
import com.xy.sdk.mysdk.model.init.InitParams;
import com.xy.sdk.mysdk.module.fatigue.FatigueDialog;
import com.xy.sdk.mysdk.privacy.AgreementDialog;
import com.xy.sdk.mysdk.privacy.PrivacyPolicyActivity;
import com.zalbetix.sdk.api.ui.XYBaseImpl;
import com.zalbetix.sdk.api.utils.JJUtils;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/**
 * The example, run by the README's command: starts the stand-in backend and the example game,
 * then plays each job as a user does, printing what the game receives ("[game]" lines).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGameApplication.class)
public class ExampleRun {

    /**
     * New in each setUp, so the backend's accounts, orders and counts start empty.
     */
    private GameSession session;
    /**
     * Replaced when afterLoginScreens relaunches the game; later steps must read this field, not
     * an earlier copy.
     */
    private ExampleGameActivity game;

    private static void step(String text) {
        System.out.println("[example] " + text);
    }

    @Before
    public void setUp() throws Exception {
        // The constructor starts the backend and moves Robolectric's clock past the last close, so
        // the init URL is ready to print.
        session = new GameSession();
        step("stand-in backend at " + session.backend.initUrl());
    }

    @After
    public void tearDown() {
        // endGame idles three seconds before destroying the game; then the backend stops.
        session.close();
    }

    @Test
    public void play() throws Exception {
        step("start the game: initApp, then initSDK");
        game = session.launchInitialised();
        // The order matters: accounts saves player01 and the device account that later logins rely
        // on, loginModes changes settings and puts them back, and afterLoginScreens relaunches
        // with switches every later step depends on.
        privacy();
        accounts();
        floatBall();
        loginModes();
        pages();
        afterLoginScreens();
        payReportsAndAdverts();
        antiAddiction();
        phoneChange();
        exit();
    }

    private void privacy() {
        step("the privacy agreement, the first time: the policy link opens its page, then 同意");
        game.showPrivacy(session.backend.url("user_service"));
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(JJUtils.getIDResId(game, "tv_sprint_content"));
        Spanned text = (Spanned) content.getText();
        // The clickable span over the link's first character is taken; if the link text were
        // missing, indexOf gives -1, no span is found and [0] throws.
        int link = text.toString().indexOf("《隐私政策》");
        text.getSpans(link, link + 1, ClickableSpan.class)[0].onClick(content);
        // The link only records a startActivity; Robolectric runs nothing, so the next started
        // intent is built and set up by hand to load its page.
        Activity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        step("privacy policy page: " + shadowOf(GameSession.findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
        page.finish();
        // The dialog's OK is clicked only after the policy page is finished, so the agreement is
        // accepted once.
        dialog.findViewById(JJUtils.getIDResId(game, "tv_dialog_ok")).performClick();
        step("the next start: no dialog, the callback at once");
        // Nothing is clicked after this call; its answer lands in game.results under privacy.
        game.showPrivacy(session.backend.url("user_service"));
    }

    private GameSession.SdkScreen nextScreen() {
        // Pauses before taking a screen the SDK opens on its own after the previous one finished.
        GameSession.pauseBetweenCalls();
        return session.awaitSdkScreen();
    }

    private void accounts() throws Exception {
        step("login: no saved account, so the SDK opens on register; the user registers player01");
        // registerAndLogin makes no pause, which holds only because this is the run's first login
        // call.
        session.registerAndLogin("player01", "secret01");

        step("login again: the saved default account logs in by itself");
        GameSession.pauseBetweenCalls();
        game.login();
        // No input is given, yet the screen still opens and its result must be handed back through
        // awaitFinishToGame before the login result arrives.
        session.awaitSdkScreen().awaitFinishToGame();
        session.awaitResult("login");

        step("changeAccount: the login screen again; the user registers 13800000001 by phone with its SMS code");
        GameSession.pauseBetweenCalls();
        game.changeAccount();
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        screen.click("xy_login_tv_register");
        screen.click("xy_register_tv_phone");
        screen.type("xy_phoneregister_et_phone", "13800000001");
        screen.type("xy_phoneregister_et_pwd", "phone001");
        screen.click("xy_phoneregister_checkbox");
        screen.click("xy_phoneregister_tv_djyzm");
        // The second argument differs by flow in this run: 1 on phone register, 3 on password
        // reset, 2 on binding.
        GameSession.await("the SMS", () -> session.backend.smsCode("13800000001", "1") != null);
        // Read just after the SMS is seen, while the button still shows its countdown.
        step("the code button counts down: " + ((TextView) screen.view("xy_phoneregister_tv_djyzm")).getText()
                + "; the phone receives " + session.backend.smsCode("13800000001", "1"));
        screen.type("xy_phoneregister_et_yzm", session.backend.smsCode("13800000001", "1"));
        screen.click("xy_phoneregister_btn_reset");
        screen.awaitFinishToGame();
        session.awaitResult("changeAccount");

        step("changeAccount, forgot password: 13800000001 resets it with an SMS code and is logged in");
        GameSession.pauseBetweenCalls();
        game.changeAccount();
        screen = session.awaitSdkScreen();
        screen.click("xy_login_tv_wjpwd");
        screen.type("xy_resetpwd_et_phone", "13800000001");
        screen.click("xy_resetpwd_tv_djyzm");
        GameSession.await("the SMS", () -> session.backend.smsCode("13800000001", "3") != null);
        screen.type("xy_resetpwd_et_yzm", session.backend.smsCode("13800000001", "3"));
        screen.type("xy_resetpwd_et_pwd", "phone002");
        screen.click("xy_resetpwd_btn_reset");
        screen.awaitFinishToGame();
        session.awaitResult("changeAccount");

        step("changeAccount: the saved-account list; the user picks player01 and logs in");
        GameSession.pauseBetweenCalls();
        game.changeAccount();
        screen = session.awaitSdkScreen();
        // Opens the saved-account drop-down; performItemClick takes an adapter position, so count
        // - 1 is the last entry, which the step expects to be player01; an empty list would pass
        // -1.
        screen.click("xy_login_iv_popwindow");
        ListPopupWindow list = ShadowListPopupWindow.getLatestListPopupWindow();
        step("saved accounts: " + list.getListView().getAdapter().getCount());
        list.performItemClick(list.getListView().getAdapter().getCount() - 1);
        screen.click("xy_login_btn_login");
        screen.awaitFinishToGame();
        session.awaitResult("changeAccount");
    }

    private void floatBall() throws Exception {
        step("the float ball: a tap opens the personal centre, whose 切换账号 goes back to the game's login");
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        ((ImageView) decor.getChildAt(decor.getChildCount() - 1)).performClick();
        // The personal centre is a WebView inside the SDK's mXYWebWindow; Page fetches its URL
        // over HTTP to find the button's script.
        GameSession.Page centre = new GameSession.Page(GameSession.findWebView(XYBaseImpl.getInstance().mXYWebWindow));
        step("personal centre: " + centre.url);
        centre.tap("切换账号");
        // The button asks for confirmation in an AlertDialog, whose tv_ok is looked up in its
        // window.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getWindow().findViewById(JJUtils.getIDResId(game, "tv_ok")).performClick();
        // Recorded by the back-to-login listener from onCreate, not by a login call.
        session.awaitResult("backToLogin");
    }

    private void pages() throws Exception {
        step("login: the device account has no password, so the register screen; its pages");
        GameSession.pauseBetweenCalls();
        game.login();
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        screen.click("xy_register_tv_yhxy");
        step("user agreement: " + shadowOf(GameSession.findWebView(screen.activity.getWindow().getDecorView())).getLastLoadedUrl());
        // Returns from each document page to the register screen so the next link can be clicked.
        screen.click("xy_title_back");
        screen.click("xy_register_tv_yszc");
        step("privacy: " + shadowOf(GameSession.findWebView(screen.activity.getWindow().getDecorView())).getLastLoadedUrl());
        screen.click("xy_title_back");
        step("customer service, whose 切换账号 ends the SDK screen; then a login on the login screen");
        screen.click("xy_title_iv_kefu");
        WebView kefu = GameSession.findWebView(screen.activity.getWindow().getDecorView());
        step("customer service: " + shadowOf(kefu).getLastLoadedUrl());
        // The page's button ends the SDK screen; the SDK then starts a fresh login screen, awaited
        // next.
        new GameSession.Page(kefu).tap("切换账号");
        screen.awaitFinishToGame();
        screen = session.awaitSdkScreen();
        // Fields are left untouched; the click logs in with what the login screen already shows.
        screen.click("xy_login_btn_login");
        screen.awaitFinishToGame();
        session.awaitResult("login");
    }

    private void loginModes() throws Exception {
        // The parsed settings live in a static field of Platform, so reflection reads it with
        // get(null) and the object is changed in place.
        Field field = Platform.class.getDeclaredField("initParams");
        field.setAccessible(true);
        InitParams sys = (InitParams) field.get(null);

        step("XYgame_sys.json with loginType 3: login registers a random quick account");
        sys.setLoginType(3);
        GameSession.pauseBetweenCalls();
        game.login();
        session.awaitSdkScreen().awaitFinishToGame();
        session.awaitResult("login");
        // Put back at once so later logins use loginType 1; silentLogin below is reset the same
        // way.
        sys.setLoginType(1);

        step("XYgame_sys.json with silentLogin 1: silentSignIn logs the device in, no input");
        sys.setSilentLogin(1);
        GameSession.pauseBetweenCalls();
        game.silentSignIn();
        session.awaitSdkScreen().awaitFinishToGame();
        session.awaitResult("silentSignIn");
        sys.setSilentLogin(0);
    }

    private void afterLoginScreens() {
        step("the stand-in's init switches user_identify, mobile_bind and online_state on; the game starts again");
        // Switches are set between endGame and launchInitialised so the new init answer carries
        // them.
        session.endGame();
        session.backend.setSwitch("user_identify", "true");
        session.backend.setSwitch("mobile_bind", "true");
        session.backend.setSwitch("online_state", "true");
        game = session.launchInitialised();

        step("login: the saved account logs in by itself");
        GameSession.pauseBetweenCalls();
        game.login();
        session.awaitSdkScreen().awaitFinishToGame();
        session.awaitResult("login");

        step("the real-name screen; its tip links to the anti-addiction rules; a 14-year-old's name and id number");
        // No game call comes before this: the SDK starts the real-name screen itself after the
        // login finished.
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        TextView tip = (TextView) screen.view("xy_realname_ts1");
        Spanned text = (Spanned) tip.getText();
        // The link is the span over the tip's last character.
        text.getSpans(text.length() - 1, text.length(), ClickableSpan.class)[0].onClick(tip);
        // The link opens a view inside the screen, not an Activity, so the looper is idled before
        // looking it up.
        shadowOf(Looper.getMainLooper()).idle();
        View page = screen.view("xy_xyyx_main_fl_show");
        step("anti-addiction rules: " + shadowOf(GameSession.findWebView(page)).getLastLoadedUrl());
        page.findViewById(JJUtils.getIDResId(game, "xy_title_back")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.type("xy_realname_et_realname", "张小明");
        // The id is six digits, the birth date as yyyyMMdd exactly 14 years before today, then
        // four digits; passRealName also subtracts a day.
        String birth = LocalDate.now().minusYears(14).format(DateTimeFormatter.BASIC_ISO_DATE);
        screen.type("xy_realname_et_realnum", "110101" + birth + "1234");
        screen.click("xy_realname_btn_tjrz");
        screen.awaitFinishToGame();
        // The heartbeat is counted at the backend, not seen by the game; any count above zero will
        // do.
        GameSession.await("the heartbeat", () -> session.backend.requestCount("fatigue_online") > 0);
        step("the anti-addiction heartbeat reached the stand-in");

        step("then the bind-phone screen: code, then bind");
        screen = nextScreen();
        screen.type("xy_bindphone_et_phone", "13900000001");
        screen.click("xy_bind_txt_yzm");
        GameSession.await("the SMS", () -> session.backend.smsCode("13900000001", "2") != null);
        screen.type("xy_bindphone_et_yzm", session.backend.smsCode("13900000001", "2"));
        screen.click("xy_bindphone_btn_bind");
        // Copied to a local the lambda can read, since screen is reassigned.
        GameSession.SdkScreen bind = screen;
        // Only finishing is waited for; this screen's result is not passed to the game.
        GameSession.await("the bind", () -> bind.activity.isFinishing());
        step("bind phone: " + GameSession.latestToast());
    }

    private GameSession.Page payPage(GameSession.SdkScreen screen) throws Exception {
        // Fetches the HTML behind the WebView's last URL so runScripts can make its bridge calls.
        GameSession.Page page = new GameSession.Page(GameSession.findWebView(screen.activity.getWindow().getDecorView()));
        step("pay page: " + page.url);
        return page;
    }

    private void payReportsAndAdverts() throws Exception {
        step("pay 6 yuan: the anti-addiction check, the order, the pay page; the stand-in's billing says unpaid");
        GameSession.pauseBetweenCalls();
        game.pay(6);
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        // runScripts makes the page's XYModel calls, which end the pay screen with the backend
        // still reporting the order unpaid.
        payPage(screen).runScripts();
        screen.awaitFinishToGame();
        session.awaitResult("pay");

        step("pay 6 yuan again; this time the order is paid (as a test marks it)");
        GameSession.pauseBetweenCalls();
        // Cleared so awaitResult waits for this pay's answer instead of returning the previous pay
        // result at once.
        game.results.clear();
        game.pay(6);
        screen = session.awaitSdkScreen();
        // Marked after the screen opens, because the order is created on the way to it;
        // lastOrderNo is this pay's order.
        session.backend.markPaid(session.backend.lastOrderNo());
        payPage(screen).runScripts();
        screen.awaitFinishToGame();
        session.awaitResult("pay");

        step("pay 68 yuan: too much for a 14-year-old, so the anti-addiction dialog and no order");
        GameSession.pauseBetweenCalls();
        game.results.clear();
        game.pay(68);
        // No SDK screen is awaited: this pay is answered before any screen, then its dialog is
        // closed.
        session.awaitResult("pay");
        closeFatigueDialog("tv_dialog_no");

        step("role reports: create, enter, update, upgrade");
        for (String action : new String[]{"create", "enter", "update", "upgrade"}) {
            // The total expected after this report, taken before the call: with 0 earlier reports,
            // create waits for 1 and enter for 2.
            int count = session.backend.requestCount("collect_role") + 1;
            game.reportRole(action);
            GameSession.await("the role report", () -> session.backend.requestCount("collect_role") == count);
            step("role report: " + session.backend.lastRequest("collect_role").get("rinfo"));
        }

        step("an advert (rewarded video at site 1001), then the banner closed");
        GameSession.pauseBetweenCalls();
        game.showAdvert();
        // Returns on the first advert event of any kind, since each one is recorded under advert.
        session.awaitResult("advert");
        game.closeBanner();
    }

    private void closeFatigueDialog(String button) {
        // ShadowDialog keeps every dialog once shown, so isShowing filters out closed ones; the
        // loop below clicks the button on each dialog still open.
        GameSession.await("the anti-addiction dialog", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof FatigueDialog && dialog.isShowing()) {
                    return true;
                }
            }
            return false;
        });
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof FatigueDialog && dialog.isShowing()) {
                // Text and button are read before the click, which may dismiss the dialog.
                TextView text = dialog.findViewById(JJUtils.getIDResId(game, "tv_sprint_content"));
                TextView tap = dialog.findViewById(JJUtils.getIDResId(game, button));
                step("anti-addiction dialog: " + text.getText() + " -> " + tap.getText());
                tap.performClick();
            }
        }
    }

    private void antiAddiction() throws Exception {
        step("startGame: the heartbeat allows the 14-year-old and the timer is armed again");
        // Baseline taken before startGame, so the await needs a new heartbeat, not an earlier one.
        int count = session.backend.requestCount("fatigue_online");
        game.startGame();
        GameSession.await("the heartbeat", () -> session.backend.requestCount("fatigue_online") > count);

        step("outside the minors' play time (the stand-in says so), startGame gets the notice; 确定 goes back to login");
        // Only the backend's answer changes; the player is still the 14-year-old.
        session.backend.setMinorPlayAllowed(false);
        game.startGame();
        closeFatigueDialog("tv_dialog_no");
        // Recorded by the back-to-login listener from onCreate.
        session.awaitResult("backToLogin");

        step("a new unverified player, in the same process: later on the real-name screen, then startGame; 去实名 opens it again");
        // Pauses and clears results itself, then registers from the login screen because saved
        // accounts exist.
        session.registerFromTheLoginScreen("player04", "secret04");
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        // Leaves the screen without verifying, the state the following startGame relies on.
        screen.click("xy_realname_btn_yksw");
        screen.awaitFinishToGame();
        game.startGame();
        closeFatigueDialog("tv_dialog_ok");
        screen = session.awaitSdkScreen();
        // Prints whether the submit view is visible, showing that the real-name screen came back.
        step("the real-name screen again: " + screen.view("xy_realname_btn_tjrz").isShown());
        screen.click("xy_realname_btn_yksw");
        screen.awaitFinishToGame();
    }

    private void phoneChange() {
        step("changeAccount: a player registers 13655554444 by phone and passes real name; the bind screen shows the number locked");
        GameSession.pauseBetweenCalls();
        // Cleared so the awaitResult below waits for this changeAccount, not an earlier one.
        game.results.clear();
        game.changeAccount();
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        screen.click("xy_login_tv_register");
        session.registerByPhone(screen, "13655554444", "phone003");
        screen.awaitFinishToGame();
        session.awaitResult("changeAccount");
        // Age 30 gives a birth date 30 years and a day back; mobile_bind is still on, so the bind
        // screen follows.
        session.passRealName(30);
        screen = nextScreen();
        // The phone field already holds the registered number, so only the code button is clicked.
        screen.click("xy_bind_txt_yzm");
        GameSession.await("the SMS", () -> session.backend.smsCode("13655554444", "2") != null);
        step("获取验证码 for the locked " + ((TextView) screen.view("xy_bindphone_et_phone")).getText()
                + ": the phone receives " + session.backend.smsCode("13655554444", "2"));
        screen.type("xy_bindphone_et_yzm", session.backend.smsCode("13655554444", "2"));
        step("then " + ((TextView) screen.view("xy_bindphone_btn_bind")).getText());
        screen.click("xy_bindphone_btn_bind");
        GameSession.SdkScreen bind = screen;
        // Once the old number verifies the layout changes and the phone field is enabled again,
        // the cue to enter the new one.
        GameSession.await("the new number's layout", () -> bind.view("xy_bindphone_et_phone").isEnabled());
        step("the number is verified (" + GameSession.latestToast() + "); the new number 13655556666 gets its code, then "
                + ((TextView) screen.view("xy_bindphone_btn_bind")).getText());
        screen.type("xy_bindphone_et_phone", "13655556666");
        screen.click("xy_bind_txt_yzm");
        GameSession.await("the SMS", () -> session.backend.smsCode("13655556666", "2") != null);
        screen.type("xy_bindphone_et_yzm", session.backend.smsCode("13655556666", "2"));
        screen.click("xy_bindphone_btn_bind");
        // The same bind local as before; this time finishing marks the change done.
        GameSession.await("the bind", () -> bind.activity.isFinishing());
        step("phone change: " + GameSession.latestToast());
    }

    private void exit() {
        step("exit: the exit screen; cancel, then exit again and confirm");
        // Each exit is preceded by a pause so it is not dropped as a repeat of the previous call.
        GameSession.pauseBetweenCalls();
        game.exit();
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        // Cancel also finishes the exit screen, so it is handed back before the second exit.
        screen.click("xy_exit_btn_cancel");
        screen.awaitFinishToGame();
        GameSession.pauseBetweenCalls();
        game.exit();
        screen = session.awaitSdkScreen();
        screen.click("xy_exit_btn_exit");
        screen.awaitFinishToGame();
        session.awaitResult("exit");
    }
}
