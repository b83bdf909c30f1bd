package app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.app.deeplink.DeeplinkActivity;
import com.game.bridge.UnityGameActivity;
import com.pelrirel.PelriRelActivity;
import com.xd.wdkdz.mi.R;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

    // WorkManager keeps one instance a process, made for the first test's application: each test that queues work
    // gets its own, which runs the work at once, on the calling thread
    public static void runWorkAtOnce() {
        Context app = RuntimeEnvironment.getApplication();
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }
}
