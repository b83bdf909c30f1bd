/*
 * Runs a Runnable on the main thread: directly when already on it, otherwise posted through
 * MainThreadHandler.post2.
 */
package app.util;

import android.os.Looper;

public class ThreadUtils {
    public static void runOnMainThread(Runnable runnable){
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper(); // 判断是否在主线程
        if (isMainThread) {
            runnable.run(); // 如果在主线程，则直接执行
        } else {
            MainThreadHandler.post2(runnable); // 如果在子线程，则将任务提交到主线程执行
        }
    }
}
