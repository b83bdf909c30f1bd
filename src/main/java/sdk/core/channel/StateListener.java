package sdk.core.channel;

import java.util.concurrent.ScheduledFuture;

// The platform module's timer from a sign-in until exit; its callers show only its schedule, no work of its own
public class StateListener implements Runnable {
    private ScheduledFuture<?> future;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void stop(boolean interrupt) {
        if (future != null) {
            future.cancel(interrupt);
        }
    }

    @Override
    public void run() {
    }
}
