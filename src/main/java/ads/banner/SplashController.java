/*
 * Routes a start from the launcher to the game screen. setupAndRoute stores the start's data URI
 * and extras, then asks for consent through PermissionHelper: refusal finishes the activity,
 * agreement goes on to the runtime permission check. The check requests the permissions still
 * missing, or calls launchNextScreen at once when none are missing or the platform needs no
 * runtime request. The one shared instance keeps the stored URI, extras and launched flag between
 * these steps, and onResume clears the flag so each new start can launch once.
 */
package ads.banner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.game.bridge.UnityGameActivity;

import java.util.ArrayList;
import java.util.List;

import app.analytics.report.AnalyticsReporter;
import app.common.util.AdLogger;
import app.ui.PermissionCallback;
import app.ui.PermissionHelper;
import app.util.PermissionUtils;

// The launcher's route: consent, then the runtime permissions (request code 1), then the game screen
public class SplashController {
    private static final String TAG = "SplashController";
    // The runtime permissions the start asks for
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Created lazily by the synchronized getInstance, so every caller shares the same launch
     * state.
     */
    private static SplashController instance;
    /**
     * This and launchExtras belong to the latest setupAndRoute call; launchNextScreen reads them
     * later, possibly only after the permission answer arrives.
     */
    private Uri launchData;
    private Bundle launchExtras;
    /**
     * Set by the first launchNextScreen of a start, so later calls do nothing until onResume
     * clears it.
     */
    private boolean launched;

    public static synchronized SplashController getInstance() {
        if (instance == null) {
            instance = new SplashController();
        }
        return instance;
    }

    // A new start from the launcher
    public void onResume(Activity activity) {
        // Clearing the flag lets this new start reach the game screen again.
        launched = false;
        AdLogger.debug(TAG, "start " + activity.getLocalClassName());
    }

    public void setupAndRoute(final Activity activity, Uri data, Bundle extras) {
        // Stored before the consent prompt because the answer comes back in a callback, after this
        // method has returned.
        launchData = data;
        launchExtras = extras;
        PermissionHelper.requestPermission(activity, 0, new PermissionCallback() {
            @Override
            public void onAgreed() {
                requestRuntimePermissions(activity);
            }

            @Override
            public void onRefused() {
                // Without consent the launcher closes and the game screen is never started.
                activity.finish();
            }
        });
    }

    private void requestRuntimePermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        // Only permissions not yet granted are collected; for example, if READ_PHONE_STATE is
        // already granted, only WRITE_EXTERNAL_STORAGE is requested.
        for (String permission : PERMISSIONS) {
            if (!PermissionUtils.isPermissionGranted(activity, permission)) {
                missing.add(permission);
            }
        }
        // Either condition failing goes straight on to the game screen, with no prompt.
        if (PermissionUtils.needsRuntimePermission() && !missing.isEmpty()) {
            // answered in DeeplinkActivity.onRequestPermissionsResult, which calls launchNextScreen
            PermissionUtils.requestPermissions(activity, missing.toArray(new String[0]));
        } else {
            launchNextScreen(activity);
        }
    }

    public void launchNextScreen(Activity activity) {
        // A second call for the same start, for example from a late permission answer, returns
        // here, so only one game screen is started.
        if (launched) {
            return;
        }
        launched = true;
        AnalyticsReporter.setReportLevel(3);
        Intent intent = new Intent(activity, UnityGameActivity.class);
        // The start's link and extras are passed on, so the game screen receives what the launcher
        // was opened with.
        if (launchData != null) {
            intent.setData(launchData);
        }
        if (launchExtras != null) {
            intent.putExtras(launchExtras);
        }
        activity.startActivity(intent);
        // The launcher finishes once the game screen has been started.
        activity.finish();
    }
}
