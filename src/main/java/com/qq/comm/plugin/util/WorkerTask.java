/*
 * Runnable that marks WorkerScheduler as running, runs its processing on the current thread, then
 * marks it as not running.
 */
package com.qq.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class WorkerTask implements Runnable {

    @Override
    public void run() {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 173),
                Thread.currentThread().getName());
        WorkerScheduler.setRunning(true);
        WorkerScheduler.process();
        WorkerScheduler.setRunning(false);
    }
}
