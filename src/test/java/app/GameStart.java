package app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.app.deeplink.DeeplinkActivity;
import com.game.bridge.UnityGameActivity;
import com.pelrirel.PelriRelActivity;
import com.xd.wdkdz.mi.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

// Starts the app as the launcher does, for tests of the game's calls: consent agreed, permissions granted
public final class GameStart {
    private GameStart() {
    }

    public static UnityGameActivity startGame() {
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
}
