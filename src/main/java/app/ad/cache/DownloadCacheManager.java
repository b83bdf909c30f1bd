/*
 * Downloads URL-keyed files into a disk cache index and tells registered listeners when an entry
 * is ready or removed. The constructor installs this class's callback on the DownloadTask, so each
 * result comes back through onResult or onDownloadFailed, which clear the URL from pending, close
 * the index edit and notify listeners. startDownload opens the edit whose value the task uses as
 * its path, and getCachePath reads the index, optionally asking a proxy service to commit a file
 * first.
 */
package app.ad.cache;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.cache.MsaDiskLruCacheProxyService;

import app.common.util.AdLogger;
import app.common.util.SdkContext;
import app.common.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class DownloadCacheManager {

    public DiskCacheApi index;
    public DownloadTask task;
    public CopyOnWriteArraySet<CacheListener> listeners;
    /**
     * URLs with a download in flight, used to drop duplicate start requests; the synchronized
     * wrapper lets different threads add and remove safely.
     */
    public List<String> pending;

    public DownloadCacheManager(DiskCacheApi diskcache, DownloadTask task){
        this.index=diskcache;
        this.task=task;
        this.pending=Collections.synchronizedList(new ArrayList<String>());
        this.listeners=new CopyOnWriteArraySet<CacheListener> ();
        // Field initializers run before the constructor body, so listener is already set here.
        this.task.setCallback(this.listener);
    }
    public interface CacheListener {
        void onReady(String url);
        void onRemoved(String url);
    }

    public DownloadCallback listener =
            new DownloadCallback() {
                @Override
                public void onResult(String key, boolean success) {
                    if (success) {
                       DownloadCacheManager.this.prefetch(key);
                    }
                    DownloadCacheManager.this.pending.remove(key);
                    // finishEdit's boolean result picks the notification: false leads to onReady,
                    // true to onRemoved.
                    if (!DownloadCacheManager.this.index.finishEdit(key, true)) {
                        DownloadCacheManager.this.notifyCacheReady(key);
                    } else {
                        DownloadCacheManager.this.notifyCacheRemoved(key);
                    }
                }

                @Override
                public void onDownloadFailed(String key, int retrycount) {
                    DownloadCacheManager.this.pending.remove(key);
                    // A failure closes the edit with false, and listeners still get onReady.
                    DownloadCacheManager.this.index.finishEdit(key, false);
                    DownloadCacheManager.this.notifyCacheReady(key);
                }
            };

    /**
     * Returns null for an empty url and returns an indexed path at once; otherwise, with check
     * set, consults the proxy service before a final index lookup, and any error there falls back
     * to that plain lookup.
     */
    public String getCachePath(String url, boolean check) {
        String ret;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ret = this.index.get(url);
        if(ret!=null){
            AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 91));
            return ret;
        }
        if (check) {
            // Ask the proxy service about the file; a result of 0 commits the entry to the index
            try {
                int cacheState = new MsaDiskLruCacheProxyService(SdkContext.getApplication()).b(this.index.getPath(url));
                if(cacheState==0){
                    AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 67));
                    this.index.edit(url);
                    this.index.finishEdit(url, true);
                } else{
                    AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 166) + cacheState);
                }
            } catch (Throwable e) {
                AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 193) + e.getMessage());
                return this.index.get(url);
            }
        }
        return this.index.get(url);
    }

    /**
     * Synchronized like the notify methods, so adding or removing waits while a notification loop
     * runs.
     */
    public synchronized   void removeListener(CacheListener listener) {
        this.listeners.remove(listener);
    }

    public synchronized   void addListener(CacheListener listener) {
        this.listeners.add(listener);
    }

    public void download(String url, boolean forceDownload) {
        startDownload(url, forceDownload, false);
    }

    public void startDownload(final String url, boolean forceDownload, boolean background) {
        // A repeated request for a URL already in pending does nothing until the callback removes
        // it.
        if (!TextUtils.isEmpty(url) && !pending.contains(url)) {
            pending.add(url);
            AdLogger.debugObjects(HexDecryptUtils.decrypt(new byte[]{}, 92), new Object[0]);
            // The edit's result is passed as the task's target path; the background flag fills
            // start's last parameter.
            this.task.start(url, this.index.edit(url), forceDownload, background);
        }
    }

    public final synchronized void notifyCacheReady(String url) {
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 150) + url);
        // The set iterates over a snapshot and permits null elements, hence the null check.
        for (CacheListener listener : this.listeners) {
            if (listener != null) {
                listener.onReady(url);
            }
        }
    }

    public final synchronized void notifyCacheRemoved(String url) {
        AdLogger.debugObjects(HexDecryptUtils.decrypt(new byte[]{}, 79), new Object[0]);
        for (CacheListener listener : this.listeners) {
            if (listener != null) {
                listener.onRemoved(url);
            }
        }
    }

    /**
     * Runs on the shared cached executor so the download callback isn't blocked; each outcome,
     * exceptions included, is only logged.
     */
    public final void prefetch(final String url) {
        ThreadUtils.cachedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int state = new MsaDiskLruCacheProxyService(SdkContext.getApplication()).a(DownloadCacheManager.this.index.getPath(url));
                    if (state == 0) {
                        AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 75), HexDecryptUtils.decrypt(new byte[]{}, 255));
                    } else {
                        AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 2) + state);
                    }
                } catch (Throwable th) {
                    AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 130) + th.getMessage());
                }
            }
        });
    }

}
