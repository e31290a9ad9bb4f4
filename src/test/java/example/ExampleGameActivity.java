package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.mysdk.XYGameSDK;
import com.xy.sdk.mysdk.api.callback.RealNameResultListener;
import com.xy.sdk.mysdk.api.callback.XYResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game's Activity, written as a game writes it: it initialises the SDK, makes one call
 * per job and forwards its results and lifecycle to XYGameSDK. What it receives is printed and
 * kept in results.
 */
public class ExampleGameActivity extends Activity {

    public static final String APPKEY = "xy-example-appkey";
    /** The address of the backend's init call; a real game keeps the compiled-in one. */
    public static final String EXTRA_INIT_URL = "init_url";

    /** One thing the game received from the SDK. */
    public static class Result {
        public final String call;
        public final int code;
        public final String msg;
        public final Bundle bundle;

        Result(String call, int code, String msg, Bundle bundle) {
            this.call = call;
            this.code = code;
            this.msg = msg;
            this.bundle = bundle;
        }

        @Override
        public String toString() {
            return call + (bundle != null ? " onSuccess " + bundle : " onFail " + code + " " + msg);
        }
    }

    public final List<Result> results = new ArrayList<>();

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

    private void receive(Result result) {
        System.out.println("[game] " + result);
        results.add(result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String initUrl = getIntent().getStringExtra(EXTRA_INIT_URL);
        if (initUrl != null) {
            ApiUrl.XYSDK_DEVICEINIT_URL = initUrl;
        }
        XYGameSDK.getInstance().initSDK(this, APPKEY, listener("initSDK"));
        XYGameSDK.getInstance().setBackToLoginListener(listener("backToLogin"));
        XYGameSDK.getInstance().realName(this, new RealNameResultListener() {
            @Override
            public void onRealNameResult(boolean isClose, boolean isOne, int age) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isClose", isClose);
                bundle.putBoolean("isOne", isOne);
                bundle.putInt("age", age);
                receive(new Result("realName", 0, null, bundle));
            }
        });
    }

    public void login() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XYGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XYGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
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
        XYGameSDK.getInstance().onDestroy();
        super.onDestroy();
    }
}
