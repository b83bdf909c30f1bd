/*
 * Ignores the intent's contents, so every broadcast it receives requests the same check from the
 * scheduler's handler.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络变化时让调度器检查网络（消息 10），有网则上传跟踪记录
 */
public class ScheduleReceiver extends BroadcastReceiver {
    private static final int MESSAGE_UPLOAD = 10;
    public final UploadScheduler scheduler;

    public ScheduleReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadScheduler.getHandler(scheduler).schedule(MESSAGE_UPLOAD);
    }
}
