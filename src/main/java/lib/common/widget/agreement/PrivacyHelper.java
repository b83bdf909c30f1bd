/*
 * Consent is read from the SdkManager singleton on each call; exitApp finishes the activity's task
 * affinity before killing the process.
 */
package lib.common.widget.agreement;

import android.app.Activity;

import app.analytics.report.SdkManager;

// The user's privacy consent, and leaving the app
public class PrivacyHelper {
    public static boolean isAccepted() {
        return SdkManager.getSdkManager().isPrivacyAccepted();
    }

    public static void exitApp(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
        // Runs even when activity is null, and nothing after it executes.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
