package com.xy.sdk.mysdk;

import static org.junit.Assert.assertEquals;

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
        String[][] calls = {{"create", "create"}, {"enter", "enter"}, {"update", "update"}, {"upgrade", "up_level"}};
        for (int i = 0; i < calls.length; i++) {
            game.reportRole(calls[i][0]);
            int count = i + 1;
            GameSession.await("the role report", () -> session.backend.requestCount("collect_role") == count);
            JSONObject rinfo = new JSONObject(session.backend.lastRequest("collect_role").get("rinfo"));
            assertEquals(calls[i][1], rinfo.getString("action"));
            assertEquals("勇者", rinfo.getString("roleName"));
        }
    }

    @Test
    public void withoutALoginARoleReportIsToastedAndSendsNothing() {
        game.reportRole("create");
        assertEquals("用户未登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, session.backend.requestCount("collect_role"));
    }

    @Test
    public void anAdvertRequestReachesTheAdModuleWhichHasNoAd() {
        session.registerAndLogin("player01", "secret01");
        GameSession.pauseBetweenCalls();
        game.showAdvert();
        ExampleGameActivity.Result result = session.awaitResult("advert");
        assertEquals("onAdLoadFail", result.bundle.getString("event"));
        assertEquals(2, result.bundle.getInt("type"));
        assertEquals("1001", session.backend.lastRequest("advert_info").get("site_id"));
        game.closeBanner();
    }

    @Test
    public void withoutALoginAnAdvertIsToastedAndSendsNothing() {
        game.showAdvert();
        GameSession.await("the toast", () -> "请登录之后再请求广告".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, session.backend.requestCount("advert_info"));
    }
}
