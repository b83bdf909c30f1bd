/*
 * Keeps one Handler on the main looper, made when the class loads, so any thread can queue
 * runnables onto the main thread now or after a delay in milliseconds.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

// Posts work to the main thread
public final class MainThreadHandler {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MainThreadHandler() {
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void post2(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed2(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
