package app.analytics.core;

import android.content.Context;

import java.util.HashMap;

import app.callback.StatsReporter;
import app.config.store.ConfigStore;
import app.db.ReportCache;
import app.util.TimeSyncUtils;

/**
 * The core of the app's own event reports: keeps the context and the time the app last became active, loads the
 * stored report state, and hands each event to the upload queue (ReportCache).
 */
public class AnalyticsManager {
    private static AnalyticsManager instance;

    public Context context;
    public long lastActiveTime;
    // 0 until the app counts as activated; activation reports (StatsReporter) go out only while it is 0
    private int activeFlag;

    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
        lastActiveTime = TimeSyncUtils.getInstance().getCurrentDate().getTime();
        ConfigStore.getInstance().loadPersistentData();
        ConfigStore.getInstance().markStartTime();
        EventTracker.getInstance().loadPrefs();
        ReportCache.getInstance().initDatabase(context);
        StatsReporter.getInstance().init();
    }

    public int getActiveFlag() {
        return activeFlag;
    }

    public void recordEvent(String name, HashMap<String, Object> params) {
        ReportCache.getInstance().sendEvent(name, params);
    }
}
