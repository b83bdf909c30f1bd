package app.sdk.core.base.report;

import android.content.Context;

import java.util.HashMap;

import app.analytics.report.AnalyticsReporter;

// Reports a device event with its values to the app's analytics
public enum EventReporter {
    INSTANCE;

    public void report(Context context, String event, HashMap<String, String> values) {
        AnalyticsReporter.reportEvent(event, values);
    }
}
