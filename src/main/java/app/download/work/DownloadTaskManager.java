/*
 * Keeps an app-wide registry of download requests and turns each one into a unique WorkManager job
 * that runs DownloadWorker. addTask records per-URL flags and fills in a missing tag, then calls
 * enqueue. enqueue derives a file name from the URL, picks a target directory, computes a numeric
 * id from a hash of the URL and passes every request field to the worker as input data. That id
 * links the requests map, the listeners map, the work tag and the unique work name, so cancelTask
 * and cancelByKey can stop work by tag and drop the matching entries. TaskInfo events posted on
 * EventBus reach the listener registered for the event's id on the main thread.
 */
package app.download.work;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.notify.NotificationHelper;
import app.common.util.AdLogger;
import app.util.PrefsStore;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadTaskManager {

    public Context context;
    /**
     * Requests keyed by the id from enqueue; enqueueing the same URL again hashes to the same key
     * and replaces the entry.
     */
    public HashMap<Long, DownloadTaskManager.TaskRequest> requests;
    /**
     * Per-URL resumable flag written in addTask; only cancelByKey removes entries.
     */
    public HashMap<String, Boolean> resumableFlags;
    /**
     * Listeners keyed by task id. Both cancel methods remove the entry, and enqueue cancels an
     * existing id, so a listener must be registered again after the same URL is re-added.
     */
    public HashMap<Long, TaskListener> listeners;
    /**
     * Per-URL flag taken from the request's retryOnFail value in addTask; cancelByKey reads it to
     * decide whether to also cancel through NotificationHelper.
     */
    public HashMap<String, Boolean> cancellableFlags;
    public static DownloadTaskManager instance;

    /**
     * The context from the first call is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTaskManager(context);
        }
        return instance;
    }

    public DownloadTaskManager(Context context) {
        this.context = context;
        requests = new HashMap<>();
        resumableFlags = new HashMap<>();
        cancellableFlags = new HashMap<>();
        listeners = new HashMap<>();
        // Registration is what lets onMessageEvent receive posted TaskInfo events.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskInfo event) {
        // Events whose id has no registered listener are dropped.
        if (event != null) {
            TaskListener listener = listeners.get(event.getId());
            if (listener != null) {
                listener.onEvent(event);
            }
        }
    }

    public interface TaskListener {

        /**
         * 任务事件被触发时回调
         *
         * @param taskInfo 任务对象
         */
        void onEvent(TaskInfo taskInfo);
    }

    /**
     * Describes one download. Setters return this so calls can be chained, and the static getters
     * read the fields of a given request.
     */
    public static class TaskRequest {

        public String url;
        public String dirPath;
        public String tag;
        public int priority;
        public int retryCount;
        public String fileName;
        public boolean resumable, retryOnFail;

        /**
         * An empty dirPath makes enqueue fall back to resolveDownloadDir. The tag stays null and
         * both booleans stay false until set.
         */
        public TaskRequest(String url) {
            this.dirPath = "";
            this.url = url;
            priority = 1;
            retryCount = 1;
            fileName = "";
        }

        public static String getUrl(TaskRequest request) {
            return request.url;
        }

        public static int getPriority(TaskRequest request) {
            return request.priority;
        }

        public static boolean isResumable(TaskRequest request) {
            return request.resumable;
        }

        public static String getTag(TaskRequest request) {
            return request.tag;
        }

        public static String getDirPath(TaskRequest request) {
            return request.dirPath;
        }

        public static String getFileName(TaskRequest request) {
            return request.fileName;
        }

        public static boolean isRetryOnFail(TaskRequest request) {
            return request.retryOnFail;
        }

        public static int getRetryCount(TaskRequest request) {
            return request.retryCount;
        }

        public TaskRequest setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public TaskRequest setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public TaskRequest setRetryOnFail(boolean retryOnFail) {
            this.retryOnFail = retryOnFail;
            return this;
        }

        public TaskRequest setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * 保存任务的文件名
         *
         * @param fileName 只需要文件名，比如书籍名称
         */
        public TaskRequest setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /**
         * 任务失败时的重试次数
         * （默认仅重试一次）
         *
         * @param count 次数
         */
        public TaskRequest setRetryCount(int count) {
            retryCount = count;
            return this;
        }

    }

    /**
     * Returns the task id. It is the hash cast to int and then widened, so it lies in the int
     * range and may be negative.
     */
    public final long enqueue(TaskRequest request) {
        String tag = TaskRequest.getTag(request);
        String dirPath = TaskRequest.getDirPath(request);
        String url = TaskRequest.getUrl(request);
        String fileName = "";
        // The name is only taken from the URL when it contains the marker string; otherwise it
        // stays empty.
        if (url.indexOf(HexDecryptUtils.decrypt(new byte[]{}, 0xF3)) != -1) {
            // Keeps the text after the last separator. If there is no separator, lastIndexOf gives
            // -1 and the start is 0, so the whole URL is kept; Math.min keeps the start index no
            // larger than the length.
            fileName = url.substring(Math.min(url.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 0xd4)) + 1, url.length()));
        }
        if (fileName.contains(HexDecryptUtils.decrypt(new byte[]{}, 0x46))){
            // replaceAll treats its first argument as a regular expression, so every match of that
            // pattern is removed from the name.
            fileName = fileName.replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 0x1E), "");
        }
        AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0x2d), HexDecryptUtils.decrypt(new byte[]{}, 0xf7) + fileName);
        File file = null;
        // An explicit directory wins; otherwise the cache directory from resolveDownloadDir is
        // used.
        if (TextUtils.isEmpty(dirPath) == false) {
            file = new File(dirPath, fileName);
        } else {
            file = new File(resolveDownloadDir(context), fileName);
        }
        // Creates missing parent directories before the worker writes; the result of mkdirs is not
        // checked.
        if (file.getParentFile().exists() == false) {
            file.getParentFile().mkdirs();
        }
        // key是url的hash值（截断为int）
        long id = (int) NotificationHelper.getInstance(context).hash(url.getBytes());
        // Re-adding a URL already in the map first cancels its work and removes its listener, then
        // the new request takes the entry.
        if (requests.containsKey(id)) {
            cancelTask(id);
        }
        requests.put(id, request);
        // The resolved file path, the id and every request field go to DownloadWorker as input
        // data under these keys.
        Data data = new Data.Builder()
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 0x69), url)
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 0x12), file.getPath())
                .putLong(HexDecryptUtils.decrypt(new byte[]{}, 0x09), id)
                .putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 0xD7), TaskRequest.isRetryOnFail(request))
                .putInt(Base64DecryptUtils.decrypt(new byte[]{}, 0x57), TaskRequest.getPriority(request))
                .putInt(HexDecryptUtils.decrypt(new byte[]{}, 0x1E), TaskRequest.getRetryCount(request))
                .putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 0x9D), TaskRequest.isResumable(request))
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 0xA7), tag)
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 0x58), TaskRequest.getFileName(request))
                .build();
        // Tagging with the id is what lets both cancel methods find this work with
        // cancelAllWorkByTag.
        OneTimeWorkRequest request1 = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(id))
                .setInputData(data)
                .build();
        WorkManager workManager = WorkManager.getInstance(context);
        // With KEEP, a new request is ignored while unique work of the same name is still pending
        // or running. Only the cancel step above, taken when the id was already in the map, lets a
        // replacement run.
        workManager.enqueueUniqueWork(String.valueOf(id), ExistingWorkPolicy.KEEP, request1);
        String key = String.valueOf(id);
        // Stores the latest id in preferences; each enqueue overwrites the previous value.
        PrefsStore.putString2(HexDecryptUtils.decrypt(new byte[]{}, 0x15), Base64DecryptUtils.decrypt(new byte[]{}, 0x41), key);
        return id;
    }

    /**
     * Cancels by id only; the requests map and both flag maps keep their entries.
     */
    public final void cancelTask(long id) {
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.cancelAllWorkByTag(String.valueOf(id));
        if (listeners != null) {
            if (listeners.containsKey(id)) {
                listeners.remove(id);
            }
        }
    }

    public void registerListener(long id, TaskListener listener) {
        listeners.put(id, listener);
    }

    /**
     * Finds the id by matching the URL against stored requests. If nothing matches, id stays 0 and
     * work tagged "0" is cancelled.
     */
    public void cancelByKey(String key) {
        try {
            long id = 0;
            if (requests != null) {
                Iterator<Long> iterator = requests.keySet().iterator();
                while (iterator.hasNext()) {
                    long temp = iterator.next();
                    String url = TaskRequest.getUrl(requests.get(temp));
                    if (!TextUtils.isEmpty(url) && key.equals(url)) {
                        id = temp;
                        break;
                    }
                }
            }
            // The notification is only cancelled when the stored flag is true.
            if (cancellableFlags != null && cancellableFlags.containsKey(key)) {
                boolean flag = cancellableFlags.get(key);
                if (flag) {
                    NotificationHelper.getInstance(context).cancelByKey(key);
                }
            }
            WorkManager workManager = WorkManager.getInstance(context);
            workManager.cancelAllWorkByTag(String.valueOf(id));
            if (listeners != null) {
                if (listeners.containsKey(id)) {
                    listeners.remove(id);
                }
            }
            // The remaining steps clear the request and both per-URL flags, so a later addTask for
            // the URL starts fresh.
            if (requests != null) {
                if (requests.containsKey(id)) {
                    requests.remove(id);
                }
            }
            if (resumableFlags != null) {
                if (resumableFlags.containsKey(key)) {
                    resumableFlags.remove(key);
                }
            }
            if (cancellableFlags != null) {
                if (cancellableFlags.containsKey(key)) {
                    cancellableFlags.remove(key);
                }
            }
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * A null request schedules nothing and returns 0. A null or empty tag is replaced with the
     * current time in milliseconds.
     */
    public long addTask(TaskRequest request) {
        if (request != null) {
            String key = TaskRequest.getUrl(request);
            boolean resume = TaskRequest.isResumable(request);
            resumableFlags.put(key, resume);
            boolean cancel = TaskRequest.isRetryOnFail(request);
            cancellableFlags.put(key, cancel);
            if (TextUtils.isEmpty(TaskRequest.getTag(request))) {
                request.setTag(String.valueOf(System.currentTimeMillis()));
            }
            return enqueue(request);
        }
        return 0L;
    }

    /**
     * Uses the external cache directory and falls back to the internal one when the external one
     * is null. A fixed suffix is then appended to the path.
     */
    public final String resolveDownloadDir(@NonNull Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath() + Base64DecryptUtils.decrypt(new byte[]{}, 0x47);
    }
}
