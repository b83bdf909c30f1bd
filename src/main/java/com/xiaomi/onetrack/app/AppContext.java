/*
 * Keeps the library's context and configuration in static fields that init overwrites on each
 * call. The other methods derive app and device strings from these fields and return empty or null
 * values when init hasn't run.
 */
package com.xiaomi.onetrack.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.xiaomi.onetrack.Configuration;

/**
 * 埋点库的全局上下文：由 OneTrack.createInstance 设置，保存应用上下文与配置
 */
public class AppContext {
    private static Context sContext;
    private static Configuration sConfiguration;
    private static final String SDK_VERSION = "1.0";

    public static void init(Context context, Configuration configuration) {
        // Prefers the application context so the static field doesn't keep an Activity alive, and
        // falls back to the given context when that is null.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sConfiguration = configuration;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Application getApplication() {
        return sContext instanceof Application ? (Application) sContext : null;
    }

    public static String getAppVersion() {
        try {
            PackageInfo info = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getClientInfo() {
        // For model X1, release 13 and package com.example.app, this gives
        // X1/13/com.example.app/1.0.
        return Build.MODEL + "/" + Build.VERSION.RELEASE + "/" + (sContext != null ? sContext.getPackageName() : "") + "/" + getSdkVersion();
    }

    public static String getChannel() {
        return sConfiguration != null ? sConfiguration.getChannel() : "";
    }

    public static String getAppId() {
        return sConfiguration != null ? sConfiguration.getAppId() : "";
    }
}
