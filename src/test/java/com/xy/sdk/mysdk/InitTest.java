package com.xy.sdk.mysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xy.sdk.gamesdk.module.manager.SdkManager;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.mysdk.api.BaseXYGameApi;
import com.xy.sdk.mysdk.api.gamesdk.GameSDK;
import com.zalbetix.group.XYChannel;

import example.ExampleGameActivity;
import example.GameSession;
import example.GameTest;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InitTest extends GameTest {

    @Test
    public void initSdkSendsASignedRequestFillsTheAddressesAndBuildsThePlatform() {
        ExampleGameActivity game = session.launchInitialised();
        assertEquals(0, session.last("initSDK").code);
        Map<String, String> init = session.backend.lastRequest("init");
        assertEquals(game.getPackageName(), init.get("pkg_name"));
        assertEquals("1000001", init.get("appid"));
        assertEquals("xy_example_1", init.get("mdid"));
        assertEquals("android", init.get("os"));
        assertFalse(init.get("dev_id").isEmpty());
        assertEquals(session.backend.url("user_login"), ApiUrl.XY_USER_LOGON);
        assertEquals(session.backend.url("pay_center"), ApiUrl.XY_PAY_CENTER);
        assertTrue(BaseXYGameApi.sdkapi instanceof GameSDK);
        assertTrue(SdkManager.getInstance.getChannel() instanceof XYChannel);
    }

    @Test
    public void aRefusedInitFailsWith203AndTheStandInsMsg() {
        ExampleGameActivity game = session.launchInitialised();
        XYGameSDK.getInstance().initSDK(game, "not-the-appkey", game.listener("initSDK again"));
        ExampleGameActivity.Result result = session.awaitResult("initSDK again");
        assertEquals(203, result.code);
        assertEquals("签名错误", result.msg);
    }

    @Test
    public void anEmptyAppkeyIsToastedAndSendsNothing() {
        ExampleGameActivity game = session.launchInitialised();
        XYGameSDK.getInstance().initSDK(game, "", game.listener("initSDK again"));
        GameSession.await("the toast", () -> "appkey为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, session.backend.requestCount("init"));
    }
}
