package com.zalbetix.sdk.api.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.xy.sdk.data.BaseCache;
import com.zalbetix.sdk.api.utils.JJUtils;

import example.ExampleGameActivity;
import example.ExampleGameApplication;
import example.GameSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/**
 * The login screen's list of saved accounts, after two players logged in on this device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGameApplication.class)
public class SavedAccountListTest {

    private GameSession session;
    private ExampleGameActivity game;
    private GameSession.SdkScreen login;

    @Before
    public void setUp() throws Exception {
        session = new GameSession();
        game = session.launchInitialised();
        session.registerAndLogin("player01", "secret01");
        GameSession.pauseBetweenCalls();
        game.changeAccount();
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        screen.click("xy_login_tv_register");
        screen.type("xy_register_et_user", "player02");
        screen.type("xy_register_et_pwd", "secret02");
        screen.click("xy_register_checkbox");
        screen.click("xy_register_btn_login");
        screen.awaitFinishToGame();
        session.awaitResult("changeAccount");
        game.results.clear();
        GameSession.pauseBetweenCalls();
        game.changeAccount();
        login = session.awaitSdkScreen();
        login.click("xy_login_iv_popwindow");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void pickingASavedAccountFillsTheFormAndLogsItIn() {
        ListPopupWindow list = ShadowListPopupWindow.getLatestListPopupWindow();
        assertEquals(2, list.getListView().getAdapter().getCount());
        list.performItemClick(1);
        assertEquals("player01", ((TextView) login.view("xy_login_et_user")).getText().toString());
        login.click("xy_login_btn_login");
        login.awaitFinishToGame();
        assertTrue(session.awaitResult("changeAccount").bundle.getString("login_uinfo").contains("player01"));
    }

    @Test
    public void deletingASavedAccountAsksFirstThenDropsIt() {
        ListPopupWindow list = ShadowListPopupWindow.getLatestListPopupWindow();
        View row = list.getListView().getAdapter().getView(0, null, list.getListView());
        row.findViewById(JJUtils.getIDResId(game, "xy_item_editpop_iv")).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(2, BaseCache.CACHE.getPREAllLogin().size());
        confirm.findViewById(JJUtils.getIDResId(game, "xy_dialog_msg_btn_left")).performClick();
        assertEquals(1, BaseCache.CACHE.getPREAllLogin().size());
        assertEquals("player01", BaseCache.CACHE.getPREAllLogin().get(0).optString("user_name"));
        assertEquals(1, list.getListView().getAdapter().getCount());
    }
}
