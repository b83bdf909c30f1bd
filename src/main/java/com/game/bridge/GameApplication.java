package com.game.bridge;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.telberix.analytics.AnalyticsDispatcher;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import ad.info.PackageInstallReceiver;
import app.ad.cache.AdCache;
import app.common.util.SdkContext;
import com.adsdk.core.internal.ad.info.SdkConfig;

// Sets the application context that StartupConfig, the first init of a start, reads; WorkManager starts on demand
public class GameApplication extends Application implements Configuration.Provider {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AnalyticsDispatcher.getInstance().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkContext.init(this);
        AdCache.init(this);
        AnalyticsDispatcher.getInstance().applicationOnCreate(this);
        // app installs reach the open-after-install popup's queue (PACKAGE_ADDED no longer reaches the manifest's receiver)
        IntentFilter installs = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        installs.addDataScheme("package");
        registerReceiver(new PackageInstallReceiver(), installs);
        SdkConfig.getInstance().start();
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
