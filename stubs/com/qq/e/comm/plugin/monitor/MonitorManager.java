// Stand-in for the ad SDK's MonitorManager (com.qq.e.comm.plugin.monitor.MonitorManager): the SDK's monitor; notes that it was started
package com.qq.e.comm.plugin.monitor;

public class MonitorManager {
    private static final MonitorManager INSTANCE = new MonitorManager();
    private boolean started;

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}

