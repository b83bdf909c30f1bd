// Stand-in for the ad SDK's ResponseTask (com.qq.e.comm.plugin.task.ResponseTask): the device-info upload task; holds the user agent and notes that it ran (nothing is sent)
package com.qq.e.comm.plugin.task;

public class ResponseTask {
    private final String userAgent;
    private boolean executed;

    public ResponseTask(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() { return userAgent; }

    public void execute() {
        executed = true;
    }

    public boolean isExecuted() { return executed; }
}

