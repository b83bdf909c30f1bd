/*
 * Listens for broadcasts, keeps only those with the expected action and an id extra equal to this
 * receiver's id, and reads code, progress and status extras on a pool thread. It routes the code
 * to one handler method, which logs and forwards to the listener if one is set. Listener callbacks
 * therefore run on the executor thread, not the main thread. setListener ignores null, so
 * clearListener is the only way to detach.
 */
package app.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.common.util.AdLogger;
import app.common.util.ThreadPools;

public class InstallReceiver extends BroadcastReceiver {

    /**
     * Null means events are still logged but dropped.
     */
    public InstallListener listener;
    /**
     * TextUtils.equals treats two nulls as equal, so a null id accepts broadcasts that lack the id
     * extra.
     */
    public String id;

    public InstallReceiver(String id) {
        this.id = id;
    }

    /**
     * Reached for code 2; both arguments to onFileSaved are null, so listeners must not rely on
     * them.
     */
    public final void handleFileReady() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 233),
                HexDecryptUtils.decrypt(new byte[]{}, 14));
        if (listener != null) {
            listener.onFileSaved(null, null);
        }

    }

    public final void handleInstallSuccess() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 77),
                HexDecryptUtils.decrypt(new byte[]{}, 50));
        if (listener != null) {
            listener.onInstallSuccess();
        }
    }

    /**
     * Reached for code -2, where the status extra is passed in as the code.
     */
    public final void handleCode(int code) {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 70),
                Base64DecryptUtils.decrypt(new byte[]{}, 120));
        if (listener != null) {
            listener.onDownloadStatusChanged(null, code);
        }
    }

    /**
     * Reached for code -3; the status value is forwarded to onProgress.
     */
    public final void handleStatus(int status) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 247),
                HexDecryptUtils.decrypt(new byte[]{}, 68));
        if (listener != null) {
            listener.onProgress(status);
        }
    }

    /**
     * Reached for code -8 and reported as onInstallCancel.
     */
    public final void handleError() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 43),
                HexDecryptUtils.decrypt(new byte[]{}, 160));
        if (listener != null) {
            listener.onInstallCancel();
        }
    }

    /**
     * Reached for code 5 with status -3.
     */
    public final void handleDownloaded() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 167),
                Base64DecryptUtils.decrypt(new byte[]{}, 235));
        if (listener != null) {
            listener.onDownloadPause(null);
        }
    }

    public final void handleInstallStart() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 88),
                Base64DecryptUtils.decrypt(new byte[]{}, 16));
        if (listener != null) {
            listener.onInstallStart();
        }
    }

    /**
     * Reached for code 1 and reported as onDownloadFinish.
     */
    public final void handleDownloadStarted() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 200),
                Base64DecryptUtils.decrypt(new byte[]{}, 48));
        if (listener != null) {
            listener.onDownloadFinish(null);
        }
    }

    /**
     * Reached for code 5 with status -2; the progress extra is forwarded to onDownloadFailed.
     */
    public final void handleProgress(int progress) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 47),
                HexDecryptUtils.decrypt(new byte[]{}, 215));
        if (listener != null) {
            listener.onDownloadFailed(null, progress);
        }
    }

    public void clearListener() {
        listener = null;
    }

    public void setListener(InstallListener listener) {
        // A null argument leaves the current listener in place.
        if (listener == null) return;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (TextUtils.isEmpty(intent.getAction())) return;

        String action = intent.getAction();
        // Broadcasts with any other action are ignored before the id is even read.
        if (!Base64DecryptUtils.decrypt(new byte[]{}, 81).equals(action)) return;

        String id = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 37));
        if (!TextUtils.equals(this.id, id)) return;

        // The intent is captured by the runnable, so the extras are read after onReceive has
        // returned.
        ThreadPools.executor.execute(new Runnable() {
            public void run() {
                // Integer.MIN_VALUE marks a missing extra; a missing code matches no case, so
                // nothing is dispatched, while a missing progress or status is forwarded as
                // MIN_VALUE.
                int code = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 250), Integer.MIN_VALUE);
                int progress = intent.getIntExtra(
                        Base64DecryptUtils.decrypt(new byte[]{},173)
                        , Integer.MIN_VALUE);
                int status = intent.getIntExtra(
                        Base64DecryptUtils.decrypt(new byte[]{},19)
                        , Integer.MIN_VALUE);
                AdLogger.debugObjects(
                        Base64DecryptUtils.decrypt(new byte[]{}, 14),
                        new Object[]{}
                );

                // Dispatch the broadcast's result code to the listener
                switch (code) {
                    case 1:
                        handleDownloadStarted();
                        break;
                    case 2:
                        handleFileReady();
                        break;
                    case 3:
                        handleInstallStart();
                        break;
                    case 4:
                        handleInstallSuccess();
                        break;
                    case 5:
                        // With code 5, any status other than -2 or -3 dispatches nothing.
                        if (status == -2) {
                            handleProgress(progress);
                        } else if (status == -3) {
                            handleDownloaded();
                        }
                        break;
                }
                // The codes in the two switches do not overlap (1 to 5 against -8, -3 and -2), so
                // each broadcast reaches at most one handler.
                switch (code) {
                    case -8:
                        handleError();
                        break;
                    case -3:
                        handleStatus(status);
                        break;
                    case -2:
                        handleCode(status);
                        break;
                }

            }
        });


    }

}
