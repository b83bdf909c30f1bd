/*
 * Stand-in for the analytics SDK's tracker: records each action it is given to track, with its config key and id type.
 */
package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tracker {
    public final String trackerId;
    public final List<Action> tracked = Collections.synchronizedList(new ArrayList<Action>());

    Tracker(String trackerId) {
        this.trackerId = trackerId;
    }

    public void track(String configKey, Action action) {
        track(configKey, action, LogEvent.IdType.TYPE_DEFAULT);
    }

    public void track(String configKey, Action action, LogEvent.IdType idType) {
        tracked.add(action);
        android.util.Log.i("Analytics", "track " + trackerId + " " + action.params);
    }
}
