/*
 * Holds ad infos keyed by package and activation-popup tasks keyed by id, and runs a background
 * loop that shows one popup at a time for apps that are still installed. enqueue builds a task and
 * posts a debounced message to a main-looper handler; that message calls clearQueue, which moves
 * all pending tasks into DownloadRecordStore and starts runQueue on a pool thread. The loop waits
 * out the exposure interval and then waits for a focused activity before posting showPopup to the
 * main thread. The running, suspended and pendingDismiss flags are shared between that loop and
 * the popup callbacks: suspended pauses the loop while a popup is up, and onDismiss clears it.
 */
package com.adsdk.core.internal.ad.info;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import com.adsdk.core.internal.ad.click.AnimationHelper;
import ad.info.AdInfoModel;
import ad.info.DownloadRecordStore;
import ad.popup.PopupController;
import ad.intent.LauncherFactory;
import app.analytics.report.SdkManager;
import app.common.util.AdLogger;
import app.common.util.SdkContext;
import app.common.util.ThreadPools;
import app.common.util.ThreadUtils;
import app.analytics.AnalyticsReporter;
import ads.sdk.reflect.DeviceInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkConfig {

    /**
     * Keyed by package name, so a later info for the same package replaces the earlier one.
     */
    public final Map<String, BaseAdInfo>           infosByPackage = new HashMap<>();
    /**
     * Tasks waiting for the debounced flush; a task with an existing id replaces the older one,
     * and clearQueue empties the map into DownloadRecordStore.
     */
    public final Map<Long, AdInfoModel> tasksById = new HashMap<>();
    /**
     * Bound to the main looper, so message 1001 is handled on the main thread, which then hands
     * the flush to the pool thread through clearQueue.
     */
    public final PopupHandler                  handler = new PopupHandler(Looper.getMainLooper(), this);

    /**
     * showTask tries this helper's deeplink first, before falling back to a launcher.
     */
    public AnimationHelper store = new AnimationHelper(SdkContext.getAppContext());
    /**
     * The popup currently on screen, or null; clearDialog dismisses it before a new one replaces
     * it.
     */
    public PopupController dialog;
    /**
     * True while a runQueue loop is draining the store, so a second runQueue call only runs its
     * callback and returns instead of starting a second loop.
     */
    public boolean running;
    /**
     * Set just before a popup is posted; the loop sleeps in 300 ms steps until onDismiss clears
     * it.
     */
    public boolean suspended;
    /**
     * Set by clearQueue when it flushed at least one task; it breaks the loop's wait for a focused
     * activity so selection restarts from the store's first record.
     */
    public boolean pendingDismiss;

    /**
     * The shared instance is created when InstanceHolder is first loaded.
     */
    public static SdkConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static final SdkConfig instance = new SdkConfig();

        public static SdkConfig getInstance() {
            return instance;
        }
    }

    public SdkConfig() {

    }

    /**
     * Null infos and infos with an empty package name are ignored.
     */
    public void cacheInfo(BaseAdInfo info) {
        if (info == null) {
            return;
        }

        String packageName = info.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        infosByPackage.put(packageName, info);
    }

    public BaseAdInfo removeInfo(String packageName) {
        return infosByPackage.remove(packageName);
    }

    /**
     * Only infos that ask for an activation popup become tasks. Each call cancels any pending 1001
     * and reposts it 300 ms later, so a burst gives one flush: enqueues at 0, 100 and 250 ms flush
     * once, at 550 ms.
     */
    public void enqueue(BaseAdInfo info, long timestamp) {
        if (info == null || !info.isPopupActivate()) {
            return;
        }

        AdInfoModel task = AdInfoModel.from(info, timestamp);
        tasksById.put(task.getId(), task);

        handler.removeMessages(1001);
        Message message = Message.obtain(handler, 1001);
        handler.sendMessageDelayed(message, 300);
    }

    /**
     * Drains whatever DownloadRecordStore already holds without flushing tasksById first.
     */
    public void start() {
        runQueue(null);
    }

    /**
     * Runs on the main thread. The first event's third value depends on whether the task's
     * download activity is on top. Any previous popup is dismissed before the style builds a new
     * one.
     */
    public final void showPopup(final AdInfoModel adInfo, final ActivatePopupStyleType style,
            final long timestamp) {
        AnalyticsReporter.trackEvent(adInfo.getUpId(),
                HexDecryptUtils.decrypt(new byte[]{}, 135),
                isTopActivity(adInfo) ? Base64DecryptUtils.decrypt(new byte[]{}, 43)
                        : HexDecryptUtils.decrypt(new byte[]{}, 55),
                timestamp, "");
        clearDialog();
        dialog = style.create();
        dialog.show(adInfo, new PopupController.PopupListener() {
            @Override
            public void onOpen(View view) {
                AnalyticsReporter.trackEvent(adInfo.getUpId(),
                        Base64DecryptUtils.decrypt(new byte[]{}, 84),
                        Base64DecryptUtils.decrypt(new byte[]{}, 86),
                        timestamp, "");
                clearDialog();
                showTask(adInfo);
            }

            @Override
            public void onCancel(View view) {
                clearDialog();
            }

            @Override
            public void onDismiss() {
                suspended = false;
                dialog = null;
                AnalyticsReporter.trackEvent(adInfo.getUpId(),
                        HexDecryptUtils.decrypt(new byte[]{}, 118),
                        Base64DecryptUtils.decrypt(new byte[]{}, 212),
                        timestamp, "");
                ThreadPools.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        DownloadRecordStore.setTimestamp(System.currentTimeMillis());
                    }
                });
            }

            @Override
            public void onShow() {
                AnalyticsReporter.trackEvent(adInfo.getUpId(), HexDecryptUtils.decrypt(new byte[]{}, 191),
                        (style == ActivatePopupStyleType.POPUP_A) ? HexDecryptUtils.decrypt(new byte[]{}, 192)
                                : Base64DecryptUtils.decrypt(new byte[]{}, 169),
                        timestamp, "");

                ThreadPools.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        DownloadRecordStore.removeRecord(adInfo);
                        DownloadRecordStore.setTimestamp(System.currentTimeMillis() + adInfo.getPopExposedTime());
                    }
                });
            }
        });
    }

    /**
     * When tryDeeplink returns true nothing else runs; otherwise the same deeplink and package go
     * to a launcher. Any Throwable is logged and not rethrown, so a failed launch does not escape
     * the popup callback.
     */
    public final void showTask(AdInfoModel task) {
        try {
            String deeplink = task.getDeeplink();
            String packageName = task.getPackageName();
            String validationInfo = task.getValidationInfo();
            if (store.tryDeeplink(validationInfo, packageName, deeplink)) {
                return;
            } else {
                LauncherFactory.create().launch(SdkContext.getApplication(), deeplink, packageName);
            }
        } catch (Throwable ignored) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 130),
                    Base64DecryptUtils.decrypt(new byte[]{}, 161), ignored);
        }
    }

    /**
     * onPrepare runs on the pool thread before runQueue checks running, so the flush happens even
     * while a loop is already active. Null map values are skipped.
     */
    public final void clearQueue() {
        runQueue(new PopupCallback() {
            @Override
            public void onPrepare() {
                List<AdInfoModel> tasks = new ArrayList<>();
                for (Map.Entry<Long, AdInfoModel> entry : tasksById.entrySet()) {
                    AdInfoModel task = entry.getValue();
                    if (task == null) {
                        continue;
                    }
                    tasks.add(task);
                }
                tasksById.clear();
                pendingDismiss = !tasks.isEmpty();
                DownloadRecordStore.saveRecords(tasks, true);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * onPrepare always runs first; onFinish runs at once when a loop is already active, otherwise
     * after this loop has emptied the store.
     */
    public void runQueue(final PopupCallback callback) {
        ThreadPools.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPrepare();
                }

                if (running) {
                    if (callback != null) {
                        callback.onFinish();
                    }
                    return;
                }
                running = true;
                while (!DownloadRecordStore.isEmpty()) {
                    // While a popup is up, the loop polls every 300 ms without touching the store.
                    if (suspended) {
                        try {
                            Thread.sleep(300);
                        } catch (Exception e) {
                            String error = e.getMessage();
                            AdLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 218), error);
                        }
                        continue;
                    }

                    final AdInfoModel task = DownloadRecordStore.getFirstRecord();
                    // A null head in a non-empty store clears the whole store so the loop does not
                    // spin on it.
                    if (task == null) {
                        DownloadRecordStore.clearStore();
                        continue;
                    }

                    long now = System.currentTimeMillis();
                    // Tasks whose cache window has passed, or whose package is no longer
                    // installed, are dropped.
                    if (!isTaskValid(task, now)) {
                        DownloadRecordStore.removeRecord(task);
                        continue;
                    }

                    // The timestamp set in onShow can lie in the future. With an interval time of
                    // 10000 and a stored time of now+5000, interval is -5000, so the task is
                    // checked at now+10000 and the loop sleeps 15000 ms.
                    long popExposedIntervalTime = task.getPopExposedIntervalTime();
                    // 检测是否在checkDelay的状态下
                    long interval = now - DownloadRecordStore.getTimestamp();

                    // 在两次曝光应有的间隔时间中，且任务弹框需要合理、有效的
                    if (interval < popExposedIntervalTime) {
                        // checkDelay => 需要检测两次曝光间隔时间后的状态
                        if (!isTaskValid(task, now + popExposedIntervalTime)) {
                            // 如果需要检测的状态是无效，则跳过此次曝光弹框
                            DownloadRecordStore.removeRecord(task);
                            continue;
                        }

                        // 有效状态 => checkDelay
                        try {
                            Thread.sleep(popExposedIntervalTime - interval);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // 再次检测状态（无效/有效）
                    // 直到在有效状态中
                    while (!pendingDismiss) {
                        // Polls every 300 ms until some activity is current and has window focus.
                        Activity activity = SdkManager.getSdkManager().getCurrentActivity();
                        if (activity == null || !activity.hasWindowFocus()) {
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                String exception = e.getMessage();
                                AdLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 103), exception);
                            }
                            continue;
                        }

                        // For scene-0 tasks this waits until the download activity is on top;
                        // other tasks break at once.
                        if (isEligible(task)) {
                            break;
                        }

                        // 无效状态 => 检测
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            String exception = e.getMessage();
                            AdLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 103), exception);
                        }
                    }

                    // 有效状态中弹框
                    if (pendingDismiss) {
                        // Resetting here means one flush causes exactly one restart of selection.
                        pendingDismiss = false;
                        continue;
                    }

                    // 再次检测此次任务状态
                    if (isTaskValid(task, System.currentTimeMillis())) {
                        // Marking suspended before posting stops the loop from choosing another
                        // task while the popup is being built. The popup is built on the main
                        // thread from the task's stored style.
                        suspended = true;
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                showPopup(task,
                                        ActivatePopupStyleType.typeOf(task.getPopStyle()),
                                        System.currentTimeMillis());
                            }
                        });
                    } else {
                        // The task became invalid during the waits, so it is dropped without a
                        // popup.
                        DownloadRecordStore.removeRecord(task);
                    }
                }
                // Cleared only after the store is empty, so a later runQueue or start can begin a
                // new loop.
                running = false;
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Callers pass a future time to ask whether the task will still be valid after the exposure
     * wait.
     */
    public final boolean isTaskValid(AdInfoModel task, long now) {
        if (isDelayElapsed(task, now)) {
            return false;
        }

        if (!DeviceInfo.isPackageInstalled(SdkContext.getApplication(),
                task.getPackageName())) {
            return false;
        }

        return true;
    }

    /**
     * With requestTime 1000 and installCacheTime 60000, this is true for any now from 61000 on.
     */
    public final boolean isDelayElapsed(AdInfoModel task, long now) {
        // 判断缓存效应
        return now - task.getRequestTime() >= task.getInstallCacheTime();
    }

    /**
     * A null current activity counts as not on top; otherwise class names are compared exactly.
     */
    public final boolean isTopActivity(AdInfoModel task) {
        Activity activity = SdkManager.getSdkManager().getCurrentActivity();
        if (activity == null) {
            return false;
        }
        return TextUtils.equals(task.getDownloadActivityClassName(),
                activity.getClass().getName());
    }

    /**
     * A nonzero popScene allows the popup over any activity; zero requires the task's download
     * activity to be on top.
     */
    public final boolean isEligible(AdInfoModel task) {
        if (task.getPopScene() != 0) {
            return true;
        }
        return isTopActivity(task);
    }

    public final void clearDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Holds the manager through a weak reference, so pending messages do nothing once the manager
     * is gone; only what 1001 triggers a flush.
     */
    public static class PopupHandler extends Handler {
        public WeakReference<SdkConfig> managerRef;

        public PopupHandler(Looper looper, SdkConfig manager) {
            super(looper);
            this.managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (managerRef == null) {
                return;
            }
            SdkConfig manager = managerRef.get();
            if (manager == null) {
                return;
            }

            if (msg.what == 1001) {
                manager.clearQueue();
            }
        }
    }

    /**
     * onPrepare runs on the pool thread before the running check; onFinish runs when that runQueue
     * call ends.
     */
    public interface PopupCallback {
        void onPrepare();
        void onFinish();
    }

}
