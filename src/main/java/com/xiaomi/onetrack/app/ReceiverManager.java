package com.xiaomi.onetrack.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.util.TaskExecutor;

/**
 * Keeps one ActionReceiver for the whole process. start builds a single manager whose constructor
 * hands a StringComparator task, given the manager and the application context, to TaskExecutor.
 * register does not depend on start and can be called on its own.
 */
public class ReceiverManager {

    /**
     * Set on the first start call; later calls see a non-null value and return without scheduling
     * the task again.
     */
    private static ReceiverManager instance = null;
    private static final String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 122);
    /**
     * Shared by every registerActions call, so all registrations deliver broadcasts to this one
     * receiver object.
     */
    private static BroadcastReceiver receiver = new ActionReceiver();

    private ReceiverManager(Context context) {
        // Passes on the application context rather than the caller's, so the background task does
        // not keep an activity or service context alive.
        Context applicationContext = context.getApplicationContext();

        TaskExecutor.execute(new StringComparator(this, applicationContext));
    }

    public static void start(Context context) {
        if (ReceiverManager.instance == null) {
            ReceiverManager.instance = new ReceiverManager(context);
        }
    }

    public static void register(Context context) {
        ReceiverManager.registerActions(context);
    }

    private static void registerActions(Context context) {
        // The filter matches only these two actions, which are the same pair ActionReceiver checks
        // before logging.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 90));
        intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 7));
        context.registerReceiver(ReceiverManager.receiver, intentFilter);
    }

}
