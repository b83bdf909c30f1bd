// Stand-in for the ad SDK's ApkInstallChecker (com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker): asks the package manager whether an app is installed
package com.qq.e.comm.plugin.apkmanager.install;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkInstallChecker {
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

