// Stand-in for the ad SDK's RuntimeManager (com.qq.e.comm.plugin.runtime.RuntimeManager): the SDK's runtime set-up; notes that it ran
package com.qq.e.comm.plugin.runtime;

public class RuntimeManager {
    private static final RuntimeManager INSTANCE = new RuntimeManager();
    private boolean started;

    public static RuntimeManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}

