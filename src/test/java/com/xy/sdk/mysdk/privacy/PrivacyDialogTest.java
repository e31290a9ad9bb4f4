/*
 * Shows the SDK's privacy AgreementDialog in a game that was launched but not initialised, and
 * checks its policy link and both of its buttons. After agreeing, a second showPrivacy shows no
 * dialog and still reports isGranted true. Declining finishes the game activity and reports no
 * privacy result. The view helper resolves ids through ResUtil against the latest showing dialog.
 */
package com.xy.sdk.mysdk.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.TextView;

import example.GameSession;
import example.GameTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PrivacyDialogTest extends GameTest {

    private String policyUrl;

    @Before
    public void setUp() throws Exception {
        game = session.launch();
        policyUrl = session.backend.url("user_service");
    }

    /**
     * Null unless the latest dialog is an AgreementDialog that is still showing.
     */
    private static AgreementDialog shownAgreement() {
        return ShadowDialog.getLatestDialog() instanceof AgreementDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (AgreementDialog) ShadowDialog.getLatestDialog() : null;
    }

    private TextView view(String id) {
        return shownAgreement().findViewById(ResUtil.getIdResId(game, id));
    }

    @Test
    public void theFirstTimeTheDialogLinksThePolicyAndAgreeingIsRemembered() {
        game.showPrivacy(policyUrl);
        assertEquals("同意", view("tv_dialog_ok").getText().toString());
        Spanned content = (Spanned) view("tv_sprint_content").getText();
        // The QMUITouchableSpan is found at the first character of 《隐私政策》; clicking it starts
        // PrivacyPolicyActivity with the policy URL.
        int link = content.toString().indexOf("《隐私政策》");
        content.getSpans(link, link + 1, QMUITouchableSpan.class)[0].onClick(view("tv_sprint_content"));
        Intent policy = shadowOf(game).getNextStartedActivity();
        // Robolectric does not run started intents, so the activity is built from the intent to
        // check the URL its WebView loaded.
        Activity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        assertEquals(policyUrl, shadowOf(GameSession.findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
        ViewGroup policyScreen = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Clicking the first child of the page's root view finishes the policy page.
        policyScreen.getChildAt(0).performClick();
        assertTrue(page.isFinishing());

        view("tv_dialog_ok").performClick();
        assertTrue(session.last("privacy").bundle.getBoolean("isGranted"));
        game.results.clear();
        // Resetting Robolectric's dialog record means shownAgreement can only find a dialog the
        // second showPrivacy opens.
        ShadowDialog.reset();
        game.showPrivacy(policyUrl);
        assertEquals(null, shownAgreement());
        assertTrue(session.last("privacy").bundle.getBoolean("isGranted"));
    }

    @Test
    public void decliningFinishesTheGameActivity() {
        game.showPrivacy(policyUrl);
        assertEquals("不同意", view("tv_dialog_no").getText().toString());
        view("tv_dialog_no").performClick();
        assertTrue(game.isFinishing());
        assertEquals(null, session.last("privacy"));
    }
}
