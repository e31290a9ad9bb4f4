package example;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.xy.sdk.mysdk.XYGameSDK;
import com.zalbetix.sdk.api.ui.XYBaseImpl;
import com.zalbetix.sdk.api.utils.JJUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.function.BooleanSupplier;

import backend.VendorBackend;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the example game under Robolectric against the stand-in backend, and drives the SDK's
 * screens as a user does: what the example's README command and the job tests share.
 */
public class GameSession {

    public final VendorBackend backend;
    public ActivityController<ExampleGameActivity> controller;
    public ExampleGameActivity game;

    /** Robolectric restarts its clock for each test; a device's clock only goes forward. */
    private static long clockAtLastClose;

    public GameSession() throws Exception {
        backend = VendorBackend.start(ExampleGameActivity.APPKEY);
        long now = SystemClock.elapsedRealtime();
        if (now <= clockAtLastClose) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockAtLastClose - now + 1000));
        }
    }

    /** Starts the game, whose onCreate initialises the SDK against the stand-in. */
    public ExampleGameActivity launch() {
        XYGameSDK.instance = null;
        Intent intent = new Intent().putExtra(ExampleGameActivity.EXTRA_INIT_URL, backend.initUrl());
        controller = Robolectric.buildActivity(ExampleGameActivity.class, intent).setup();
        game = controller.get();
        return game;
    }

    /** Starts the game and waits for initSDK's answer. */
    public ExampleGameActivity launchInitialised() {
        launch();
        awaitResult("initSDK");
        return game;
    }

    /**
     * Ends the game once the login bar has closed itself (after 3 s). A game started next starts
     * as in a new process: the login bar the SDK keeps for the game Activity is let go with it.
     */
    public void endGame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        if (controller != null && !game.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        XYBaseImpl.getInstance().myDialog = null;
        clockAtLastClose = SystemClock.elapsedRealtime();
    }

    public void close() {
        endGame();
        backend.stop();
    }

    /**
     * Lets half a second of real time pass: the SDK drops a second login, pay or account call
     * made sooner, as a double tap.
     */
    public static void pauseBetweenCalls() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until done holds (HTTP answers arrive from other threads). */
    public static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The first login of a new player: the SDK opens on register and the user registers. */
    public ExampleGameActivity.Result registerAndLogin(String name, String password) {
        game.login();
        SdkScreen screen = awaitSdkScreen();
        register(screen, name, password);
        screen.awaitFinishToGame();
        return awaitResult("login");
    }

    /** With saved accounts the login opens on the login screen; the user goes on to register. */
    public ExampleGameActivity.Result registerFromTheLoginScreen(String name, String password) {
        pauseBetweenCalls();
        game.results.clear();
        game.login();
        SdkScreen screen = awaitSdkScreen();
        screen.click("xy_login_tv_register");
        register(screen, name, password);
        screen.awaitFinishToGame();
        return awaitResult("login");
    }

    /** On the register screen the user types a name and a password, agrees and registers. */
    public static void register(SdkScreen screen, String name, String password) {
        screen.type("xy_register_et_user", name);
        screen.type("xy_register_et_pwd", password);
        screen.click("xy_register_checkbox");
        screen.click("xy_register_btn_login");
    }

    /** From the register screen the user registers mobile by phone, with the SMS code it receives. */
    public void registerByPhone(SdkScreen screen, String mobile, String password) {
        screen.click("xy_register_tv_phone");
        screen.type("xy_phoneregister_et_phone", mobile);
        screen.type("xy_phoneregister_et_pwd", password);
        screen.click("xy_phoneregister_checkbox");
        screen.click("xy_phoneregister_tv_djyzm");
        await("the SMS", () -> backend.smsCode(mobile, "1") != null);
        screen.type("xy_phoneregister_et_yzm", backend.smsCode(mobile, "1"));
        screen.click("xy_phoneregister_btn_reset");
    }

    /**
     * Fills the real-name screen the SDK opens after a login (init switch user_identify) with a
     * player of this age.
     */
    public void passRealName(int age) {
        SdkScreen screen = awaitSdkScreen();
        screen.type("xy_realname_et_realname", "张小明");
        String birth = LocalDate.now().minusYears(age).minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        screen.type("xy_realname_et_realnum", "110101" + birth + "1234");
        screen.click("xy_realname_btn_tjrz");
        screen.awaitFinishToGame();
    }

    /** The newest result of call the game has received, waiting for one if there is none yet. */
    public ExampleGameActivity.Result awaitResult(String call) {
        await("the game's " + call + " result", () -> last(call) != null);
        return last(call);
    }

    public ExampleGameActivity.Result last(String call) {
        for (int i = game.results.size() - 1; i >= 0; i--) {
            if (game.results.get(i).call.equals(call)) {
                return game.results.get(i);
            }
        }
        return null;
    }

    /** The next SDK screen the game was asked to start for a result, as Android starts it. */
    public SdkScreen awaitSdkScreen() {
        ShadowActivity shadow = shadowOf(game);
        await("an SDK screen", () -> {
            while (shadow.peekNextStartedActivityForResult() != null
                    && shadow.peekNextStartedActivityForResult().requestCode < 0) {
                shadow.getNextStartedActivityForResult();
            }
            return shadow.peekNextStartedActivityForResult() != null;
        });
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        return new SdkScreen(started.intent, started.requestCode);
    }

    public static View view(Activity activity, String id) {
        View view = activity.findViewById(JJUtils.getIDResId(activity, id));
        assertNotNull("view " + id, view);
        return view;
    }

    /** Taps the view, a second after whatever came before, as a user does. */
    public static void click(Activity activity, String id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view(activity, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    /** The text of the newest toast, plain or drawn by the SDK's own toast layout. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(JJUtils.getIDResId(toast.getView().getContext(), "xy_toast_txt"));
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The stand-in's page a WebView was asked to load, fetched as the WebView would; its calls of
     * the SDK's "XYModel" bridge are made as its script and buttons make them.
     */
    public static class Page {
        private static final Pattern CALL = Pattern.compile("XYModel\\.(\\w+)\\(('([^']*)')?\\)");
        public final WebView webView;
        public final String url;
        public final String html;

        public Page(WebView webView) throws IOException {
            this.webView = webView;
            url = shadowOf(webView).getLastLoadedUrl();
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                html = response.body().string();
            }
        }

        /** Runs the page's own scripts. */
        public void runScripts() throws Exception {
            Matcher script = Pattern.compile("<script>(.*?)</script>").matcher(html);
            while (script.find()) {
                call(script.group(1));
            }
        }

        /** Taps the page's button labelled label. */
        public void tap(String label) throws Exception {
            Matcher button = Pattern.compile("onclick=\"([^\"]*)\">" + label + "<").matcher(html);
            if (!button.find()) {
                fail("no button " + label + " on " + url);
            }
            call(button.group(1));
        }

        private void call(String js) throws Exception {
            Object bridge = shadowOf(webView).getJavascriptInterface("XYModel");
            Matcher call = CALL.matcher(js);
            while (call.find()) {
                for (Method method : bridge.getClass().getMethods()) {
                    if (method.getName().equals(call.group(1))) {
                        if (call.group(2) == null) {
                            method.invoke(bridge);
                        } else {
                            method.invoke(bridge, call.group(3));
                        }
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** An SDK screen (XYYXActivity, or XYPayActivity) started for a result by the game. */
    public class SdkScreen {
        public final Intent request;
        public final int requestCode;
        public final ActivityController<? extends Activity> controller;
        public final Activity activity;

        SdkScreen(Intent request, int requestCode) {
            this.request = request;
            this.requestCode = requestCode;
            try {
                controller = Robolectric.buildActivity(
                        Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request).setup();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
        }

        public void click(String id) {
            GameSession.click(activity, id);
        }

        public void type(String id, String text) {
            GameSession.type(activity, id, text);
        }

        public View view(String id) {
            return GameSession.view(activity, id);
        }

        /** Waits for the screen to finish and hands its result to the game, as Android does. */
        public void awaitFinishToGame() {
            await("the SDK screen to finish", activity::isFinishing);
            ShadowActivity shadow = shadowOf(activity);
            shadowOf(game).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
