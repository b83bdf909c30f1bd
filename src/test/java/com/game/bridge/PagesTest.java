/*
 * Robolectric tests call the game activity's page and dialog methods and check which screens or
 * dialogs appear and how they close. game() builds the launcher so start-up runs, builds the game
 * activity, then drains the intents it started. started() idles the main looper before taking the
 * next started intent, so a page launched from a posted task is still seen. Dialogs are read as
 * ShadowDialog's latest dialog, and output on System.out is captured to check that an answer was
 * sent to the game.
 */
package com.game.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.app.deeplink.DeeplinkActivity;
import com.dialog.ExitDialogActivity;
import com.selnedor.ui.NoticeActivity;
import com.xd.wdkdz.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import ads.banner.GameSdkBridge;
import ads.banner.UpdateManager;
import app.GameStart;
import app.GameTestRunner;
import app.sdk.core.feature.widget.AutoResizeTextView;

@RunWith(GameTestRunner.class)
public class PagesTest {
    @Before
    public void runWorkAtOnce() {
        GameStart.runWorkAtOnce();
    }

    // The launcher runs the app's start-up first, as on a device
    private static UnityGameActivity game() {
        Robolectric.buildActivity(DeeplinkActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        UnityGameActivity game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        // The body is empty on purpose: each started() call idles the looper and pops one intent,
        // and the loop ends when none is left.
        while (started(game) != null) {
            // the game's own start (its permission request) is not a page
        }
        return game;
    }

    private static Intent started(UnityGameActivity game) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void noticeOpensAsTheNoticeScreenAndItsButtonClosesIt() {
        UnityGameActivity game = game();
        game.openActivityNotice();
        Intent notice = started(game);
        assertEquals(NoticeActivity.class.getName(), notice.getComponent().getClassName());
        NoticeActivity page = Robolectric.buildActivity(NoticeActivity.class, notice).setup().get();
        page.findViewById(R.id.notice_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void exitDialogOpensAndOnlyItsButtonClosesIt() {
        UnityGameActivity game = game();
        game.openExitGame();
        Intent exit = started(game);
        assertEquals(ExitDialogActivity.class.getName(), exit.getComponent().getClassName());
        ExitDialogActivity page = Robolectric.buildActivity(ExitDialogActivity.class, exit).setup().get();
        // Back must leave the exit page open; only its dismiss button finishes it.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.findViewById(R.id.btn_dismiss).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void applicationExitEndsTheGame() {
        UnityGameActivity game = game();
        game.applicationExit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void agreementPagesWithoutAnAddressOpenNothing() {
        UnityGameActivity game = game();
        game.openUserAgreement();
        game.openPrivacyPolicy();
        // Neither call may start an activity, even after the looper is idled.
        assertNull(started(game));
    }

    @Test
    public void cdKeyDialogAsksForAKeyAndTheGameGetsTheAnswer() {
        UnityGameActivity game = game();
        // An empty argument still opens the key dialog.
        game.useCDKey("");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.o4f).performClick();
        assertTrue("an empty key is refused", dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.s2u)).setText("KEY");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            dialog.findViewById(R.id.o4f).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
        }
        assertFalse(dialog.isShowing());
        assertTrue(printed.toString(), printed.toString().contains("UnitySendMessage"));
    }

    @Test
    public void forcedUpdateShowsTheMustExitDialog() throws InterruptedException {
        game();
        // The must-exit dialog appears after the flag is set, so the loop polls up to 100 times at
        // 50 ms apart and idles the looper each time.
        GameSdkBridge.getInstance().setForceUpdate(true);
        Dialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog.isShowing());
        // The dialog must not be cancellable, so a user cannot dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mxj),
                ((TextView) dialog.findViewById(R.id.qc2)).getText().toString());
    }

    @Test
    public void autoResizeTextReadsEachSizeFromItsOwnAttribute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each attribute gets a different value (3, 20 and 7 px), so a size read from the wrong
        // attribute would show up as a mismatch.
        AutoResizeTextView view = new AutoResizeTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mm6, "3px").addAttribute(R.attr.gla, "20px").addAttribute(R.attr.rbv, "7px").build());
        assertEquals(3f, view.getmMinTextSize(), 0f);
        assertEquals(20f, view.getmMaxTextSize(), 0f);
        assertEquals(7f, view.getmMargin(), 0f);
    }

    @Test
    public void updateWindowResultWithoutAListenerIsDropped() {
        UpdateManager.getInstance().setListener(null);
        // There is no assertion: the test passes if notifying with no listener set returns without
        // throwing.
        UpdateManager.getInstance().notifyListener(true);
    }
}
