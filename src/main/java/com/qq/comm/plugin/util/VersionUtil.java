/*
 * Looks up the installed version name of a package through the PackageManager of the context held
 * by ConfigManager. Each failure path returns null and reports event 100192 with its own code. The
 * codes are 1 for an empty name, 2 for no context, 3 for no PackageManager and 4 for a null
 * PackageInfo. Code 5, for a package that is not installed, is sent only for a sampled share given
 * by reportRate out of 10000.
 */
package com.qq.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.manager.ConfigManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.Random;

public class VersionUtil {
    public static String getAppVersionName() {
        // The rate is read from config with a default of 1000, which means about one in ten
        // not-found cases is reported.
        int n = ConfigManager.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 39), 1000);
        return VersionUtil.getVersionNameOfPackage(Base64DecryptUtils.decrypt(new byte[]{}, 34), n);
    }

    public static String getVersionNameOfPackage(String packageName, int reportRate) {
        ReportParams reportParams;
        ReportParams reportParams2 = reportParams = new ReportParams();
        if (TextUtils.isEmpty(packageName)) {
            Logger2.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 78));
            ReportManager.reportEvent(100192, null, 1, reportParams2);
            return null;
        }
        reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 159), packageName);
        Context context = ConfigManager.getInstance().getContext();
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Logger2.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 120) + packageName);
                    ReportManager.reportEvent(100192, null, 3, reportParams2);
                    return null;
                }
                // Flags 0 request no extra package details, and versionName may itself be null.
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    return packageInfo.versionName;
                }
                Logger2.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 169) + packageName);
                ReportManager.reportEvent(100192, null, 4, reportParams2);
                return null;
            }
            catch (PackageManager.NameNotFoundException e) {
                String string2 = e.toString();
                Logger2.logWithTag(HexDecryptUtils.decrypt(new byte[]{}, 131), string2);
                // nextInt(10000) gives 0 to 9999. A rate of 0 or less never reports, and 10000 or
                // more always reports.
                if (new Random().nextInt(10000) < reportRate) {
                    ReportManager.reportEvent(100192, null, 5, reportParams2);
                }
                return null;
            }
        }
        Logger2.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 64) + packageName);
        ReportManager.reportEvent(100192, null, 2, reportParams2);
        return null;
    }

}
