/*
 * Wraps the system DownloadManager to fetch one file per URL and reports its progress to an
 * InstallListener. startDownload first reuses a file already saved under a name built from the
 * URL's MD5, and otherwise enqueues a request and registers a DownloadStatusObserver. That
 * observer re-queries the download row on every change and turns each state into a listener
 * callback. The outer fields filePath, status and downloading are shared with the observer, and
 * are written from its callbacks on the main thread.
 */
package app.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.common.util.DirUtils;
import app.common.util.AdLogger;
import app.common.util.Md5Util;
import app.io.FileUtils;
import ads.sdk.reflect.DeviceInfo;

public class SdkConfig implements CacheableMarker {
    /**
     * Set once the file is known to exist: by useExistingFile on a cache hit, or by the observer
     * on success; install reads it.
     */
    public String filePath;
    public long downloadId;
    public InstallListener listener;
    /**
     * Mirrors the last DownloadManager state that was seen; it starts as pending and is
     * overwritten after every successful query.
     */
    public int status = DownloadManager.STATUS_PENDING;
    public Context context;
    public DownloadManager downloadManager;
    /**
     * True between the first running update and success or failure, so that the start callback
     * fires once per download.
     */
    public boolean downloading;
    /**
     * Bound to the main looper, so the observer's onChange and every listener callback it triggers
     * run on the main thread.
     */
    public Handler handler;

