/*
 * Singleton holding three thread pools, one single-threaded, one cached and one fixed at two
 * threads, chosen by a numeric pool type. Delayed posts become Tasks that sleep on a cached-pool
 * thread, log their priority, then run the caller's runnable.
 */
package app.message.dispatch.core.task;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.common.util.AdLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    public ExecutorService cachedPool;
    public ExecutorService fixedPool;
    public ExecutorService singlePool;

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates the instance once without explicit locking.
     */
    public static final class Holder {
        public static final TaskExecutor INSTANCE = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return INSTANCE;
        }
    }

    public TaskExecutor() {
        this.fixedPool = null;
        this.cachedPool = null;
        this.singlePool = null;
        this.fixedPool = Executors.newFixedThreadPool(2);
        this.cachedPool = Executors.newCachedThreadPool();
        this.singlePool = Executors.newSingleThreadExecutor();
    }

    public static TaskExecutor getInstance() {
        return Holder.getInstance();
    }

    public void executeOn(Task task, int poolType) {
        ExecutorService executor;
        switch (poolType) {
            case 1:
                executor = this.singlePool;
                break;
            case 2:
                executor = this.cachedPool;
                break;
            case 3:
                executor = this.fixedPool;
                break;
            // Unknown pool types drop the task silently.
            default:
                return;
        }
        executor.execute(task);
    }

    public void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public void postDelayed(final Runnable runnable, final long delay) {
        if (runnable == null) {
            return;
        }
        Task task = new Task() {
            @Override
            public void doWork() {
                try {
                    // The sleep occupies a cached-pool thread for the whole delay. An interrupt
                    // ends it early and the runnable still runs, while a negative delay makes
                    // sleep throw, so the runnable never runs.
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 63) + getPriority();
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 94), msg);
                runnable.run();
            }
        };
        // Priority is the current time in seconds, narrowed to int.
        task.setPriority(new Long(System.currentTimeMillis() / 1000).intValue());
        executeCached(task);
    }

    public void executeCached(Task task) {
        executeOn(task, 2);
    }
}
