/*
 * Keeps one process-wide cache of download tasks keyed by ad object, so repeated requests for the
 * same ad reuse one SdkConfig. getTask finds or creates the task and wraps any supplied
 * InstallListener in LoggingCallback before handing it to the task. It starts the download only
 * when the task is not already downloading. LoggingCallback logs each event and then forwards the
 * same arguments to the wrapped listener.
 */
package app.download;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.common.util.AdLogger;

import java.util.HashMap;
import java.util.Map;

public class AdDownloadCache<T extends BaseAdInfo> {

    public AdDownloadCache() {
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile AdDownloadCache instance = null;

    public static AdDownloadCache getInstance() {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AdDownloadCache.class) {
                if (instance == null) {
                    instance = new AdDownloadCache();
                }
            }
        }
        return instance;
    }

    //根据广告缓存下载任务
    public Map<T, SdkConfig> tasks = new HashMap<>();

    /**
     * 取得广告对应的下载任务，未在下载时开始下载
     */
    public SdkConfig getTask(Context context, T cacheable, InstallListener listener) {
        InstallListener callback = null;
        // A null listener leaves the task's current listener in place, because setListener is
        // skipped below.
        if (listener != null) {
            callback = new LoggingCallback(listener);
        }
        // Lookup uses the ad's equals and hashCode, so equal ad objects share one task; this class
        // never removes entries.
        SdkConfig builder = tasks.get(cacheable);
        if (builder == null) {
            builder = new SdkConfig(context);
            tasks.put(cacheable, builder);
        }
        if (callback != null) {
            builder.setListener(callback);
        }
        // 正在下载
        if (builder.downloading) {
            return builder;
        }
        // 未在下载时开始下载
        builder.startDownload(cacheable.getActionUrl(), cacheable.getPackageName());
        return builder;
    }

    // 外层监听事件 加个打印
    public static class LoggingCallback implements InstallListener {
        /**
         * Every callback forwards here after logging, so this must not be null; getTask only wraps
         * non-null listeners.
         */
        public InstallListener delegate;

        public LoggingCallback(InstallListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onInstallCancel() {
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 158));
            delegate.onInstallCancel();
        }

        @Override
        public void onProgress(int progress) {
            // Progress is logged at error level with the value appended to the message, unlike the
            // other callbacks.
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 198) + progress);
            delegate.onProgress(progress);
        }

        @Override
        public void onDownloadFinish(SdkConfig builder) {
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 108));
            delegate.onDownloadFinish(builder);
        }

        @Override
        public void onDownloadPause(SdkConfig builder) {
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 18));
            delegate.onDownloadPause(builder);
        }

        @Override
        public void onDownloadStatusChanged(SdkConfig builder, int status) {
            // Status, url and failure type are not logged here or in the two methods below;
            // debugObjects gets an empty argument array.
            AdLogger.debugObjects(HexDecryptUtils.decrypt(new byte[]{}, 156), new Object[]{});
            delegate.onDownloadStatusChanged(builder, status);
        }

        @Override
        public void onFileSaved(SdkConfig builder, String url) {
            AdLogger.debugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 103), new Object[]{});
            delegate.onFileSaved(builder, url);
        }

        @Override
        public void onDownloadFailed(SdkConfig builder, int type) {
            AdLogger.debugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 154), new Object[]{});
            delegate.onDownloadFailed(builder, type);
        }

        @Override
        public void onInstallStart() {
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 236));
            delegate.onInstallStart();
        }

        @Override
        public void onInstallSuccess() {
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 204));
            delegate.onInstallSuccess();
        }
    }

}
