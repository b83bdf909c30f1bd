/*
 * Routes Android messages to listeners on the main thread, through one shared instance that the
 * nested holder class creates the first time getInstance is called. handleMessage checks the
 * listener count, then either passes the message to notifyListeners or logs an error.
 * notifyListeners walks a snapshot of the public listeners vector from its last element to its
 * first.
 */
package app.message.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Vector;

public class MessageDispatcher extends Handler {
    public static final String TAG = MessageDispatcher.class.getSimpleName();
    public Vector<MessageListener> listeners = new Vector<>();

    public interface MessageListener {
        public void onMessage(Message message);
    }

    public MessageDispatcher() {
        // Tying the handler to the main looper makes handleMessage run on the UI thread, whatever
        // thread builds the dispatcher or sends messages to it.
        super(Looper.getMainLooper());
        Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 103));
    }



    public static MessageDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static final MessageDispatcher INSTANCE = new MessageDispatcher();

        public static MessageDispatcher getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // With no listeners, the message is dropped after an error log and is not kept for later.
        if (listenerCount() > 0) {
            notifyListeners(msg);
        } else {
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 98));
        }
    }

    // Listeners are notified from the last one to the first one
    public final void notifyListeners(Message msg) {
        // Copying into an array first lets a listener add or remove listeners during its callback
        // without disturbing this pass.
        Object[] tmpListeners = listeners.toArray();
        for (int i = tmpListeners.length - 1; i >= 0; i--) {
            ((MessageListener) tmpListeners[i]).onMessage(msg);
        }
    }

    public synchronized int listenerCount() {
        return listeners.size();
    }
}
