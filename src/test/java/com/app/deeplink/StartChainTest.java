/*
 * Robolectric tests walk the app's start chain from the launcher through the consent screen and
 * the runtime permission request to the game activity, then check what the game activity answers.
 * startGame clicks the consent button, answers the permission request with every permission
 * granted, and builds the game from the intent the launcher starts next. Other tests check that
 * stored consent skips the consent screen, that launch extras reach the game's launch option, and
 * that the key-enable flag survives a pause and resume.
 */
package com.app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.game.bridge.UnityGameActivity;
import com.pelrirel.PelriRelActivity;
import com.xd.wdkdz.mi.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Arrays;

import app.GameTestRunner;
import app.ui.PermissionHelper;

@RunWith(GameTestRunner.class)
public class StartChainTest {
    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    // Answers the runtime permission request (code 1) as a user who grants it; returns the next started activity
    private static Intent grantPermissions(Activity launcher) {
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertNotNull("the start asks for the runtime permissions", request);
        assertEquals(1, request.requestCode);
        // One result per requested permission, each set to PERMISSION_GRANTED.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The result goes to the launcher directly with the same request code 1, as the system
        // would deliver it.
        launcher.onRequestPermissionsResult(1, request.requestedPermissions, granted);
        return shadowOf(launcher).getNextStartedActivity();
    }

    private static UnityGameActivity startGame() {
        DeeplinkActivity launcher = Robolectric.buildActivity(DeeplinkActivity.class, launcherIntent()).setup().get();
        // The first activity the launcher starts is the consent screen.
        Intent consent = shadowOf(launcher).getNextStartedActivity();
        PelriRelActivity pelriRel = Robolectric.buildActivity(PelriRelActivity.class, consent).setup().get();
        // The consent screen must finish on this click before the permission step is answered.
        pelriRel.findViewById(R.id.o8e).performClick();
        assertTrue(pelriRel.isFinishing());
        Intent game = grantPermissions(launcher);
        assertEquals(UnityGameActivity.class.getName(), game.getComponent().getClassName());
        return Robolectric.buildActivity(UnityGameActivity.class, game).setup().get();
    }

    @Test
    public void launcherGoesThroughConsentAndPermissionsToTheGameAndTheGameGetsAnswers() {
        UnityGameActivity game = startGame();
        game.setHideAdFlag(1);
        assertEquals(1, game.getHideAdFlag());

        // System.out is swapped for a capturing stream and restored in finally, so a failing call
        // cannot leave output redirected for later tests; the answer to the game is detected by
        // its printed text.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            game.inviteVisit();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString(), printed.toString().contains("UnitySendMessage"));
    }

    @Test
    public void launchExtrasOfAnyTypeReachTheGamesLaunchOption() throws Exception {
        // An int extra and a String extra go in; the int 7 must come out as the string "7", so
        // extras of any type are turned into strings.
        Robolectric.buildActivity(DeeplinkActivity.class, launcherIntent().putExtra("level", 7).putExtra("from", "push")).setup();
        // The game activity is built without the launcher's intent, so the launch option must have
        // been kept from the launcher's start.
        JSONObject option = new JSONObject(Robolectric.buildActivity(UnityGameActivity.class).setup().get().getLaunchOption());
        assertEquals("7", option.getString("level"));
        assertEquals("push", option.getString("from"));
    }

    @Test
    public void storedConsentGoesStraightOnToThePermissions() {
        DeeplinkActivity first = Robolectric.buildActivity(DeeplinkActivity.class, launcherIntent()).setup().get();
        // Stored through the first launcher; a second launcher must then find the consent already
        // given.
        PermissionHelper.getInstance(first).setGranted();
        DeeplinkActivity launcher = Robolectric.buildActivity(DeeplinkActivity.class, launcherIntent()).setup().get();
        // no consent screen: the permission dialog comes first
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(launcher).getNextStartedActivity().getAction());
        assertNotNull(grantPermissions(launcher));
    }

    @Test
    public void theGamesKeyWishOutlastsAPause() {
        ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        UnityGameActivity game = controller.get();
        game.setKeyEnable(false);
        // False set before a pause must still read false after the resume and one second of looper
        // time.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(game.getKeyEnable());
        game.setKeyEnable(true);
        // While paused the flag reads false even though true was asked for; after the resume and
        // one second it returns to true.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.getKeyEnable());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(game.getKeyEnable());
    }
}
