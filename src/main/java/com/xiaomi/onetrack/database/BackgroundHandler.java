/*
 * Runs posted Runnables one at a time on a single background HandlerThread that is created on
 * first use. post logs the caller's thread id, makes sure the thread exists, then queues the task
 * on a Handler bound to that thread's Looper. Tasks therefore run in the order they were posted
 * and never on the caller's thread.
 */
package com.xiaomi.onetrack.database;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class BackgroundHandler {

    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 219);

    private static Handler handler;

    private static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 54);

    public static void ensureInitialized() {
        // Checked again inside the lock so two racing callers create only one thread.
        if(handler == null) {
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    android.util.Log.d(HexDecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 71) + Thread.currentThread().getId());
                    HandlerThread thread = new HandlerThread(threadName);
                    // The thread has to be started before getLooper, which waits until the
                    // thread's Looper is ready.
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        android.util.Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 51) + Thread.currentThread().getId());
        ensureInitialized();
        handler.post(runnable);
    }


}
