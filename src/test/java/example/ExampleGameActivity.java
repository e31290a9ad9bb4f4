/*
 * Acts as a game's main Activity around the XYGameSDK singleton. onCreate can point the SDK's
 * device-init address at the one in an Intent extra, then initialises the SDK and registers the
 * back-to-login, switch-account and real-name callbacks. Each public job method makes one SDK call
 * and passes a listener from listener(call), which tags every success or failure with that call
 * name. Every callback funnels through receive, which prints the Result and appends it to the
 * results list that drivers poll. Each lifecycle callback is passed on to the SDK.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.mysdk.XYGameSDK;
import com.xy.sdk.mysdk.api.callback.RealNameResultListener;
import com.xy.sdk.mysdk.api.callback.XYAdResultListener;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.SDKConstant;
import com.xy.sdk.mysdk.model.pay.MPayInfo;
import com.xy.sdk.mysdk.privacy.PrivatyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The example game's Activity, written as a game writes it: it initialises the SDK, makes one call
 * per job and forwards its results and lifecycle to XYGameSDK. What it receives is printed and
 * kept in results.
 */
public class ExampleGameActivity extends Activity {

    /**
     * Passed to initSDK; GameSession starts its backend with this same key, so the two stay in
     * step.
     */
    public static final String APPKEY = "xy-example-appkey";
    /** The address of the backend's init call; a real game keeps the compiled-in one. */
    public static final String EXTRA_INIT_URL = "init_url";

    /** One thing the game received from the SDK. */
    public static class Result {
        /**
         * Exact name given to listener or passed to receive; GameSession.last matches it with
         * equals, so a misspelt name is never found.
         */
        public final String call;
        /**
         * 0 for every success recorded here; on failure, the SDK's code as given.
         */
        public final int code;
        public final String msg;
        /**
         * Non-null only for onSuccess. toString tells the two cases apart by this field, not by
         * code, because onFail may report a code of 0.
         */
        public final Bundle bundle;

        Result(String call, int code, String msg, Bundle bundle) {
            this.call = call;
            this.code = code;
            this.msg = msg;
            this.bundle = bundle;
        }

        @Override
        public String toString() {
            // A failed pay with code 3 and message x prints as "pay onFail 3 x"; an onSuccess
            // whose bundle is null would also print as onFail 0 null.
            return call + (bundle != null ? " onSuccess " + bundle : " onFail " + code + " " + msg);
        }
    }

    /**
     * Grows in order of arrival and is never trimmed here; drivers clear it when they need a fresh
     * answer to a call made before.
     */
    public final List<Result> results = new ArrayList<>();

    /**
     * A new listener per call; both branches record under the same name, so a job's success and
     * failure are looked up alike.
     */
    public XYResultListener listener(final String call) {
        return new XYResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                receive(new Result(call, 0, null, bundle));
            }

