/*
 * Checks the role reports and advert requests the example game makes after login, and that both
 * are refused with a toast before login. Role reports are checked through the collect_role
 * requests the backend records, parsing each request's rinfo field as JSON. The advert tests read
 * the "advert" result the game receives; one of them points ApiUrl.XY_ADVERT_INFO at a page and
 * then at a closed address to force the two failure messages. The last advert test calls
 * XYGameSDK.Advertising directly with its own listener.
 */
package com.xy.sdk.mysdk;

import static org.junit.Assert.assertEquals;

import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.mysdk.api.callback.XYAdResultListener;

import org.json.JSONObject;

import example.ExampleGameActivity;
import example.GameSession;
import example.GameTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RoleReportAndAdvertTest extends GameTest {

    @Before
    public void setUp() throws Exception {
        game = session.launchInitialised();
    }

    @Test
    public void eachRoleReportReachesTheStandInWithItsActionAndTheGamesFields() throws Exception {
        session.registerAndLogin("player01", "secret01");
        // Each pair is the name the game passes to reportRole and the action expected in rinfo;
        // only "upgrade" is sent under another word, "up_level".
        String[][] calls = {{"create", "create"}, {"enter", "enter"}, {"update", "update"}, {"upgrade", "up_level"}};
        for (int i = 0; i < calls.length; i++) {
            game.reportRole(calls[i][0]);
            // Each pass adds one collect_role request, so waiting for exactly i + 1 (1, 2, 3, then
            // 4) keeps lastRequest from returning the previous report; the final local is what the
            // lambda can capture.
            int count = i + 1;
            GameSession.await("the role report", () -> session.backend.requestCount("collect_role") == count);
            JSONObject rinfo = new JSONObject(session.backend.lastRequest("collect_role").get("rinfo"));
            assertEquals(calls[i][1], rinfo.getString("action"));
            // The role name comes from the game's own fields and is the same in every report.
            assertEquals("勇者", rinfo.getString("roleName"));
        }
    }

    @Test
    public void withoutALoginARoleReportIsToastedAndSendsNothing() {
        game.reportRole("create");
        // Read without waiting, so reportRole is expected to have shown the toast by the time it
        // returns.
        assertEquals("用户未登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, session.backend.requestCount("collect_role"));
    }

    @Test
    public void anAdvertRequestReachesTheAdModuleWhichHasNoAd() {
        session.registerAndLogin("player01", "secret01");
        GameSession.pauseBetweenCalls();
        game.showAdvert();
        ExampleGameActivity.Result result = session.awaitResult("advert");
        // The backend has no ad to give, so the game's listener reports onAdLoadFail with type 2,
        // for the site id 1001 that the game sent.
        assertEquals("onAdLoadFail", result.bundle.getString("event"));
        assertEquals(2, result.bundle.getInt("type"));
        assertEquals("1001", session.backend.lastRequest("advert_info").get("site_id"));
        game.closeBanner();
    }

    @Test
    public void anAdvertRequestThatFailsOrGetsAPageInsteadOfJsonReportsOnFail() {
        session.registerAndLogin("player01", "secret01");
        // The user_agreement URL answers with a page rather than JSON, which gives code 203 and
        // the "server return value error" message.
        ApiUrl.XY_ADVERT_INFO = session.backend.url("user_agreement");
        GameSession.pauseBetweenCalls();
        game.showAdvert();
        ExampleGameActivity.Result result = session.awaitResult("advert");
        assertEquals(203, result.code);
        assertEquals("服务器返回值错误", result.msg);
        ApiUrl.XY_ADVERT_INFO = "http://127.0.0.1:1/advert_info";
        GameSession.pauseBetweenCalls();
        game.showAdvert();
        // Both answers are failures, so the new one is told apart by being a different Result
        // object from the first.
        GameSession.await("the failure", () -> session.last("advert") != result);
        assertEquals("服务器请求失败", session.last("advert").msg);
    }

    @Test
    public void anAdCallbackThatThrowsIsCalledOnce() {
        session.registerAndLogin("player01", "secret01");
        GameSession.pauseBetweenCalls();
        // A one-element array gives the anonymous listener a counter it can change.
        int[] loadFails = {0};
        XYGameSDK.getInstance().Advertising(game, "1001", "2", "1", new XYAdResultListener() {
            @Override
            public void onAdLoadFail(int type) {
                loadFails[0]++;
                // Throwing from the game's handler checks that the SDK does not deliver the load
                // failure a second time afterwards.
                throw new IllegalStateException("the game's handler fails");
            }

            @Override public void onAdLoadSuccess(int type) { }
            @Override public void onAdClicked(int type) { }
            @Override public void onAdClose(int type) { }
            @Override public void onAdShow(int type) { }
            @Override public void onAdFail(int type) { }
            @Override public void onAdLeave(int type) { }
            @Override public void onRewarded() { }
            @Override public void onFail(int code, String msg) { }
        });
        GameSession.await("the ad module's answer", () -> loadFails[0] > 0);
        // The pause leaves time for any repeated callback to arrive before the count is checked as
        // exactly one.
        GameSession.pauseBetweenCalls();
        assertEquals(1, loadFails[0]);
    }

    @Test
    public void withoutALoginAnAdvertIsToastedAndSendsNothing() {
        game.showAdvert();
        // Neither the toast nor an advert_info request may come from a game without a login.
        GameSession.await("the toast", () -> "请登录之后再请求广告".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, session.backend.requestCount("advert_info"));
    }
}
