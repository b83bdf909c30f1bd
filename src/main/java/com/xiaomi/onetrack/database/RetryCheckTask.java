/*
 * Acts only on the handler's MSG_RETRY queue and sends nothing when no retry is pending.
 */
package com.xiaomi.onetrack.database;

/**
 * 网络恢复时，若有等待中的退避重试，立即执行它
 */
public class RetryCheckTask implements Runnable {
    // RetryHandler.MSG_RETRY
    private static final int MSG_RETRY = 1000;
    public final RetryHandler handler;

    public RetryCheckTask(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.hasMessages(MSG_RETRY)) {
            // Removing first leaves a single retry queued, instead of the delayed one plus an
            // immediate one.
            handler.removeMessages(MSG_RETRY);
            handler.sendEmptyMessage(MSG_RETRY);
        }
    }
}
