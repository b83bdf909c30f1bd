package app.config.internal;

import android.app.Application;

import app.analytics.report.SdkManager;
import app.common.util.SdkContext;
import app.launch.util.AppGlobals;
import app.util.KeyValueStore;
import app.util.PrefsStore;

// The first init of a start: sets up the stores and shared context that the rest of the app reads
public final class StartupConfig {
    private static StartupConfig instance;

    private StartupConfig(Application app) {
        AppGlobals.appContext = app;
        SdkManager.getSdkManager().init(app);
        KeyValueStore.init(app);
        PrefsStore.init(app);
    }

    public static synchronized StartupConfig getInstance() {
        if (instance == null) {
            instance = new StartupConfig(SdkContext.getApplication());
        }
        return instance;
    }
}
