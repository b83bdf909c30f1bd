package app.update.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import ads.sdk.reflect.DeviceInfo;

import java.io.File;

import app.analytics.report.SdkManager;
import app.common.util.AdLogger;
import app.download.work.DownloadTaskManager;
import app.download.work.TaskInfo;
import app.notify.NotificationHelper;
import app.util.MainThreadHandler;

/**
 * The update prompt's manager: keeps the pending update, shows its prompt (UpdatePromptTask) once the SDK is up,
 * and runs the download the prompt's buttons ask for through DownloadTaskManager.
 */
public class UpdateDialogManager {
    private static final String TAG = "UpdateDialogManager";

    public DownloadTaskManager downloadManager;
    private PendingTask pendingTask;

    // The update: its level (0 none, 1 forced, 2 optional) and the text the prompt shows
    public static class PendingTask {
        private final String level;
        private final String description;

        public PendingTask(String level, String description) {
            this.level = level;
            this.description = description;
        }

        public String getLevel() {
            return level;
        }

        public String getDescription() {
            return description;
        }
    }

    public static PendingTask getPendingTask(UpdateDialogManager manager) {
        return manager.pendingTask;
    }

    // Offers the update: the prompt waits until the SDK is initialized
    public void prompt(Activity activity, PendingTask task, RemoteConfig config) {
        this.pendingTask = task;
        dispatchScheduleDownload(this, activity, config, SdkManager.getSdkManager().isSdkInitialized());
    }

    public static void dispatchScheduleDownload(UpdateDialogManager manager, Activity activity, RemoteConfig config,
            boolean ready) {
        MainThreadHandler.post2(new UpdatePromptTask(manager, SdkManager.getSdkManager().isSdkInitialized(),
                activity, config));
    }

    // The app ships its own prompt layout: shown as it is
    public static void dispatchInstallDialog(UpdateDialogManager manager, Activity activity, int layoutId,
            RemoteConfig config, int level) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(level != 1);
        dialog.setContentView(LayoutInflater.from(activity).inflate(layoutId, null));
        dialog.show();
    }

    // The forced prompt's download button: installs a downloaded file, else downloads with the progress shown
    public void bindDownloadProgress(Activity activity, String path, RemoteConfig config, TextView button,
            TextView titleView, ProgressBar progressBar, int level) {
        if (!installIfDownloaded(activity, path, config)) {
            button.setEnabled(false);
            download(activity, config, button, progressBar);
        }
    }

    // The optional prompt's button (the dialog is gone): installs a downloaded file, else downloads
    public void bindInstallState(Activity activity, String path, RemoteConfig config, TextView titleView,
            ProgressBar progressBar, int level) {
        if (!installIfDownloaded(activity, path, config)) {
            download(activity, config, null, progressBar);
        }
    }

    private boolean installIfDownloaded(Activity activity, String path, RemoteConfig config) {
        if (config.isDownloaded() && !TextUtils.isEmpty(path) && new File(path).exists()) {
            DeviceInfo.installApk(activity, path);
            return true;
        }
        return false;
    }

    private void download(Activity activity, RemoteConfig config, final TextView button, final ProgressBar progressBar) {
        if (downloadManager == null) {
            downloadManager = DownloadTaskManager.getInstance(activity.getApplicationContext());
        }
        long id = downloadManager.enqueue(new DownloadTaskManager.TaskRequest(config.getUrl()));
        AdLogger.printDebug(TAG, "update download " + id);
        downloadManager.registerListener(id, new DownloadTaskManager.TaskListener() {
            @Override
            public void onEvent(TaskInfo taskInfo) {
                if (taskInfo.getProgress() < 0) {
                    // failed: the button may be tried again
                    if (button != null) {
                        button.setEnabled(true);
                    }
                    return;
                }
                progressBar.setProgress(taskInfo.getProgress() * 100 / Math.max(1, taskInfo.getTotal()));
                if (taskInfo.getProgress() >= taskInfo.getTotal()) {
                    // done: the update is downloaded, installed from the file the download left, and the button freed
                    config.setDownloaded(true);
                    if (button != null) {
                        button.setEnabled(true);
                    }
                    File file = NotificationHelper.getInstance(activity).getFile(config.getUrl());
                    if (file != null) {
                        installIfDownloaded(activity, file.getPath(), config);
                    }
                }
            }
        });
    }
}
