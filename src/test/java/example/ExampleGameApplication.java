package example;

import android.app.Application;

import com.xy.sdk.mysdk.XYGameSDK;

/**
 * The example game's Application: the SDK reads its configuration here, first of all.
 */
public class ExampleGameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        XYGameSDK.getInstance().initApp(this);
    }
}
