/*
 * Calls ReceiverManager's static register with the stored context, so registration happens on
 * whichever thread executes this Runnable.
 */
package com.xiaomi.onetrack.app;

import android.content.Context;

/**
 * ReceiverManager 在后台注册它的广播接收器
 */
public class StringComparator implements Runnable {
    public final ReceiverManager manager;
    public final Context context;

    public StringComparator(ReceiverManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverManager.register(context);
    }
}
