package ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.app.deeplink.DeeplinkActivity;
import com.game.bridge.UnityGameActivity;
import com.pelrirel.PelriRelActivity;
import com.xd.wdkdz.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import app.GameTestRunner;
import app.config.xml.PayManager;

// The game's config calls through the hub to SwitchConfig and the native side; the registered dialog service
@RunWith(GameTestRunner.class)
public class GameConfigTest {
    private static UnityGameActivity startGame() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        DeeplinkActivity launcher = Robolectric.buildActivity(DeeplinkActivity.class, main).setup().get();
        PelriRelActivity consent = Robolectric.buildActivity(PelriRelActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        consent.findViewById(R.id.o8e).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        launcher.onRequestPermissionsResult(1, request.requestedPermissions, granted);
        return Robolectric.buildActivity(UnityGameActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    @Test
    public void configCallsReachTheNativeConfig() {
        UnityGameActivity game = startGame();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            game.initGameConfig(1);
            // the native decrypt gives back the hidden (empty) config, which holds no value
            assertEquals("", game.getConfigValue("key"));
            assertFalse(game.isExistModule("key"));
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString(), printed.toString().contains("native com.belviren.NativeBridge.iHgUTgqdfqU()"));
        assertTrue(printed.toString(), printed.toString().contains("native com.config.SwitchConfig.ogHfOjQkJjFNe("));
        assertEquals(3, game.getButtonType(3));
        assertFalse(game.redeemEnable());
    }

    @Test
    public void approveDialogComesFromTheRegisteredService() {
        startGame();
        PayManager.getInstance().showApproveCommonDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
