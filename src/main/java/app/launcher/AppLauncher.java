/*
 * Starts another installed app's launch activity and returns whether the start was issued; a
 * missing launch intent, or any exception during lookup or start, yields false, and exceptions are
 * logged.
 */
package app.launcher;

import app.launch.util.LogUtils;

import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class AppLauncher {
    public static boolean launchApp(Context context, String packageName) {
        boolean started = false;
        try {
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(packageName);
            // Null when the package is not installed or declares no launcher activity.
            if (launchIntent != null) {
                context.startActivity(launchIntent);
                // Set only after startActivity returns without throwing.
                started = true;
            }
        } catch (Exception e) {
            LogUtils.logException(HexDecryptUtils.decrypt(new byte[]{}, 48),
                    Base64DecryptUtils.decrypt(new byte[]{}, 231), e);
        }
        return started;
    }
}
