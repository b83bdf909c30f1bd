/*
 * Meant to run on a repeating schedule. Each run returns at once until setStopped(true) has been
 * seen; the first run after that cancels the ScheduledFuture and calls the listener a single time.
 */
package sdk.core.channel;

import java.util.concurrent.ScheduledFuture;

// A repeated check that waits until it is stopped, then tells its listener once and ends its schedule
public class PollTask implements Runnable {
    private volatile boolean stopped;
    private boolean told;
    private StopCallback listener;
    private ScheduledFuture<?> future;

    public void setListener(StopCallback listener) {
        this.listener = listener;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public synchronized void setFuture(ScheduledFuture<?> future) {
        this.future = future;
        // If the stop was acted on before the future arrived, the future is cancelled here at
        // once, so a schedule attached late still ends.
        if (told) {
            future.cancel(false);
        }
    }

    @Override
    public void run() {
        synchronized (this) {
            if (!stopped || told) {
                return;
            }
            told = true;
            if (future != null) {
                future.cancel(false);
            }
        }
        // The listener is called outside the lock, so it can call back into this task without
        // deadlocking.
        if (listener != null) {
            listener.onStop();
        }
    }
}
