/*
 * Runs background work on one lazily created HandlerThread. The first call to post creates the
 * thread, and each runnable is then queued onto its looper, so tasks run one at a time in the
 * order they were posted.
 */
package com.xiaomi.onetrack.executor;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class BackgroundExecutor {

    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 97);
    private final static String tag = Base64DecryptUtils.decrypt(new byte[]{}, 118);
    private static Handler handler;

    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundExecutor.class) {
                // The second null check inside the lock stops two racing first callers from each
                // starting a thread.
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
