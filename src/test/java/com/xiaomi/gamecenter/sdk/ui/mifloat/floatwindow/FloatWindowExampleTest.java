/*
 * Drives the float window through one activity in a fixed order. start attaches and shows it over
 * the content, two taps on its icon open and then close the menu, and attach re-adds it. A long
 * press raises a prompt whose negative button turns the float off and detaches it, and showGuide
 * is tried last. The steps share state through the manager singleton and the static mFloatView, so
 * each one relies on the one before it.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

// The host's part of the platform's float window on an activity; prints each step (the README's example)
@RunWith(RobolectricTestRunner.class)
public class FloatWindowExampleTest {

    private static void step(String what) {
        // Advances the paused main looper by 400 ms of simulated time, so work posted with delays
        // up to that has run before the next asserts read the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        System.out.println("float: " + what);
    }

    @Test
    public void attachShowHideAndPrompt() {
        // setup() takes the activity through create, start and resume, so its android.R.id.content
        // container exists for the float to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        MiFloatManager manager = MiFloatManager.getInstance();

        manager.start(activity);
        step("created, attached over the content and shown");
        assertSame(content, MiFloatManager.mFloatView.getParent());
        assertTrue(MiFloatManager.isFloatShowing(manager));

        MiFloatView.getIconView(MiFloatManager.mFloatView).performClick();
        step("tapped: menu beside it");
        assertSame(content, MiFloatManager.getMenuView(manager).getParent());
        MiFloatView.getIconView(MiFloatManager.mFloatView).performClick();
        step("tapped again: menu gone");
        // The second tap clears the manager's menu reference to null; it does not just detach the
        // menu view.
        assertNull(MiFloatManager.getMenuView(manager));

        manager.attach();
        step("attached again (the host's activity came back)");
        assertSame(content, MiFloatManager.mFloatView.getParent());

        MiFloatView.getIconView(MiFloatManager.mFloatView).performLongClick();
        step("long press: the prompt asks first");
        // The most recently shown dialog is taken as the prompt, and the cast expects it to be an
        // AlertDialog.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        step("answered: the float switches off and is hidden");
        assertFalse(prompt.isShowing());
        // Answering the prompt also puts the float's status back to NORMAL.
        assertEquals(MiFloatView.STATUS.NORMAL, MiFloatManager.mFloatView.status);
        assertFalse(MiFloatManager.isFloatShowing(manager));
        assertNull(MiFloatManager.mFloatView.getParent());

        // showGuide may throw Resources.NotFoundException, which is caught and printed, so the
        // test passes whether or not the guide shows.
        try {
            manager.showGuide();
            step("guide");
        } catch (Resources.NotFoundException expected) {
            System.out.println("float: the guide's layout is named by a hidden string: " + expected.getMessage());
        }
    }
}
