/*
 * Runs posted Runnables in order on a single background HandlerThread, created on first post. post
 * is the only entry point and calls ensureInitialized each time, so the Handler always exists
 * before a task is queued.
 */
package com.xiaomi.onetrack.database;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 使用串行处理器处理耗时操作。
 */
public class SerialHandler {

    private static String threadName = HexDecryptUtils.decrypt(new byte[]{}, 198);

    private static Handler handler;

    private static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 43);

    private static void ensureInitialized() {
        if(handler == null) {
            synchronized (SerialHandler.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    // The thread is started before getLooper, which waits until the thread's
                    // Looper is ready.
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureInitialized();
        handler.post(runnable);
    }


}