            @Override
            public void onFail(int code, String message) {
                receive(new Result(call, code, message, null));
            }
        };
    }

    /**
     * The one sink for SDK answers: prints with the "[game]" prefix, then records.
     */
    private void receive(Result result) {
        System.out.println("[game] " + result);
        results.add(result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on a launch without the extra, which leaves ApiUrl's address as it is; the
        // assignment comes before initSDK, the call that address is for.
        String initUrl = getIntent().getStringExtra(EXTRA_INIT_URL);
        if (initUrl != null) {
            ApiUrl.XYSDK_DEVICEINIT_URL = initUrl;
        }
        XYGameSDK.getInstance().initSDK(this, APPKEY, listener("initSDK"));
        // Registered right after init, before any login, so returns to login that the SDK starts
        // on its own are recorded as backToLogin or switchAccount.
        XYGameSDK.getInstance().setBackToLoginListener(listener("backToLogin"));
        XYGameSDK.getInstance().setSwitchAccountListener(listener("switchAccount"));
        XYGameSDK.getInstance().realName(this, new RealNameResultListener() {
            @Override
            public void onRealNameResult(boolean isClose, boolean isOne, int age) {
                // This listener has no failure path; each answer is recorded as a success, with
                // the three values stored under their parameter names.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isClose", isClose);
                bundle.putBoolean("isOne", isOne);
                bundle.putInt("age", age);
                receive(new Result("realName", 0, null, bundle));
            }
        });
    }

    /** The privacy agreement a game shows before anything else. */
    public void showPrivacy(String policyUrl) {
        PrivatyUtil.privacyDialog(this, policyUrl, new PrivatyUtil.privacyDialogCallBack() {
            @Override
            public void requirePermission(boolean isGranted) {
                // Recorded as a success under privacy whether or not permission was granted; only
                // the bundle's flag tells the two apart.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isGranted", isGranted);
                receive(new Result("privacy", 0, null, bundle));
            }
        });
    }

    public void login() {
        // Each account call hands this Activity to the SDK, which starts its screen for a result;
        // onActivityResult below carries the answer back.
        XYGameSDK.getInstance().login(this, listener("login"));
    }

    public void silentSignIn() {
        XYGameSDK.getInstance().silentSignIn(this, listener("silentSignIn"));
    }

    public void changeAccount() {
        XYGameSDK.getInstance().changeAccount(this, listener("changeAccount"));
    }

    public void exit() {
        XYGameSDK.getInstance().exit(this, listener("exit"));
    }

    /** Buys 60 diamonds for amount yuan. */
    public void pay(float amount) {
        // Only the amount varies between calls; role, server and product fields are fixed, and
        // pay(6) sends 6.0 as the amount.
        MPayInfo info = new MPayInfo();
        info.setDmoney(amount);
        info.setCurrenty("CNY");
        // The order id is the prefix plus the current time in milliseconds, so two pays in the
        // same millisecond would share one.
        info.setDoid("game-order-" + System.currentTimeMillis());
        info.setDrid("role-1");
        info.setDrname("勇者");
        info.setDrlevel(12);
        info.setDsid("1");
        info.setDsname("一区");
        info.setProductId("diamond60");
        info.setProductName("60钻石");
        info.setProductNum(60);
        info.setProductDesc("60钻石礼包");
        XYGameSDK.getInstance().pay(this, info, listener("pay"));
    }

    public void startGame() {
        // Takes no listener; its effects reach the game only through the listeners registered in
        // onCreate, such as backToLogin.
        XYGameSDK.getInstance().startGame();
    }

    /** The role report of a game: action is create, enter, update or upgrade. */
    public void reportRole(String action) {
        // Every action sends this same map; the level goes as the string "12" because the map
        // holds only strings.
        HashMap<String, String> role = new HashMap<>();
        role.put(SDKConstant.SUBMIT_SERVER_ID, "1");
        role.put(SDKConstant.SUBMIT_SERVER_NAME, "一区");
        role.put(SDKConstant.SUBMIT_ROLE_ID, "role-1");
        role.put(SDKConstant.SUBMIT_ROLE_NAME, "勇者");
        role.put(SDKConstant.SUBMIT_ROLE_LEVEL, "12");
        // Any action other than create, enter or update, a misspelt one included, goes to
        // upgradeRoleInfo; a null action throws at equals.
        if (action.equals("create")) {
            XYGameSDK.getInstance().createRoleInfo(role);
        } else if (action.equals("enter")) {
            XYGameSDK.getInstance().enterGameInfo(role);
        } else if (action.equals("update")) {
            XYGameSDK.getInstance().fixRoleNameInfo(role);
        } else {
            XYGameSDK.getInstance().upgradeRoleInfo(role);
        }
    }

    /** Asks for a rewarded video (ad type 2) at ad site 1001. */
    public void showAdvert() {
        // Every ad event is recorded as a success under advert, its name and ad type in the
        // bundle; only onFail records a failure, so the first event of any kind answers an await
        // on advert.
        XYGameSDK.getInstance().Advertising(this, "1001", "2", "1", new XYAdResultListener() {
            private void report(String event, int type) {
                Bundle bundle = new Bundle();
                bundle.putString("event", event);
                bundle.putInt("type", type);
                receive(new Result("advert", 0, null, bundle));
            }

            @Override
            public void onAdLoadSuccess(int type) {
                report("onAdLoadSuccess", type);
            }

            @Override
            public void onAdLoadFail(int type) {
                report("onAdLoadFail", type);
            }

            @Override
            public void onAdClicked(int type) {
                report("onAdClicked", type);
            }

            @Override
            public void onAdClose(int type) {
                report("onAdClose", type);
            }

            @Override
            public void onAdShow(int type) {
                report("onAdShow", type);
            }

            @Override
            public void onAdFail(int type) {
                report("onAdFail", type);
            }

            @Override
            public void onAdLeave(int type) {
                report("onAdLeave", type);
            }

            @Override
            public void onRewarded() {
                // onRewarded carries no type, so 0 is stored in its place.
                report("onRewarded", 0);
            }

            @Override
            public void onFail(int code, String msg) {
                receive(new Result("advert", code, msg, null));
            }
        });
    }

    public void closeBanner() {
        // No listener here, so nothing is recorded.
        XYGameSDK.getInstance().onBannerClose();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this the SDK screens started for a result never get their answer;
        // GameSession.awaitFinishToGame reaches it through Robolectric.
        XYGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers go to the SDK after the framework's own handling.
        XYGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start-side and pause-side forwarder calls super first, then the SDK.
        XYGameSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XYGameSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XYGameSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        XYGameSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        XYGameSDK.getInstance().onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XYGameSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Reversed here: the SDK is told before super.onDestroy, while the Activity is still
        // whole.
        XYGameSDK.getInstance().onDestroy();
        super.onDestroy();
    }
}
