/*
 * Reports how a download ended, by its key.
 */
package app.ad.cache;

public interface DownloadCallback {
     void onResult(String key, boolean success);
     void onDownloadFailed(String key, int retrycount);
}
