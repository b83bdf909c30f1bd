/*
 * Service contract that records a named event with string key-value pairs.
 */
package app.message.dispatch.registry.services;

import android.content.Context;

import java.util.HashMap;

public interface ResourceLoader {
    void trackEvent(Context context, String name, HashMap<String, String> event);
}
