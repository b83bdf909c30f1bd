// Stand-in for the ad SDK's ApkStateManager (com.qq.e.comm.plugin.apkmanager.status.ApkStateManager): an app's install state: 1 when the package manager knows it, else 0
package com.qq.e.comm.plugin.apkmanager.status;

import android.content.Context;

public class ApkStateManager {
    private static final ApkStateManager INSTANCE = new ApkStateManager();

    public static ApkStateManager getInstance() {
        return INSTANCE;
    }

    public int getInstallState(Context context, String packageName) {
        return com.qq.e.comm.plugin.apkmanager.util.ApkUtil.isInstalled(context, packageName) ? 1 : 0;
    }
}

