/*
 * Feeds the game's onRequestPermissionsResult a storage result under request code 3003 and checks
 * what the SDK does with it. A denial shows an alert whose negative button opens the app's
 * settings page for a result. A grant runs init again and reports initSDK once more.
 */
package com.xy.sdk.mysdk.module.xypermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import example.GameTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Permission results the game forwards from its Activity (XYgame_sys.json asks for storage only).
 */
public class PermissionResultTest extends GameTest {

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() throws Exception {
        game = session.launchInitialised();
    }

    @Test
    public void aDeniedPermissionAsksForItAndOpensTheAppsSettings() {
        // A denial brings up an alert whose message starts with "程序需要开启所有权限".
        game.onRequestPermissionsResult(3003, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("程序需要开启所有权限"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The click posts its work to the main looper; idling runs it before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The settings page is started with the same request code, 3003.
        assertEquals(3003, settings.requestCode);
    }

    @Test
    public void aGrantedPermissionRunsTheInitAgain() {
        // The shadow application also grants the permission, so permission checks the SDK makes
        // agree with the result passed in.
        shadowOf(game.getApplication()).grantPermissions(STORAGE);
        // Clearing drops the initSDK result from the launch, so awaitResult sees the one the grant
        // produces.
        game.results.clear();
        game.onRequestPermissionsResult(3003, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(0, session.awaitResult("initSDK").code);
        // Two init requests: one from the launch and one from the grant.
        assertEquals(2, session.backend.requestCount("init"));
    }
}
