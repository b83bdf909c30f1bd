package com.qq.comm.plugin.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// The ad positions requested in this run, in order; reset when the SDK starts.
public class SettingsStore {
    private static final SettingsStore INSTANCE = new SettingsStore();
    private final List<String> posIds = new CopyOnWriteArrayList<>();

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    public void add(String posId) {
        posIds.add(posId);
    }

    public int indexOf(String posId) {
        return posIds.indexOf(posId);
    }

    public int size() {
        return posIds.size();
    }

    public void reset() {
        posIds.clear();
    }
}
