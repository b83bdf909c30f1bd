/*
 * Resolves a service interface to its single registered implementation by asking three registries
 * in a fixed order, returning the first hit. Each registry exposes a map from service class to a
 * SparseArray of instances, and the maps are built once, when the eager singleton is created. A
 * type found nowhere yields null after a debug log line, so callers must handle a missing service.
 */
package app.message.dispatch.registry;

import android.util.SparseArray;

import com.app.registry.ServiceRegistry;
import com.belvitor.ComponentRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.util.AdLogger;
import app.message.dispatch.registry.services.SdkLifecycleListener;
import app.sdk.lifecycle.SdkLifecycleImpl;

// Finds the implementation registered for a service type in the ObjectRegistry maps; ServiceLocator reads through it
public class ResultCallback {
    private static final String TAG = "ResultCallback";
    /**
     * Created when the class loads, so the three registries are constructed exactly once and
     * shared by every lookup.
     */
    public static final ResultCallback adListener = new ResultCallback();

    private final List<ObjectRegistry> registries = new ArrayList<>();

    // The @ServiceImpl implementations of this build
    private static final class ServiceImpls implements ObjectRegistry {
        private final HashMap<Class, SparseArray<Object>> map = new HashMap<>();

        ServiceImpls() {
            SparseArray<Object> lifecycle = new SparseArray<>();
            // Key 0 is the lowest possible index, so get() returns this instance for
            // SdkLifecycleListener.
            lifecycle.put(0, new SdkLifecycleImpl());
            map.put(SdkLifecycleListener.class, lifecycle);
        }

        @Override
        public HashMap<Class, SparseArray<Object>> getObjectMap() {
            return map;
        }
    }

    /**
     * The order of these adds is the lookup priority: a type present in an earlier registry hides
     * the entries of later ones.
     */
    private ResultCallback() {
        registries.add(new ServiceRegistry());
        registries.add(new ComponentRegistry());
        registries.add(new ServiceImpls());
    }

    public <T> T get(Class<T> type) {
        for (ObjectRegistry registry : registries) {
            // Matched on the exact Class object, so asking for a supertype or subtype of a
            // registered key finds nothing.
            SparseArray<Object> impls = registry.getObjectMap().get(type);
            if (impls != null && impls.size() > 0) {
                // SparseArray keeps its keys sorted, so valueAt(0) is the entry with the smallest
                // key; a wrong instance type throws ClassCastException here.
                return type.cast(impls.valueAt(0));
            }
        }
        AdLogger.debug(TAG, "no service " + type.getSimpleName());
        return null;
    }
}
