/*
 * Passes a service's IBinder from the connection callback to a waiting thread: onServiceConnected
 * puts it in a blocking queue, and awaitBinder takes it, blocking until one arrives.
 */
package app.service.binder;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BinderWaiter implements ServiceConnection {
    public boolean bound = false;
    public final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>();

    // Blocks until the service is connected; may only be called once.
    public IBinder awaitBinder() throws InterruptedException {
        if (bound)
            throw new IllegalStateException();
        // Set before blocking, so a second call fails even while the first still waits.
        bound = true;
        return binderQueue.take();
    }

    @Override
    public void onServiceConnected(ComponentName ignored, IBinder b) {
        try {
            binderQueue.put(b);
        } catch (InterruptedException ignore) {

        }
    }

    @Override
    public void onServiceDisconnected(ComponentName ignored) {

    }
}
