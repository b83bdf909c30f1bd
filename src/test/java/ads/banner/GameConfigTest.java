/*
 * Starts the game and checks its config calls. The native calls they reach are printed to
 * System.out, which the test captures into a buffer and restores in finally even when an assertion
 * fails. The approve dialog is checked through ShadowDialog.
 */
package ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.GameStart.startGame;

import android.app.AlertDialog;

import com.game.bridge.UnityGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import app.GameTestRunner;
import app.config.xml.PayManager;

// The game's config calls through the hub to SwitchConfig and the native side; the registered dialog service
@RunWith(GameTestRunner.class)
public class GameConfigTest {
    @Test
    public void configCallsReachTheNativeConfig() {
        UnityGameActivity game = startGame();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so each print reaches the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            game.initGameConfig(1);
            // the native decrypt gives back the hidden (empty) config, which holds no value
            assertEquals("", game.getConfigValue("key"));
            assertFalse(game.isExistModule("key"));
        } finally {
            System.setOut(out);
        }
        // The full output is the assertion message, so a failure shows everything that was
        // printed.
        assertTrue(printed.toString(), printed.toString().contains("native com.belviren.NativeBridge.iHgUTgqdfqU()"));
        assertTrue(printed.toString(), printed.toString().contains("native com.config.SwitchConfig.ogHfOjQkJjFNe("));
        // getButtonType hands back the type it was given, here 3.
        assertEquals(3, game.getButtonType(3));
        assertFalse(game.redeemEnable());
    }

    @Test
    public void approveDialogComesFromTheRegisteredService() {
        startGame();
        PayManager.getInstance().showApproveCommonDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The latest dialog is the one the registered service showed, and it must be on screen.
        assertTrue(dialog.isShowing());
    }
}
