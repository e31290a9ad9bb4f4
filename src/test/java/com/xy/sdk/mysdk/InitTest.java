/*
 * Tests initSDK against the session's backend. A good init sends a signed request carrying the
 * package, app id, mdid, os and a device id, fills ApiUrl's addresses from the reply, and builds
 * the game SDK and channel objects. The other tests send a wrong appkey, a reply with a bad sign
 * from a local server, and an empty appkey, and check that each fails without touching the
 * addresses or the backend.
 */
package com.xy.sdk.mysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.xy.sdk.gamesdk.module.manager.SdkManager;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.mysdk.api.BaseXYGameApi;
import com.xy.sdk.mysdk.api.gamesdk.GameSDK;
import com.zalbetix.group.XYChannel;

import example.ExampleGameActivity;
import example.GameSession;
import example.GameTest;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InitTest extends GameTest {

    @Test
    public void initSdkSendsASignedRequestFillsTheAddressesAndBuildsThePlatform() {
        ExampleGameActivity game = session.launchInitialised();
        // The launch already ran initSDK once; its listener result is checked here.
        assertEquals(0, session.last("initSDK").code);
        Map<String, String> init = session.backend.lastRequest("init");
        assertEquals(game.getPackageName(), init.get("pkg_name"));
        assertEquals("1000001", init.get("appid"));
        assertEquals("xy_example_1", init.get("mdid"));
        assertEquals("android", init.get("os"));
        assertFalse(init.get("dev_id").isEmpty());
        // The reply's api map fills ApiUrl, so the login and pay-centre addresses now point at the
        // backend.
        assertEquals(session.backend.url("user_login"), ApiUrl.XY_USER_LOGON);
        assertEquals(session.backend.url("pay_center"), ApiUrl.XY_PAY_CENTER);
        assertTrue(BaseXYGameApi.sdkapi instanceof GameSDK);
        assertTrue(SdkManager.getInstance.getChannel() instanceof XYChannel);
    }

    @Test
    public void aRefusedInitFailsWith203AndTheStandInsMsg() {
        ExampleGameActivity game = session.launchInitialised();
        // A second init with the wrong key is refused by the backend, and the listener gets 203
        // with the backend's msg.
        XYGameSDK.getInstance().initSDK(game, "not-the-appkey", game.listener("initSDK again"));
        ExampleGameActivity.Result result = session.awaitResult("initSDK again");
        assertEquals(203, result.code);
        assertEquals("签名错误", result.msg);
    }

    @Test
    public void anInitReplyWithAWrongSignFailsAndLeavesTheAddresses() throws Exception {
        ExampleGameActivity game = session.launchInitialised();
        // A one-off loopback server answers the init with sign "0" and a user_login address on
        // port 1, so any leak of that address into ApiUrl would show.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"sign\":\"0\",\"api\":{\"user_login\":"
                    + "\"http://127.0.0.1:1/user_login\",\"advert_info\":\"\",\"fatigue_online\":\"\",\"fatigue_pay\":\"\"}}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The init address is a mutable static, so the test points it at the local server.
        ApiUrl.XYSDK_DEVICEINIT_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/app/v1/init";
        XYGameSDK.getInstance().initSDK(game, ExampleGameActivity.APPKEY, game.listener("initSDK again"));
        ExampleGameActivity.Result result = session.awaitResult("initSDK again");
        // The server is stopped before the assertions, so a failing assert doesn't leave it
        // running.
        server.stop(0);
        assertEquals(203, result.code);
        assertEquals("签名错误", result.msg);
        // The rejected reply's addresses are not applied: the login address still points at the
        // backend, not at port 1.
        assertEquals(session.backend.url("user_login"), ApiUrl.XY_USER_LOGON);
    }

    @Test
    public void anEmptyAppkeyIsToastedAndSendsNothing() {
        ExampleGameActivity game = session.launchInitialised();
        // An empty appkey is refused on the client with a toast, and the init count stays at the
        // single request from the launch.
        XYGameSDK.getInstance().initSDK(game, "", game.listener("initSDK again"));
        GameSession.await("the toast", () -> "appkey为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, session.backend.requestCount("init"));
    }
}
