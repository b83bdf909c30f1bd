/*
 * Runs a single download job as a WorkManager worker. doWork reads the job's settings from its
 * input Data and shows a notification. It calls download up to the allowed number of tries,
 * stopping early if the worker is stopped. download streams the response to the file, resuming
 * with a Range request when allowed, and reports whole-percent progress to the notification and
 * the event bus. The outcome is posted as a final TaskInfo: 100 with the file length on success,
 * or -1 on failure.
 */
package app.download.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.common.util.AdLogger;
import app.notify.NotificationHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

// Downloads the url of a DownloadTaskManager task to its path, reading the Data under the keys enqueue() writes;
// posts the progress as TaskInfo on the bus and shows it in a notification (the url is the notification's key)
public class DownloadWorker extends Worker {

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data data = getInputData();
        String url = data.getString(Base64DecryptUtils.decrypt(new byte[]{}, 0x69));
        String path = data.getString(Base64DecryptUtils.decrypt(new byte[]{}, 0x12));
        long id = data.getLong(HexDecryptUtils.decrypt(new byte[]{}, 0x09), 0L);
        boolean retryOnFail = data.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 0xD7), false);
        // When the key is absent, the retry count defaults to 1 and the boolean settings default
        // to false.
        int retryCount = data.getInt(HexDecryptUtils.decrypt(new byte[]{}, 0x1E), 1);
        boolean resumable = data.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 0x9D), false);
        String tag = data.getString(Base64DecryptUtils.decrypt(new byte[]{}, 0xA7));
        String fileName = data.getString(Base64DecryptUtils.decrypt(new byte[]{}, 0x58));

        NotificationHelper notifier = NotificationHelper.getInstance(getApplicationContext());
        notifier.show(tag, fileName, url, 1, 2);
        // Worked example: with retries on and a count of 2 there are 3 tries. With retries off, or
        // a negative count, there is 1.
        int tries = retryOnFail ? Math.max(retryCount, 0) + 1 : 1;
        for (int i = 0; i < tries && !isStopped(); i++) {
            try {
                File file = download(url, new File(path), resumable, id, notifier);
                notifier.notifyDownloaded(file, url);
                // Progress 100 is posted only here, after the whole file is written, because
                // download never sends 100 itself.
                EventBus.getDefault().post(new TaskInfo(id, 100, 100, file.length()));
                return Result.success();
            } catch (Exception e) {
                AdLogger.error("DownloadWorker", "download failed: " + url, e);
            }
        }
        // Progress -1 marks failure, posted after every try failed or the worker was stopped.
        EventBus.getDefault().post(new TaskInfo(id, -1, 100, url));
        return Result.failure();
    }

    private File download(String url, File file, boolean resumable, long id, NotificationHelper notifier) throws Exception {
        // The resume offset is the existing file's size, and only when resuming is allowed and the
        // path is a regular file.
        long done = resumable && file.isFile() ? file.length() : 0L;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (done > 0) {
            conn.setRequestProperty("Range", "bytes=" + done + "-");
        }
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IllegalStateException("HTTP " + code);
            }
            // A 200 reply means the server ignored the Range header, so the file is rewritten from
            // the start instead of appended.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            // The total adds the bytes already on disk to the remainder's length. For example,
            // 1000 bytes done plus a 9000-byte reply gives 10000.
            long total = conn.getContentLengthLong() + (append ? done : 0L);
            long read = append ? done : 0L;
            int shown = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (isStopped()) {
                        // A stop mid-transfer throws. doWork catches it, and its loop then ends
                        // because the worker is stopped.
                        throw new IllegalStateException("cancelled");
                    }
                    out.write(buf, 0, n);
                    read += n;
                    // Worked example: 2500 of 10000 bytes gives 25. An unknown total leaves
                    // progress at 0.
                    int progress = total > 0 ? (int) (read * 100 / total) : 0;
                    // Only whole-percent changes below 100 are reported, which limits notification
                    // and bus updates to at most 100.
                    if (progress != shown && progress < 100) {
                        shown = progress;
                        notifier.updateProgress(progress, url);
                        EventBus.getDefault().post(new TaskInfo(id, progress, 100, url));
                    }
                }
            }
        } finally {
            conn.disconnect();
        }
        return file;
    }
}
