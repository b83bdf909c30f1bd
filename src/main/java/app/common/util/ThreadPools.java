/*
 * Holds two shared executors built once at class load: a bounded pool for general work and a
 * single-thread scheduler.
 */
package app.common.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    public static final ExecutorService executor;

    public static final ScheduledExecutorService scheduledExecutor;

    static {
        // Pool size is based on the CPU count, with at least 4 cores assumed
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        if (availableProcessors < 4) {
            availableProcessors = 4;
        }
        // Core is n+1 threads and max is 2n+1; for example, 2 CPUs gives n=4, core 5, max 9.
        // Threads beyond core start only when the 256-slot queue is full, and idle extras die
        // after 1 second. A task arriving when both are full is silently dropped.
        executor = new ThreadPoolExecutor(availableProcessors + 1, (availableProcessors * 2) + 1, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue(256), new ThreadFactory() {

            public final AtomicInteger threadCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, HexDecryptUtils.decrypt(new byte[]{}, 201) + this.threadCount.getAndIncrement());
                // Priority 7 sits above the normal 5; thread names get a counter starting at 1.
                thread.setPriority(7);
                return thread;
            }
        }, new ThreadPoolExecutor.DiscardPolicy());
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, Base64DecryptUtils.decrypt(new byte[]{}, 19));
                // Minimum priority; all scheduled tasks run one after another on this single
                // thread.
                thread.setPriority(1);
                return thread;
            }
        });
    }
}
