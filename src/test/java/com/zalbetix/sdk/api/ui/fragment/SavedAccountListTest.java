/*
 * setUp logs player01 in, switches account to register player02, then switches account again and
 * opens the saved-account popup. Each test therefore starts with two saved accounts and the list
 * showing. The tests pick or delete a row and check the login form, the login result and the list
 * BaseCache keeps.
 */
package com.zalbetix.sdk.api.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.xy.sdk.data.BaseCache;
import com.zalbetix.sdk.api.utils.JJUtils;

import example.GameSession;
import example.GameTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/**
 * The login screen's list of saved accounts, after two players logged in on this device.
 */
public class SavedAccountListTest extends GameTest {

    private GameSession.SdkScreen login;

    @Before
    public void setUp() throws Exception {
        game = session.launchInitialised();
        session.registerAndLogin("player01", "secret01");
        GameSession.pauseBetweenCalls();
        game.changeAccount();
        GameSession.SdkScreen screen = session.awaitSdkScreen();
        screen.click("xy_login_tv_register");
        GameSession.register(screen, "player02", "secret02");
        screen.awaitFinishToGame();
        // Waiting for the switch result and then clearing it keeps the tests' awaitResult from
        // reading this one.
        session.awaitResult("changeAccount");
        game.results.clear();
        GameSession.pauseBetweenCalls();
        game.changeAccount();
        login = session.awaitSdkScreen();
        login.click("xy_login_iv_popwindow");
    }

    @Test
    public void pickingASavedAccountFillsTheFormAndLogsItIn() {
        ListPopupWindow list = ShadowListPopupWindow.getLatestListPopupWindow();
        // Row 0 is player02 and row 1 is player01, as the delete test shows when deleting row 0
        // leaves player01.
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
        // The row's delete icon only opens a confirmation dialog; the list still holds two
        // accounts until its left button is clicked.
        row.findViewById(JJUtils.getIDResId(game, "xy_item_editpop_iv")).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(2, BaseCache.CACHE.getPREAllLogin().size());
        confirm.findViewById(JJUtils.getIDResId(game, "xy_dialog_msg_btn_left")).performClick();
        assertEquals(1, BaseCache.CACHE.getPREAllLogin().size());
        assertEquals("player01", BaseCache.CACHE.getPREAllLogin().get(0).optString("user_name"));
        // The popup's adapter shrinks to one row along with the cache.
        assertEquals(1, list.getListView().getAdapter().getCount());
    }
}
