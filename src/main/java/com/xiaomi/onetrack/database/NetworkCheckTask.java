/*
 * When run, this task starts the receiver handler's check task. If the device reports a network
 * connection, it then queues a delayed upload message for each of priorities 0, 1 and 2 on that
 * handler. Any exception is caught and logged.
 */
package com.xiaomi.onetrack.database;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

public class NetworkCheckTask implements Runnable {
    public final ConnectivityReceiver2 receiver;

    public NetworkCheckTask(ConnectivityReceiver2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.handler.startCheck();
        try {
            boolean hasNetwork = NetworkUtils.isNetworkConnected();
            String tag = HexDecryptUtils.decrypt(new byte[]{
                    (byte) 0x53, (byte) 0x23, (byte) 0x4F, (byte) 0x20, (byte) 0x41, (byte) 0x25, (byte) 0x71, (byte) 0x18, (byte) 0x75, (byte) 0x10, (byte) 0x62
            }, 6);
            Logger2.debug(tag, HexDecryptUtils.decrypt(new byte[]{}, 250) + hasNetwork);
            if (hasNetwork) {
                int[] priorities = new int[]{0, 1, 2};

                // Each priority waits TrackConfig.getTimeout for that priority. A priority already
                // waiting in the queue keeps its earlier schedule, so repeated network events
                // don't stack duplicate messages.
                for (int priority : priorities) {
                    int timeout = TrackConfig.getTimeout(priority);
                    //尚未排队时按超时调度
                    if(!receiver.handler.hasMessages(priority)){
                        receiver.handler.sendEmptyMessageDelayed(priority, timeout);
                    }
                }
            }
        } catch (Exception e) {
            // Catching here keeps a failure in the network check or in scheduling from escaping
            // run.
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 62) + e);
        }
    }
}
