package com.tracking;

import java.util.HashMap;

import app.common.util.AdLogger;

// Tracks the app's own events; the analytics dispatcher takes them when it is joined
public final class EventTracker {
    private static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void trackEventWithObjects(String name, HashMap<String, Object> params) {
        AdLogger.debug(TAG, "event " + name + " " + params);
    }
}
