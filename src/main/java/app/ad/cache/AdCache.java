/*
 * Keeps one process-wide ad cache: init builds a 200M disk cache in an app files subdirectory,
 * pairs it with a ResourceDownloader and stores the result in the static instance. getInstance
 * only reads that field, so it returns null until init has run.
 */
package app.ad.cache;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.common.util.DirUtils;

/**
 * <p>广告缓存，缓存大小为200M
 */
public class AdCache extends DownloadCacheManager {

    public AdCache(DiskCacheApi diskCache, DownloadTask listener) {
        super(diskCache, listener);
    }

    public static void init(Context appContext) {
        // Double-checked locking: the outer check skips the lock once the cache exists, and the
        // inner check stops two threads that both passed the first one from building two caches.
        if (instance == null) {
            synchronized(AdCache.class) {
                if (instance == null) {
                    String rootDir =
                        DirUtils.getFilesSubDirPath(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 25));
                    // The cap is 1024 * 1024 * 200 = 209,715,200 bytes.
                    DiskCache diskCache = DiskCache.open(rootDir, 1024L * 1024 * 200); // 200M
                    ResourceDownloader listener = new ResourceDownloader(appContext);
                    instance = new AdCache(diskCache, listener);
                }
            }
        }
    }

    /**
     * Volatile, so a thread that skips the lock still sees a fully built cache.
     */
    public static volatile AdCache instance;

    public static AdCache getInstance() {
        return instance;
    }

}
