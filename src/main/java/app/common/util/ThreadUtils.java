/*
 * Offers a shared cached thread pool and a helper that runs a Runnable on the main thread.
 */
package app.common.util;

import ads.sdk.reflect.DeviceInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    public static final ExecutorService cachedExecutor = Executors.newCachedThreadPool();

    static {
        Executors.newSingleThreadExecutor();
        Executors.newSingleThreadScheduledExecutor();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the task runs immediately; otherwise it is only queued, so it may not
        // have run when this returns.
        if (DeviceInfo.isMainThread()) {
            runnable.run();
        } else {
            SdkContext.getMainHandler().post(runnable);
        }
    }
}
