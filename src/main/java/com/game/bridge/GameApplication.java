package com.game.bridge;

import android.app.Application;
import android.content.Context;

import com.telberix.analytics.AnalyticsDispatcher;

import app.common.util.SdkContext;

// Sets the application context that StartupConfig, the first init of a start, reads
public class GameApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AnalyticsDispatcher.getInstance().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkContext.init(this);
        AnalyticsDispatcher.getInstance().applicationOnCreate(this);
    }
}
