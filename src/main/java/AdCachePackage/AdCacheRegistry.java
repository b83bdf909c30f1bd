/*
 * Keeps one lazily made registry whose public list collects each callback handed to register;
 * getInstance and register both lock, so concurrent callers share one instance and one list.
 */
package AdCachePackage;

import java.util.ArrayList;
import java.util.List;

// Holds the popups made so far
public class AdCacheRegistry {
    public static AdCacheRegistry instance;
    public final List<ResultCallback> callbacks = new ArrayList<>();

    public static synchronized AdCacheRegistry getInstance() {
        if (instance == null) {
            instance = new AdCacheRegistry();
        }
        return instance;
    }

    public synchronized void register(ResultCallback callback) {
        callbacks.add(callback);
    }
}
