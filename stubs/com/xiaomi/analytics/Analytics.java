/*
 * Stand-in for the analytics SDK's entry point (com.xiaomi.analytics): one instance a process, handing out a
 * tracker per tracker id; the trackers record what they are given (nothing is sent).
 */
package com.xiaomi.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Analytics {
    private static Analytics instance;
    private final Map<String, Tracker> trackers = new HashMap<>();
    public boolean debugOn;

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void setDebugOn(boolean on) {
        debugOn = on;
    }

    public synchronized Tracker getTracker(String trackerId) {
        Tracker tracker = trackers.get(trackerId);
        if (tracker == null) {
            tracker = new Tracker(trackerId);
            trackers.put(trackerId, tracker);
        }
        return tracker;
    }
}
