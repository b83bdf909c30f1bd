/*
 * Runs a NetworkCheckTask on TaskExecutor for each broadcast that passes the handler's registered
 * flag.
 */
package com.xiaomi.onetrack.database;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/**
 * 上传重试处理器的网络变化接收器：注册时的首次（粘性）广播忽略，之后每次网络变化检查网络并安排上传
 */
public class ConnectivityReceiver2 extends BroadcastReceiver {
    public final RetryHandler handler;

    public ConnectivityReceiver2(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAndSet returns the old value: while the flag is false, this broadcast is skipped and
        // the flag becomes true, so later broadcasts pass.
        if (!RetryHandler.getRegistered(handler).getAndSet(true)) {
            return;
        }
        TaskExecutor.execute(new NetworkCheckTask(this));
    }
}
