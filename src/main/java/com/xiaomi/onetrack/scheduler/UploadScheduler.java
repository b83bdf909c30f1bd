/*
 * Owns one background thread whose handler runs uploads. getInstance builds the single instance
 * lazily with double-checked locking on a volatile field. Building it starts a HandlerThread and
 * registers a broadcast receiver that is given a reference to the scheduler. scheduleUpload posts
 * message 0 after a delay taken from TrackConfig, and when it fires, handleMessage calls
 * EventUploader.uploadEvents on the handler thread. A MESSAGE_UPLOAD message instead checks the
 * network and, if connected, posts message 0 one second later, so it leads to an upload rather
 * than running one.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

public class UploadScheduler {
    private static final String TAG = null;
    private static final int MESSAGE_UPLOAD = 10;
    private SchedulerHandler mHandler;
    private BroadcastReceiver mReceiver = new ScheduleReceiver(this);
    private static volatile UploadScheduler sInstance;

    private UploadScheduler() {
        HandlerThread handlerThread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 2));
        handlerThread.start();
        mHandler = new SchedulerHandler(handlerThread.getLooper());
        // If AppContext has no context yet, registration is skipped, and because the constructor
        // runs once, this instance then never registers the receiver.
        registerReceiver(AppContext.getContext());
    }

    /**
     * Static accessor for the private handler of the given scheduler; a null argument throws
     * NullPointerException.
     */
    public static SchedulerHandler getHandler(UploadScheduler scheduler) {
        return scheduler.mHandler;
    }

    public void scheduleUpload() {
        mHandler.schedule(0);
    }

    public static UploadScheduler getInstance() {
        if (sInstance == null) {
            synchronized (UploadScheduler.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a scheduler and a thread; volatile makes the fully built instance
                // visible to readers outside the lock.
                if (sInstance == null) {
                    sInstance = new UploadScheduler();
                }
            }
        }
        return sInstance;
    }

    private void registerReceiver(Context context) {
        if (context == null)
            return;
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 178));
            // Failures are logged and swallowed, so construction still succeeds, only without the
            // receiver.
            context.registerReceiver(mReceiver, filter);
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 55),
                    Base64DecryptUtils.decrypt(new byte[]{}, 140) + e);
        }
    }

    public static final class SchedulerHandler extends Handler {
        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        public void schedule(int messageName) {
            // A pending message with the same what is left alone, so repeated calls do not push
            // the work later; the delay counts from the first call.
            if (!hasMessages(messageName)) {
                long timeout = TrackConfig.getTimeout(messageName);
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 79),
                        HexDecryptUtils.decrypt(new byte[]{}, 194) + messageName
                        + Base64DecryptUtils.decrypt(new byte[]{}, 31) + timeout);
                sendDelayed(messageName, timeout);
            } else {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 19),
                        Base64DecryptUtils.decrypt(new byte[]{}, 141) + messageName);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 81),
                    HexDecryptUtils.decrypt(new byte[]{}, 23) + msg.what);
            // Any what other than MESSAGE_UPLOAD, including the 0 posted by scheduleUpload, falls
            // to the upload branch below.
            if (msg.what == MESSAGE_UPLOAD) {
                boolean hasNetwork = NetworkUtils.isNetworkConnected();
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 251),
                        Base64DecryptUtils.decrypt(new byte[]{}, 24) + hasNetwork);
                // 检测网络状况
                if (hasNetwork) {
                    // Message 0 is routed to the upload branch, and with no network nothing is
                    // posted, so no upload follows.
                    sendDelayed(0, 1000);
                }
            } else {
                // Runs on the handler thread, keeping database and network work off the thread
                // that called scheduleUpload.
                EventUploader.uploadEvents();
            }
        }

        public void cancelAll() {
            // A null token removes every pending message and callback on this handler, including
            // queued uploads.
            removeCallbacksAndMessages(null);
        }

        private void sendDelayed(int messageName, long timeout) {
            // Removing first keeps at most one pending message per what, so the new delay replaces
            // any earlier one.
            this.removeMessages(messageName);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 50),
                    HexDecryptUtils.decrypt(new byte[]{}, 171) + messageName
                    + HexDecryptUtils.decrypt(new byte[]{}, 223) + timeout);
            this.sendEmptyMessageDelayed(messageName, timeout);
        }
    }
}
