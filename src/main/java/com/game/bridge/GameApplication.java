package com.game.bridge;

import android.app.Application;

import app.ad.cache.AdCache;
import app.common.util.SdkContext;

// Sets the application context that StartupConfig, the first init of a start, reads
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SdkContext.init(this);
        AdCache.init(this);
    }
}
