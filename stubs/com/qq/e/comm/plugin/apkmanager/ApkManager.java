// Stand-in for the ad SDK's ApkManager (com.qq.e.comm.plugin.apkmanager.ApkManager): the SDK's app-download manager; knows the status of downloads it was given (none)
package com.qq.e.comm.plugin.apkmanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApkManager {
    private static final ApkManager INSTANCE = new ApkManager();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private boolean started;

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public int getApkStatus(String packageName) {
        Integer s = packageName == null ? null : statuses.get(packageName);
        return s == null ? 0 : s;
    }
}

