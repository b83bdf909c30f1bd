/*
 * Builds a JSONObject from the package name of the context that AnalyticsManager holds, plus the
 * device's Build model and OS release. A single lazily created instance serves all callers.
 */
package app.analytics.core;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The head of an event upload: the app and device it comes from.
 */
public class InfoJsonBuilder {
    private static InfoJsonBuilder instance;

    public static synchronized InfoJsonBuilder getInstance() {
        if (instance == null) {
            instance = new InfoJsonBuilder();
        }
        return instance;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        Context context = AnalyticsManager.getInstance().context;
        // With no context set yet, the package key is left out while model and os are still added.
        if (context != null) {
            json.put("package", context.getPackageName());
        }
        json.put("model", Build.MODEL);
        json.put("os", Build.VERSION.RELEASE);
        return json;
    }
}
