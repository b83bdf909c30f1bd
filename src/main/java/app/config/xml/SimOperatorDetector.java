/*
 * Reads versionCode from the package manager's info for the context's own package. A null context
 * or a failed lookup gives 0.
 */
package app.config.xml;

import android.content.Context;
import android.content.pm.PackageManager;

// The app's own version code (GameSdk.getAppVersionCode)
public class SimOperatorDetector {
    public static int getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
