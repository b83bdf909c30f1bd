/*
 * Exposes stored objects grouped by class, then by int key in a SparseArray.
 */
package app.message.dispatch.registry;

import android.util.SparseArray;

import java.util.HashMap;

public interface ObjectRegistry {
    HashMap<Class, SparseArray<Object>> getObjectMap();

}
