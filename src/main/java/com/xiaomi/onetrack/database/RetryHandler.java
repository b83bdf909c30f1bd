/*
 * Runs upload batches on a Looper thread, where each message's what is either a priority passed to
 * EventUploader.uploadBatch or MSG_RETRY, which drives a retry loop with doubling delays.
 * scheduleMessage queues a priority message after its TrackConfig timeout or at once, and does
 * nothing while a retry is pending. The constructor registers a ConnectivityReceiver2 with this
 * handler as its scheduler, so broadcasts are handled on the same Looper as uploads. currentDelay
 * sets the first retry's wait in handleMessage, grows in retryWithBackoff and resets after a retry
 * succeeds.
 */
package com.xiaomi.onetrack.database;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public class RetryHandler extends Handler {

    private static final String tag = null;
    /**
     * Kept apart from the priority codes queued by NetworkCheckTask, so hasMessages can tell a
     * pending retry from a pending batch.
     */
    private final int MSG_RETRY = 1000;
    
    /**
     * Start and reset value for currentDelay, in milliseconds.
     */
    private final int DEFAULT_DELAY = 10 * 1000;
    private static final int SHORT_DELAY = 5 * 1000;
    private static final int MEDIUM_DELAY = 15 * 1000;
    private static final int LONG_DELAY = 20 * 60 * 1000;
    private final int MAX_DELAY = 20 * 60 * 1000;
    
    private int currentDelay;
    private BroadcastReceiver receiver;
    private AtomicBoolean registered;
    
    public RetryHandler(Looper looper) {
        super(looper);
        currentDelay = DEFAULT_DELAY;
        registered = new AtomicBoolean(false);
        receiver = new ConnectivityReceiver2(this);
        registerNetworkReceiver(AppContext.getContext());
    }

    /**
     * Returns the handler's own AtomicBoolean, so a caller's changes are seen by this instance.
     */
    public static AtomicBoolean getRegistered(RetryHandler handler) {
        return handler.registered;
    }

    /**
     * Returns at once because RetryCheckTask is handed to TaskExecutor; NetworkCheckTask calls
     * this before scheduling uploads.
     */
    public void startCheck() {
        //在后台线程执行检查
        TaskExecutor.execute(new RetryCheckTask(this));
    }

    private void registerNetworkReceiver(Context context) {
        // Without a context no receiver is registered, but explicitly scheduled messages still
        // run.
        if (context == null) return;
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 149));
            // Passing this handler as the scheduler makes the receiver's callbacks run on this
            // handler's Looper.
            context.registerReceiver(receiver, filter, null, this);
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 198) + e);
        }
    }

    private void retryWithBackoff() {
        // A retry always uploads priority 2, whichever priority first failed.
        boolean success = EventUploader.getInstance().uploadBatch(2);
        if (!success) {
            //如果上传还是失败，那么再重试
            removeMessages(MSG_RETRY);
            //延迟重试时间翻倍，不超过最大值
            currentDelay *= 2;
            // Example: starting from 10000 ms, failures give 20000, 40000 and so on up to 640000,
            // then 1280000 is cut to 1200000 and stays there.
            if (currentDelay > MAX_DELAY) {
                currentDelay = MAX_DELAY;
            }
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 92) + currentDelay);
            //间隔currentDelay在重新试
            sendEmptyMessageDelayed(MSG_RETRY, currentDelay);
        } else {
            //成功了，重置延迟时间
            currentDelay = DEFAULT_DELAY;
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 75));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // In any of these cases the message is dropped without being rescheduled, so a skipped
        // retry ends the backoff chain until something schedules again.
        if (!TrackConfig.shouldUpload() ||
                !TrackConfig.isServiceReady() ||
                TrackConfig.getEnabled()) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 227) + TrackConfig.shouldUpload() + HexDecryptUtils.decrypt(new byte[]{}, 96) + TrackConfig.isServiceReady() + Base64DecryptUtils.decrypt(new byte[]{}, 37) + TrackConfig.getEnabled());
            return;
        }
        int priority = msg.what;

        if (priority == MSG_RETRY) {
            //重试上传策略
            retryWithBackoff();
        } else {
            boolean success = EventUploader.getInstance().uploadBatch(priority);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 61) + success + Base64DecryptUtils.decrypt(new byte[]{}, 191) + priority);
            if (!success) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 116));
                //如果上传失败，等待重试上传操作
                if (!hasMessages(MSG_RETRY)) {
                    sendEmptyMessageDelayed(MSG_RETRY, currentDelay);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 56) + currentDelay);
                }
            }
        }
    }

    /**
     * With now true, any pending message of that priority is replaced by one sent at once. With
     * now false, a pending message is kept; otherwise a new one waits
     * TrackConfig.getTimeout(priority).
     */
    public void scheduleMessage(int priority, boolean now) {
        //重试期间不调度新的上传
        if (hasMessages(MSG_RETRY)) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 202) + priority);
            return;
        }

        if (now) {
            removeMessages(priority);
        }
        if (!hasMessages(priority)) {
            long delay = now ? 0 : TrackConfig.getTimeout(priority);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 217) + priority + Base64DecryptUtils.decrypt(new byte[]{}, 8) + delay);
            postDelayedMessage(priority, delay);
        }
    }

    /**
     * Removing first keeps at most one message of each priority in the queue.
     */
    private void postDelayedMessage(int priority, long timeout) {
        removeMessages(priority);
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 167) + priority + Base64DecryptUtils.decrypt(new byte[]{}, 35) + timeout);
        sendEmptyMessageDelayed(priority, timeout);
    }

}
