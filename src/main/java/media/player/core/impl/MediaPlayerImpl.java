package media.player.core.impl;

import android.app.Activity;
import android.app.AlertDialog;

import app.analytics.report.SdkManager;
import app.common.util.AdLogger;
import app.message.dispatch.registry.services.MediaPlayerWrapper;

// The MediaPlayerWrapper service ComponentRegistry registers; PayManager.showApproveCommonDialog asks it for its dialog
public class MediaPlayerImpl implements MediaPlayerWrapper {
    private static final String TAG = "MediaPlayerImpl";

    // A plain dialog over the current activity, closed by its button
    @Override
    public void showDialog() {
        Activity activity = SdkManager.getSdkManager().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            AdLogger.warn(TAG, "showDialog: no activity");
            return;
        }
        new AlertDialog.Builder(activity)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
