/*
 * Lazily created singleton whose mode is read again from the application's debuggable flag on
 * every call.
 */
package app.sdk.core.main.mode;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.analytics.report.SdkManager;

// How the app runs: 1 = a debuggable (development) build, 0 = a release build
public class RunModeHolder {
    private static RunModeHolder instance;

    public static synchronized RunModeHolder getInstance() {
        if (instance == null) {
            instance = new RunModeHolder();
        }
        return instance;
    }

    public int getMode() {
        Context context = SdkManager.getSdkManager().getApplication();
        // With no application set yet, the result is 0, the same as a release build.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
    }
}
