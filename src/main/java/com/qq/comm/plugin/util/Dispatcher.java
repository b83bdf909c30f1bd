/*
 * Hands runnables to SdkContext's main handler, which queues them even when called on the main
 * thread, or to ThreadUtils.runOnMainThread.
 */
package com.qq.comm.plugin.util;

import app.common.util.SdkContext;
import app.common.util.ThreadUtils;

// Runs the plug-in's work on the main thread.
public class Dispatcher {
    public static void post(Runnable runnable) {
        SdkContext.getMainHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        SdkContext.getMainHandler().postDelayed(runnable, delayMillis);
    }

    public static void runOnMainThread(Runnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }
}
