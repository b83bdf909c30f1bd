package com.game.bridge;

import android.app.Application;
import android.content.Context;

import com.telberix.analytics.AnalyticsDispatcher;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import app.ad.cache.AdCache;
import app.common.util.SdkContext;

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
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
