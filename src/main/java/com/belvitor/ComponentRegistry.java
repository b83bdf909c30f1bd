/*
 * Registers one MediaPlayerImpl under the MediaPlayerWrapper class key at index 0 when the class
 * loads, and returns that same map from getObjectMap.
 */
package com.belvitor;

import android.util.SparseArray;

import app.message.dispatch.registry.ObjectRegistry;
import app.message.dispatch.registry.services.MediaPlayerWrapper;
import media.player.core.impl.MediaPlayerImpl;

import java.util.HashMap;

public final class ComponentRegistry implements ObjectRegistry {

	public static final HashMap<Class, SparseArray<Object>> components = new HashMap<>();

	static {
		SparseArray<Object> implementations = new SparseArray<>();
		implementations.put(0, new MediaPlayerImpl());
		components.put(MediaPlayerWrapper.class, implementations);
	}

	@Override
	public HashMap<Class, SparseArray<Object>> getObjectMap() {
		// Returns the shared static map itself, so any change a caller makes shows up for every
		// user.
		return components;
	}
}
