// Stand-in for the ad SDK's TaskScheduler (com.qq.e.comm.plugin.scheduler.TaskScheduler): the SDK's task scheduler; notes that it was started
package com.qq.e.comm.plugin.scheduler;

public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private boolean started;

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}

