/*
 * Runs under Robolectric with ExampleGameApplication, whose onCreate has already called initApp
 * before the test starts, so the test only reads what that call left in Platform's statics and in
 * SDKDataConfig. The expected values are those the shipped asset configuration gives.
 */
package com.xy.sdk.mysdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.xy.sdk.mysdk.model.init.SDKDataConfig;

import example.ExampleGameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The game's Application.onCreate calls initApp once per process (this class runs in a JVM of its
 * own).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGameApplication.class)
public class InitAppTest {

    @Test
    public void initAppReadsTheAssetsAndStoresTheOaid() {
        assertEquals(100, Platform.initParams.getUsesdk());
        assertEquals(1, Platform.initParams.getLoginType());
        assertEquals("0", Platform.initEvent.getIsEvent());
        // initApp must also have stored a non-empty OAID for the application context.
        assertFalse(SDKDataConfig.getOIAD(RuntimeEnvironment.getApplication()).isEmpty());
    }
}
