package app.analytics2;

import android.content.Context;

import java.util.HashMap;

import app.common.util.AdLogger;

// Builds the parameter maps the analytics plug-ins hand to their services
public final class Analytics2 {
    private static final String TAG = "Analytics2";

    private Analytics2() {
    }

    public static void init(Context context) {
        AdLogger.debug(TAG, "init");
    }

    // A copy of the event's parameters, so the service never sees the caller's map change
    public static HashMap<String, Object> buildEventParams(HashMap<String, Object> params) {
        HashMap<String, Object> result = new HashMap<>();
        if (params != null) {
            result.putAll(params);
        }
        return result;
    }

    // The string attributes as service parameters; no attributes give an empty map
    public static HashMap<String, Object> buildBaseParams(HashMap<String, String> attributes) {
        HashMap<String, Object> result = new HashMap<>();
        if (attributes != null) {
            result.putAll(attributes);
        }
        return result;
    }
}
