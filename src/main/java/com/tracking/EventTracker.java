/*
 * A static-only helper with a private constructor; each call logs the event with its raw map
 * first, then converts the values and dispatches it with the app context.
 */
package com.tracking;

import java.util.HashMap;
import java.util.Map;

import app.common.util.AdLogger;
import app.common.util.SdkContext;
import com.telberix.analytics.AnalyticsDispatcher;

// The app's event entry: hands each event to the analytics dispatcher, its values as text
public final class EventTracker {
    private static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void trackEventWithObjects(String name, Map<String, Object> params) {
        AdLogger.debug(TAG, "event " + name + " " + params);
        HashMap<String, String> values = new HashMap<>();
        // A null map sends an empty value map, not null.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // String.valueOf turns a null value into the text "null" and any other object into
                // its toString() result.
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        AnalyticsDispatcher.getInstance().event(SdkContext.getAppContext(), name, values);
    }
}
