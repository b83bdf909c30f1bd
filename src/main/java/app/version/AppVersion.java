/*
 * Reads the app's version code and name from the package manager and caches them in static fields.
 * It writes them to PrefsStore and compares them with stored values to detect a version change.
 */
package app.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.PrefsStore;

public class AppVersion {
    /**
     * -1 means not yet loaded; a failed lookup leaves it at -1, so the next call retries.
     */
    public static long versionCode = -1;
    public static String versionName = "";

    public static long getVersionCode(Context context) {
        if (versionCode == -1) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // From API 28 the long version code is used; older releases expose only the int
                // field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = -1;
            }
        }
        return versionCode;
    }

    public static void reportVersion(Context context) {
        long versionCode = getVersionCode(context);
        PrefsStore.putLong2(Base64DecryptUtils.decrypt(new byte[]{}, 236), "", versionCode);
        PrefsStore.putString2(HexDecryptUtils.decrypt(new byte[]{}, 49), "", versionName);
    }

    public static boolean hasVersionChanged(Context context) {
        // If either stored entry is missing, a change is reported without reading the package.
        if (!PrefsStore.contains(Base64DecryptUtils.decrypt(new byte[]{}, 251), "") || !PrefsStore.contains(Base64DecryptUtils.decrypt(new byte[]{}, 240), "")) {
            return true;
        }
        long currentVersionCode = getVersionCode(context);
        long savedVersionCode = PrefsStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 27), "", -1);
        String savedVersionName = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 49), "", "");
        // Both code and name must match; for example, saved 41 and current 42 returns true. The
        // versionName compared here is the one loaded by getVersionCode just above.
        return (currentVersionCode == savedVersionCode && versionName.equals(savedVersionName)) ? false : true;
    }
}
