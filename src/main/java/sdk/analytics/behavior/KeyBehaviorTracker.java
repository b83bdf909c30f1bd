/*
 * Counts how many times each key behaviour has occurred. The count is kept in KeyValueStore under
 * COUNT_PREFIX plus the key, so it outlives the process, and each occurrence is logged with its
 * number and data.
 */
package sdk.analytics.behavior;

import java.util.HashMap;

import app.common.util.AdLogger;
import app.util.KeyValueStore;

// Keeps the player's key behaviours (levels, events): how often each has happened, kept across runs
public class KeyBehaviorTracker {
    private static final String TAG = "KeyBehaviorTracker";
    private static final String COUNT_PREFIX = "key_behavior_";
    private static KeyBehaviorTracker instance;

    public static synchronized KeyBehaviorTracker getInstance() {
        if (instance == null) {
            instance = new KeyBehaviorTracker();
        }
        return instance;
    }

    public synchronized void keyBehaviorEvent(String key, HashMap<String, String> data) {
        // A missing count reads as 0, so the first event for a key stores 1. The data map is only
        // logged, never stored. The method is synchronized, so two calls on this instance can't
        // both read the same old count.
        int count = KeyValueStore.getInt(COUNT_PREFIX + key, 0) + 1;
        KeyValueStore.putInt(COUNT_PREFIX + key, count);
        AdLogger.debug(TAG, "key behavior " + key + " #" + count + " " + data);
    }
}
