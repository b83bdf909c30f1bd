/*
 * Receives download and install broadcasts and hands each one to ThreadPools.executor. There it
 * reads an integer event type and action code and dispatches to one of the private handlers. Each
 * handler logs and notifies every listener in listeners. Started, paused, progress and cancel
 * events create or update a DownloadState in DownloadManager2.downloadStates, a download failure
 * removes the entry, and install success removes the key from pendingInstalls.
 * DownloadManager2.registerListener creates and registers this receiver and appends listeners to
 * it, so no listener hears events before that call.
 */
package app.download.receiver;

import app.download.manager.DownloadManager2;
import app.download.manager.DownloadState;
import app.launch.util.LogUtils;
import app.common.util.ThreadPools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadEventReceiver extends BroadcastReceiver {
    /**
     * Loops iterate a snapshot of this list, so adding or removing a listener from another thread
     * during dispatch neither throws nor affects the event already being delivered.
     */
    public List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, final Intent intent) {
        // A null intent or an empty action is ignored, as is any action other than the one
        // compared below.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            String action = intent.getAction();
            if (HexDecryptUtils.decrypt(new byte[]{}, 114).equals(action)) {
                // Read before leaving the broadcast thread and captured as final for the task. It
                // is null if the extra is missing, and the handlers then use null as the map key.
                final String taskKey = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 66));
                String str = HexDecryptUtils.decrypt(new byte[]{}, 244) + taskKey;
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 4), str);

                //放到异步队列中处理
                ThreadPools.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // onReceive returns at once and the extras are read here on the executor
                        // thread. Integer.MIN_VALUE marks a missing extra: as an event type it
                        // matches no case, so nothing happens.
                        int eventType = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 220), Integer.MIN_VALUE);
                        int progress = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 248), Integer.MIN_VALUE);
                        int actionCode = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 139), Integer.MIN_VALUE);

                        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 222);
                        LogUtils.logDebugValues(msg, new Object[]{});

                        // Codes -3 and -2 mean different things at the two levels. Event 5 with
                        // action code -3 and progress 40 pauses the task at 40, while event -3
                        // with action code 7 reports an install failure with code 7.
                        switch (eventType) {
                            case 1:
                                onDownloadStarted(taskKey);
                                break;
                            case 2:
                                onDownloadFinished(taskKey);
                                break;
                            case 3:
                                onInstallStart(taskKey);
                                break;
                            case 4:
                                onInstallSuccess(taskKey);
                                break;
                            case 5:
                                // 状态5：按actionCode区分暂停和进度更新
                                switch (actionCode) {
                                    case -3:
                                        onDownloadPaused(taskKey, progress);
                                        break;
                                    case -2:
                                        onDownloadProgressUpdated(taskKey, progress);
                                        break;
                                    default:
                                        // Leaves run directly; an unknown or missing action code
                                        // under event 5 notifies nobody and leaves the state map
                                        // unchanged.
                                        return;
                                }
                                break;
                            // A cancel carries the progress extra, which is stored with the state.
                            case -8:
                                onCancelDownload(taskKey, progress);
                                break;
                            case -3:
                                onInstallFailed(taskKey, actionCode);
                                break;
                            case -2:
                                onDownloadFailed(taskKey, actionCode);
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Listeners are notified before the state changes. An existing entry is reused and reset to
     * status 1 with progress 0, so the old progress is not kept.
     */
    private void onDownloadStarted(String taskKey) {
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 84) + taskKey);
        for (DownloadListener downloadListener : listeners) {
            downloadListener.onDownloadStarted(taskKey);
        }

        // getInstance may build the manager here if nothing else has yet.
        DownloadState state = DownloadManager2.getInstance().downloadStates.get(taskKey);
        if (state == null) {
            state = new DownloadState(1, 0);
            DownloadManager2.getInstance().downloadStates.put(taskKey, state);
        } else {
            state.status = 1;
            state.progress = 0;
        }
    }

    /**
     * Leaves downloadStates alone, so the entry keeps whatever status the last progress or pause
     * set.
     */
    private void onDownloadFinished(String taskKey) {
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 45) + taskKey);
        for (DownloadListener downloadListener : listeners) {
            downloadListener.onDownloadFinished(taskKey);
        }
    }

    private void onInstallStart(String taskKey) {
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 179) + taskKey);
        for (DownloadListener downloadListener : listeners) {
            downloadListener.onInstallStart(taskKey);
        }
    }

    /**
     * Notifies listeners and then clears the pending entry; a key that was never present is simply
     * ignored by remove.
     */
    private void onInstallSuccess(String taskKey) {
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 116) + taskKey);
        for (DownloadListener downloadListener : listeners) {
            downloadListener.onInstallSuccess(taskKey);
        }
        DownloadManager2.getInstance().pendingInstalls.remove(taskKey);
    }

    /**
     * Drops the whole entry, so the next event for this key starts from a new DownloadState.
     */
    private void onDownloadFailed(String taskKey, int code) {
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 132) + taskKey + HexDecryptUtils.decrypt(new byte[]{}, 138) + code);
        for (DownloadListener downloadListener : listeners) {
            downloadListener.onDownloadFailed(taskKey, code);
        }
        DownloadManager2.getInstance().downloadStates.remove(taskKey);
    }

    /**
     * Listeners get only the key, but the progress is kept in the state with status 2.
     */
    private void onDownloadPaused(String taskKey, int progress) {
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 48) + taskKey);
        for (DownloadListener downloadListener : listeners) {
            downloadListener.onDownloadPaused(taskKey);
        }
        DownloadState state = DownloadManager2.getInstance().downloadStates.get(taskKey);
        if (state == null) {
            state = new DownloadState(2, progress);
            DownloadManager2.getInstance().downloadStates.put(taskKey, state);
        } else {
            state.status = 2;
            state.progress = progress;
        }
    }

    /**
     * Progress is assigned after the branch on both paths. For example, an entry at status 2 with
     * progress 40 that receives 55 ends at status 3 with progress 55.
     */
    private void onDownloadProgressUpdated(String taskKey, int progress) {
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 234) + taskKey + HexDecryptUtils.decrypt(new byte[]{}, 245) + progress);
        for (DownloadListener downloadListener : listeners) {
            downloadListener.onDownloadProgressUpdated(taskKey, progress);
        }
        DownloadState state = DownloadManager2.getInstance().downloadStates.get(taskKey);
        if (state == null) {
            state = new DownloadState(3, progress);
            DownloadManager2.getInstance().downloadStates.put(taskKey, state);
        } else {
            state.status = 3;
        }
        state.progress = progress;
    }

    /**
     * Only notifies listeners; the download state for this key is left as it was.
     */
    private void onInstallFailed(String taskKey, int code) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 118) + taskKey + HexDecryptUtils.decrypt(new byte[]{}, 89) + code;
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 181), msg);
        for (DownloadListener downloadListener : listeners) {
            downloadListener.onInstallFailed(taskKey, code);
        }
    }

    /**
     * Unlike a download failure, the entry is kept and marked status 5 with the reported progress,
     * even when none existed before.
     */
    private void onCancelDownload(String taskKey, int progress) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 186) + taskKey;
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 134), msg);
        for (DownloadListener downloadListener : listeners) {
            downloadListener.onCancelDownload(taskKey);
        }
        DownloadState state = DownloadManager2.getInstance().downloadStates.get(taskKey);
        if (state == null) {
            state = new DownloadState(5, progress);
            DownloadManager2.getInstance().downloadStates.put(taskKey, state);
        } else {
            state.status = 5;
            state.progress = progress;
        }
    }
}
