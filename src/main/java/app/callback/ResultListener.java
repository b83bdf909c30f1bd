package app.callback;

import java.util.HashMap;

// The answer to an activation report: the HTTP state, the event, its tag and its values (StatsReporter.sendWithRetry)
public interface ResultListener {
    void onResult(int state, String eventName, String tag, HashMap<String, Object> eventValue);
}
