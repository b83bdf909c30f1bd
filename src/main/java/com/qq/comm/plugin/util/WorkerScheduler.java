/*
 * A process-wide queue of Runnables that any thread may add to; process() runs the jobs on its
 * calling thread in the order they were added, until none are left.
 */
package com.qq.comm.plugin.util;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

// The queue of the plug-in's background work, run by WorkerTask.
public class WorkerScheduler {
    private static final Queue<Runnable> QUEUE = new ConcurrentLinkedQueue<>();
    private static volatile boolean running;

    public static void enqueue(Runnable work) {
        QUEUE.add(work);
    }

    public static void setRunning(boolean isRunning) {
        running = isRunning;
    }

    public static boolean isRunning() {
        return running;
    }

    public static void process() {
        Runnable work;
        // Work added while this loop drains is run in the same call, because polling only stops
        // once the queue is empty.
        while ((work = QUEUE.poll()) != null) {
            work.run();
        }
    }
}
