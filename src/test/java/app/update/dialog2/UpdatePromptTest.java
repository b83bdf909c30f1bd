/*
 * Robolectric tests show the update prompt for a pending task at a given level and drive its
 * buttons. prompt() builds a fresh activity, touches the startup config, asks the manager to
 * prompt, drains the main looper and returns the latest dialog, which is null if none was shown.
 * As the tests use them, level 2 is cancellable and has download and cancel buttons, level 1
 * ignores back, and level 0 shows nothing.
 */
package app.update.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.xd.wdkdz.mi.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.GameStart;
import app.GameTestRunner;
import app.config.internal.StartupConfig;
import app.download.work.TaskInfo;
import app.notify.NotificationHelper;

@RunWith(GameTestRunner.class)
public class UpdatePromptTest {
    @Before
    public void runWorkAtOnce() {
        // Runs before every test, ahead of any prompt that could start a download.
        GameStart.runWorkAtOnce();
    }

    private static Dialog prompt(String level, RemoteConfig config) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StartupConfig.getInstance(); // the start chain's first init
        new UpdateDialogManager().prompt(activity, new UpdateDialogManager.PendingTask(level, "news"), config);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void optionalUpdateShowsThePromptAndItsDownloadButtonStartsTheDownload() {
        // The .invalid top-level domain is reserved and never resolves, so no download started
        // here can reach a real server.
        RemoteConfig config = new RemoteConfig("https://update.invalid/app.apk", 0, true);
        Dialog dialog = prompt("2", config);
        assertTrue(dialog.isShowing());
        assertEquals("news", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        dialog.findViewById(R.id.tv_left_btn).performClick();
        assertFalse(dialog.isShowing());
        // Clicking download closes the prompt but does not yet mark the config downloaded; only a
        // finished task does that.
        assertFalse(config.isDownloaded());
    }

    @Test
    public void optionalUpdateCancelClosesThePrompt() {
        Dialog dialog = prompt("2", new RemoteConfig("https://update.invalid/app.apk", 0, false));
        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateCannotBeCancelledAndLevelZeroShowsNothing() {
        Dialog dialog = prompt("1", new RemoteConfig("https://update.invalid/app.apk", 0, true));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Clears the record of the level-1 dialog, so the null expected for level 0 cannot be
        // masked by a dialog left from this test.
        ShadowDialog.reset();
        assertNull(prompt("0", new RemoteConfig("https://update.invalid/app.apk", 0, true)));
    }

    @Test
    public void forcedUpdateDownloadThatFinishesMarksItDownloadedAndFreesTheButton() {
        RemoteConfig config = new RemoteConfig("https://update.invalid/app.apk", 0, true);
        Dialog dialog = prompt("1", config);
        TextView button = dialog.findViewById(R.id.tv_left_btn);
        button.performClick();
        // Derived like the download's own id: the hash of the URL bytes is narrowed to int, then
        // widened to long.
        long id = (int) NotificationHelper.getInstance(button.getContext()).hash(config.getUrl().getBytes());
        // A task reporting 100 of 100 for that id, posted on the bus, stands for a finished
        // download.
        EventBus.getDefault().post(new TaskInfo(id, 100, 100, 5L));
        assertTrue(config.isDownloaded());
        // A forced update keeps its prompt open, so the download button must be usable again once
        // the task is done.
        assertTrue(button.isEnabled());
    }
}
