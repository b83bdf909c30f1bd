/*
 * Holds a lazily created, process-wide DownloadManager2 that registers two broadcast receivers on
 * the first registerListener call. One is a DownloadEventReceiver for a single action on the app
 * context. The other is the BackgroundReceiverHolder receiver, which gets an action and
 * data-scheme filter and is delivered on a shared background handler thread. Listeners passed in
 * are appended to the DownloadEventReceiver's list, and that receiver fans events out to them. The
 * receiver also reads and writes downloadStates and pendingInstalls on this singleton, so both
 * maps are shared state between this class and event handling.
 */
package app.download.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import app.download.receiver.DownloadEventReceiver;
import app.launch.util.AppGlobals;
import app.launch.util.LogUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager2 {

    /**
     * Static and concurrent, so one map is shared across threads; DownloadEventReceiver removes a
     * task key from it when an install succeeds.
     */
    public static ConcurrentHashMap<String, String> pendingInstalls = new ConcurrentHashMap<>();

    public Context appContext;

    /**
     * Guards the one-time receiver registration; unregisterListener does not clear it, so both
     * receivers stay registered after their listeners are removed.
     */
    public boolean registered = false;

    /**
     * Keyed by task key; DownloadEventReceiver creates, updates and removes entries from tasks it
     * runs on ThreadPools.executor.
     */
    public HashMap<String, DownloadState> downloadStates = new HashMap<>();

    public DownloadManager2() {
        appContext = AppGlobals.getContext();
    }

    /**
     * Created on the first getInstance call; the constructor reads AppGlobals.getContext() at that
     * moment.
     */
    public static DownloadManager2 instance = null;

    /**
     * Null until the first registerListener call, which is why unregisterListener checks it before
     * use.
     */
    public DownloadEventReceiver receiver;

    /**
     * The outer check skips locking once the instance exists; the inner check under the class lock
     * keeps two racing first callers from each building one.
     */
    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }

    /**
     * A null listener is allowed and only triggers registration. Registering the same listener
     * twice adds it twice, so it gets each event twice.
     */
    public void registerListener(DownloadListener listener) {
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 89));
        if (!registered) {
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 188));
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 164));
            // Stored on the field before registering, so later calls append listeners to this same
            // receiver instance.
            this.receiver = new DownloadEventReceiver();
            appContext.registerReceiver(receiver, intentFilter);
            // Set only after registerReceiver returns, so a throw there leaves registered false
            // and the next call tries again.
            registered = true;

            // Same double-checked pattern as getInstance, so every registration path shares one
            // holder receiver.
            if (BackgroundReceiverHolder.instance == null) {
                synchronized (BackgroundReceiverHolder.class) {
                    if (BackgroundReceiverHolder.instance == null) {
                        BackgroundReceiverHolder.instance = new BackgroundReceiverHolder();
                    }
                }
            }
            BackgroundReceiverHolder holder = BackgroundReceiverHolder.instance;

            IntentFilter packageIntentFilter = new IntentFilter();
            packageIntentFilter.addAction(
                    Base64DecryptUtils.decrypt(new byte[]{}, 19));
            packageIntentFilter.addDataScheme(Base64DecryptUtils.decrypt(new byte[]{}, 48));

            Context context = AppGlobals.getContext();
            BroadcastReceiver holderReceiver = holder.receiver;
            // Checked before the thread name is built from AppGlobals.appContext.getPackageName().
            // By this point the first receiver is already registered and registered is true, so a
            // throw here is not retried by later calls.
            if (AppGlobals.appContext == null) {
                throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 236));
            }
            if (AppGlobals.backgroundHandler == null) {
                synchronized (AppGlobals.class) {
                    if (AppGlobals.backgroundHandler == null) {
                        HandlerThread backgroundThread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 66) + AppGlobals.appContext.getPackageName());
                        // A newly constructed thread is not alive, so this starts it; getLooper
                        // then waits until the thread's looper is ready.
                        if (!backgroundThread.isAlive()) {
                            backgroundThread.start();
                        }
                        // Published through AppGlobals so other code reuses this one thread
                        // instead of starting another.
                        AppGlobals.backgroundHandler = new Handler(backgroundThread.getLooper());
                    }
                }
            }
            // 在后台线程中接收广播
            context.registerReceiver(holderReceiver, packageIntentFilter, null, AppGlobals.backgroundHandler);
        }
        // Runs on every call, not just the first, so each later registerListener only appends.
        if (listener != null) {
            receiver.listeners.add(listener);
        }
    }

    /**
     * Does nothing before the first registration, because receiver is still null. List remove
     * drops only the first match, so a listener added twice needs two calls. Exceptions are
     * logged, not rethrown.
     */
    public void unregisterListener(DownloadListener listener) {
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 43));
        try {
            if (receiver != null) {
                receiver.listeners.remove(listener);
            }
        } catch (Exception e) {
            LogUtils.logException(Base64DecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{}, 133), e);
        }
    }
}
