/*
 * Hands each broadcast that has an action to an IntentActionTask on TaskExecutor, so onReceive
 * returns quickly on the main thread; broadcasts with no intent or no action are ignored.
 */
package com.xiaomi.onetrack.database;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/**
 * 事件缓存注册的广播接收器：收到广播后在后台按动作触发上传
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        TaskExecutor.execute(new IntentActionTask(this, intent));
    }
}