    public SdkConfig(Context context) {
        this.context = context.getApplicationContext();
        this.downloadManager = (DownloadManager) this.context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 154));
        this.downloading = false;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void notifyStart() {
        if (this.listener != null) {
            this.listener.onDownloadFinish(this);
        }
    }

    /**
     * The cached name is built from the MD5 of the URL, so the same URL always gives the same
     * name; on a hit the listener hears of success at once and no request is made.
     */
    public final boolean useExistingFile(String downloadUrl) {
        boolean flag = false;
        String fileName = Md5Util.md5(downloadUrl) + Base64DecryptUtils.decrypt(new byte[]{}, 14);
        final String dirPath = DirUtils.getExternalFilesDirPath(this.context);
        if (dirPath != null) {
            String fPath = dirPath + Base64DecryptUtils.decrypt(new byte[]{}, 177) + fileName;
            if (FileUtils.exists(fPath)) {
                flag = true;
                filePath = fPath;
                status = DownloadManager.STATUS_SUCCESSFUL;
                notifySuccess(fPath);
            }
        }
        return flag;
    }

    public final void notifyStatus(int status) {
        if (this.listener != null) {
            this.listener.onDownloadFailed(this, status);
        }
    }

    public void setListener(InstallListener listener) {
        this.listener = listener;
    }

    public void install() {
        if (FileUtils.exists(this.filePath)) {
            DeviceInfo.installApk(this.context, this.filePath);
        }
    }

    public final void notifyFinished() {
        if (this.listener != null) {
            this.listener.onDownloadPause(this);
        }
    }

    public final void notifyError() {
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 103));
        if (this.listener != null) {
            this.listener.onDownloadStatusChanged(this, -100);
        }
    }

    /**
     * fileName is used only as the notification title, while the stored file is named from the
     * URL's MD5. With no external files directory or an empty URL, the listener (if any) gets -100
     * and nothing is enqueued.
     */
    public void startDownload(String downloadUrl, String fileName) {
        if (DirUtils.getExternalFilesDirPath(this.context) == null || TextUtils.isEmpty(downloadUrl)) {
            if (this.listener != null) {
                this.listener.onDownloadStatusChanged(this, -100);
                return;
            }
            return;
        }

        if (useExistingFile(downloadUrl)) {
            return;
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        if (TextUtils.isEmpty(fileName)) {
            // Falls back to the current millisecond time so the notification always has a title.
            fileName = String.valueOf(System.currentTimeMillis());
        }
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        request.setDestinationInExternalFilesDir(this.context, Base64DecryptUtils.decrypt(new byte[]{}, 16), Md5Util.md5(downloadUrl) + HexDecryptUtils.decrypt(new byte[]{}, 12));
        // The null check comes after the request is built, so a missing service still reaches the
        // listener through notifyError.
        if (this.downloadManager == null) {
            notifyError();
            return;
        }
        // The id must be known before the observer is built, because the observer filters its
        // queries by this id.
        this.downloadId = this.downloadManager.enqueue(request);
        DownloadStatusObserver downloadObserver = new DownloadStatusObserver(this.downloadId, Md5Util.md5(downloadUrl) + HexDecryptUtils.decrypt(new byte[]{}, 227));
        // Passing true also delivers changes on descendant URIs, so updates for a single download
        // row reach the observer.
        this.context.getContentResolver().registerContentObserver(Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 238)), true, downloadObserver);
    }

    public final void notifySuccess(String file) {
        if (this.listener != null) {
            this.listener.onFileSaved(this, file);
        }
    }

    /**
     * 通过继承ContentObserver来监听Download表中的数据改变
     */
    public class DownloadStatusObserver extends ContentObserver {
        public long taskId;
        public String fileName;

        /**
         * The observer holds its own copy of the id and the file name, and uses the outer handler
         * so onChange is posted to the main thread.
         */
        public DownloadStatusObserver(long taskId, String fileName) {
            super(handler);
            this.taskId = taskId;
            this.fileName = fileName;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            queryStatus();
        }

        /**
         * The first row for taskId is turned into listener calls; a missing or empty cursor
         * returns early and leaves status unchanged.
         */
        public final void queryStatus() {
            Cursor c = null;
            try {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(this.taskId);
                c = downloadManager.query(query);
                if (c == null || !c.moveToFirst()) {
                    return;
                } else {
                    long downloadBytes = c.getLong(c.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 200)));
                    long totalBytes = c.getLong(c.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 131)));
                    int state = c.getInt(c.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 173)));
                    AdLogger.debugObjects(HexDecryptUtils.decrypt(new byte[]{}, 135), Base64DecryptUtils.decrypt(new byte[]{}, 191), state);
                    switch (state) {
                        case DownloadManager.STATUS_RUNNING:
                            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 64));
                            // the first running update only reports the start
                            if (!downloading) {
                                downloading = true;
                                notifyStart();
                                break;
                            }
                            // 计算下载进度百分比
                            AdLogger.debugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 37), downloadBytes, HexDecryptUtils.decrypt(new byte[]{}, 13), totalBytes);
                            // The multiply is done in long before dividing, so 2500 of 10000 bytes
                            // gives 2500*100/10000 = 25; totals of zero or less send no progress
                            // update.
                            if (totalBytes > 0) {
                                notifyStatus((int) (downloadBytes * 100 / totalBytes));
                            }
                            break;
                        case DownloadManager.STATUS_PENDING:
                            break;
                        case DownloadManager.STATUS_PAUSED:
                            notifyFinished();
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            // Resetting downloading and taskId lets this instance report a start
                            // again if it is reused.
                            downloading = false;
                            taskId = 0;
                            AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 223));
                            String dirPath = DirUtils.getExternalFilesDirPath(context);
                            if (dirPath != null) {
                                filePath = dirPath + HexDecryptUtils.decrypt(new byte[]{}, 228) + this.fileName;
                                notifySuccess(filePath);
                            }
                            // Unregistering ends the callbacks, since a finished download has no
                            // further states to report.
                            context.getContentResolver().unregisterContentObserver(this);
                            break;
                        case DownloadManager.STATUS_FAILED:
                            downloading = false;
                            taskId = 0;
                            notifyError();
                            context.getContentResolver().unregisterContentObserver(this);
                            break;
                    }
                    // Runs for every state, including ones the switch ignores, so status always
                    // follows the latest query.
                    status = state;
                }
            } catch (Exception e) {
                // Query errors are logged and swallowed, so the next change notification simply
                // tries again.
                AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 222), e);
            } finally {
                // The cursor is closed on every path, and an error while closing is only logged.
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception e) {
                        AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 148), e);
                    }
                }
            }
        }
    }
}
