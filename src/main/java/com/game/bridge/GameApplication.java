package com.game.bridge;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import app.ad.cache.AdCache;
import app.common.util.SdkContext;

// Sets the application context that StartupConfig, the first init of a start, reads; WorkManager starts on demand
public class GameApplication extends Application implements Configuration.Provider {
    @Override
    public void onCreate() {
        super.onCreate();
        SdkContext.init(this);
        AdCache.init(this);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
