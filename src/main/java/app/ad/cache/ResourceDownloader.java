/*
 * Downloads URLs to local file paths on a four-thread pool and reports each outcome through the
 * inherited notifyFailed and notifyResult. start filters requests, records the URL in pendingUrls
 * and queues a DownloadRunnable. The runnable fetches the URL and writes the body to the path. It
 * removes the URL from pendingUrls before notifying, so the same URL can be started again once its
 * outcome is reported.
 */
package app.ad.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.mimo.http.HttpConnector;
import app.mimo.http.HttpResponse;
import app.common.util.AdLogger;
import app.common.util.TimeUtils;
import app.io.StreamUtils;
import ads.sdk.util.NetworkUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ResourceDownloader extends DownloadTask {
    public Context appContext;
    public ExecutorService executor;
    /**
     * This set holds URLs that are queued or in progress. It is synchronized because start adds on
     * the caller's thread while runnables remove on pool threads.
     */
    public Set<String> pendingUrls;

    /**
     * The timeout passed to HttpConnector is three times TimeUtils.MILLIS_PER_MINUTE.
     */
    public static final int TIMEOUT_MS = 3 * TimeUtils.MILLIS_PER_MINUTE;

    public ResourceDownloader(Context context) {
        this.executor = Executors.newFixedThreadPool(4);
        this.pendingUrls = Collections.synchronizedSet(new HashSet());
        // Keeping the application context instead of the given one keeps this long-lived object
        // from holding an activity.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public synchronized void start(final String url, final String path, final boolean resultFlag, boolean wifiOnly) {
        if (this.pendingUrls.contains(url)) {
            return;
        }
        if (wifiOnly && !NetworkUtils.isWifi(this.appContext)) {
            notifyFailed(url, -1);
            return;
        }
        if (TextUtils.isEmpty(path)) {
            notifyFailed(url, -1);
            return;
        }

        // The URL is added before queueing, so a call that arrives while the task still waits in
        // the pool is already filtered out.
        this.pendingUrls.add(url);
        this.executor.execute(new DownloadRunnable(url, path, resultFlag));
    }

    public class DownloadRunnable implements Runnable {
        public String url;
        public String path;
        public boolean resultFlag;

        public DownloadRunnable(String url, String path, boolean resultFlag) {
            this.url = url;
            this.path = path;
            this.resultFlag = resultFlag;
        }

        @Override
        public void run() {
            final HttpConnector connector = new HttpConnector();
            com.miui.zeus.mimo.sdk.server.http.HttpRequest request = HttpRequest.a(this.url);

            final HttpResponse response = connector.executeRequest(request, TIMEOUT_MS);

            boolean isSuccessful = false;
            if (response != null) {
                isSuccessful = response.isOk();
            }
            if (!isSuccessful) {
                if (response == null) {
                    AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 0x00000099), HexDecryptUtils.decrypt(new byte[]{}, 0x000000a9));
                } else {
                    String errorCode = null;
                    String result = null;
                    // Two log texts: without a server message the text holds the status code and
                    // URL; otherwise the message sits between them.
                    if (TextUtils.isEmpty(response.getMessage())) {
                        errorCode = HexDecryptUtils.decrypt(new byte[]{}, 0x0000002d);
                        String statusCode = String.valueOf(
                                response.getStatusCode());
                        result = errorCode + statusCode + Base64DecryptUtils.decrypt(new byte[]{}, 0x00000070) + this.url;
                        errorCode = HexDecryptUtils.decrypt(new byte[]{}, 0x0000006b);
                    } else {
                        errorCode = HexDecryptUtils.decrypt(new byte[]{}, 0x00000082);
                        String statusCode = String.valueOf(
                                response.getStatusCode());
                        result = errorCode + statusCode + Base64DecryptUtils.decrypt(new byte[]{}, 0x00000008) + response.getMessage() + HexDecryptUtils.decrypt(new byte[]{}, 0x0000001a) + this.url;
                        errorCode = Base64DecryptUtils.decrypt(new byte[]{}, 0x000000fb);
                    }
                    AdLogger.error(errorCode, result);
                }
                // The URL is removed before notifyFailed, so a listener may retry the same URL at
                // once.
                ResourceDownloader.getPendingUrls(ResourceDownloader.this).remove(this.url);
                notifyFailed(this.url, -1);
                return;
            }
            final InputStream body = response.getBody();
            if (body != null) {
                FileOutputStream fileOutputStream = null;
                try {
                    // java.nio.file exists only from API 26 (O), so older devices copy in a manual
                    // loop. REPLACE_EXISTING overwrites any file already at the path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Files.copy(body, Paths.get(this.path), StandardCopyOption.REPLACE_EXISTING);
                    } else {
                        byte[] buffer = new byte[8192];
                        fileOutputStream = new FileOutputStream(this.path);
                        while (true) {
                            // Each read returns up to 1024 bytes, and -1 marks the end of the
                            // stream.
                            int read = body.read(buffer, 0, 1024);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                    }
                } catch (Exception e) {
                    AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 0x00000025), Base64DecryptUtils.decrypt(new byte[]{}, 0x000000fb) + e.getMessage() + Base64DecryptUtils.decrypt(new byte[]{}, 0x000000ae) + this.url);
                    // The finally block still closes both streams and clears the URL before this
                    // return completes.
                    notifyFailed(this.url, -1);
                    return;
                } finally {
                    StreamUtils.closeQuietly(fileOutputStream);
                    StreamUtils.closeQuietly(body);
                    if (ResourceDownloader.getPendingUrls(ResourceDownloader.this) != null && !ResourceDownloader.getPendingUrls(ResourceDownloader.this).isEmpty()) {
                        ResourceDownloader.getPendingUrls(ResourceDownloader.this).remove(this.url);
                    }
                }
            }
            // Removing again is harmless for a set, and it also covers a null body, which skips
            // the block above.
            ResourceDownloader.getPendingUrls(ResourceDownloader.this).remove(this.url);
            // The result is false when the response had no body and true once the body was
            // written.
            notifyResult(this.url, body != null);
        }
    }

    /**
     * Returns the live set, not a copy; the runnable reaches pendingUrls through this accessor.
     */
    public static Set getPendingUrls(ResourceDownloader resourceDownloader) {
        return resourceDownloader.pendingUrls;
    }
}
