/*
 * Reads the game's shipped asset configuration directly, without launching a game. MSDKInitManager
 * parses the SDK parameters and event settings, and GetGameConfig loads the game's ids. The last
 * two asserts show that GetGameConfig also stores the app id and mdid, because SDKDataConfig reads
 * them back from the context.
 */
package com.xy.sdk.mysdk.module.init;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.xy.sdk.mysdk.model.init.InitEvent;
import com.xy.sdk.mysdk.model.init.InitParams;
import com.xy.sdk.mysdk.model.init.SDKDataConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameConfigTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theShippedAssetsConfigureTheBuiltInSdk() {
        InitParams params = MSDKInitManager.getInstance().getMultiConfig(context, "key");
        assertEquals(100, params.getUsesdk());
        assertEquals(1, params.getUsePlatformExit());
        assertEquals(1, params.getLoginType());
        assertEquals(0, params.getSilentLogin());
        assertEquals("1", params.getIsPhonePermission());
        InitEvent event = MSDKInitManager.getInstance().getEventConfig(context);
        assertEquals("0", event.getIsEvent());
    }

    @Test
    public void gameConfigStoresTheIdsOfXYgameConfig() {
        // A null second argument is enough here; constructing the object is what loads and stores
        // the ids.
        GetGameConfig config = new GetGameConfig(context, null);
        assertEquals("1000001", config.getAppid());
        assertEquals("1", config.getCchid());
        assertEquals("xy_example_1", config.getMdid());
        assertEquals("1000001", SDKDataConfig.getAppID(context));
        assertEquals("xy_example_1", SDKDataConfig.getMDID(context));
    }
}
