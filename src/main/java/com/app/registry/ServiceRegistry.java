/*
 * Supplies, under the ObjectRegistry contract, a static map from a service interface to a
 * SparseArray of its implementations.
 */
package com.app.registry;

import android.util.SparseArray;

import app.lifecycle2.ExtensionServiceImpl;
import app.message.dispatch.registry.ObjectRegistry;
import app.message.dispatch.registry.services.AppLifecycleCallbacks;

import java.util.HashMap;

public final class ServiceRegistry implements ObjectRegistry {
    public static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static {
        // Filled once when the class loads; the AppLifecycleCallbacks entry holds a single
        // ExtensionServiceImpl at key 0.
        SparseArray<Object> appLifecycleCallbackSparseArray = new SparseArray<>();
        appLifecycleCallbackSparseArray.put(0, new ExtensionServiceImpl());
        serviceMap.put(AppLifecycleCallbacks.class, appLifecycleCallbackSparseArray);
    }


    @Override
    public HashMap<Class, SparseArray<Object>> getObjectMap() {
        // Returns the shared static map itself, so a caller's changes are seen through every
        // instance.
        return serviceMap;
    }
}
