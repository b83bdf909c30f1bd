package app.config.store;

import app.common.util.ThreadPools;

/**
 * Runs the report work off the main thread on the app's shared pool.
 */
public class ThreadPoolManager {
    private static ThreadPoolManager instance;

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void execute2(Runnable runnable) {
        ThreadPools.executor.execute(runnable);
    }
}
