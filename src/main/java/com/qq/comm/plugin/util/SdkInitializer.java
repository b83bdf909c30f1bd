/*
 * Boots the SDK from a configuration JSON. initWithConfig first runs config, runtime, lifecycle,
 * foreground, device-state, sampling and network setup on the caller's thread. It then hands
 * module setup to ThreadPools.executor and user-agent collection to a one-shot idle handler on the
 * main looper. ConfigManager.init comes first because registerLifecycle and the later steps read
 * its settings and context. Throwables from both deferred tasks are swallowed, so the host app
 * keeps running if SDK setup fails.
 */
package com.qq.comm.plugin.util;

import app.common.util.ThreadPools;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.base.startup.StartupHelper;
import com.qq.e.comm.plugin.config.ConfigManager;
import com.qq.e.comm.plugin.device.DeviceInfo;
import com.qq.e.comm.plugin.launch.LaunchHelper;
import com.qq.e.comm.plugin.monitor.MonitorManager;
import com.qq.e.comm.plugin.net.NetworkManager;
import com.qq.e.comm.plugin.runtime.RuntimeManager;
import com.qq.e.comm.plugin.scheduler.TaskScheduler;
import com.qq.e.comm.plugin.task.ResponseTask;
import com.qq.e.comm.plugin.task.TaskBuilder;

import org.json.JSONObject;

public class SdkInitializer {

    public static void initWithConfig(final Context context, JSONObject json) {
        // Must run before everything else. registerLifecycle, DeviceStateHelper and the deferred
        // tasks all reach ConfigManager's settings or context.
        ConfigManager.getInstance().init(context, json);
        RuntimeManager.getInstance().init();
        registerLifecycle(context);
        ForegroundMonitor.getInstance().init(context.getApplicationContext());
        DeviceStateHelper.init(context);
        // The IMEI provider's value is recorded as a sample before networking is initialised.
        String imei = DeviceInfo.IMEI.getProvider().getValue(context);
        SamplingStore.getInstance().recordSample(imei);
        NetworkManager.init();
        CrashHandler.scheduleCrashRecheck();
        // Module setup runs off the calling thread. The first Throwable in initModules skips every
        // later module step without any report.
        ThreadPools.executor.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    init(context);
                } catch (final Throwable t) {
                }
            }
        });

        Dispatcher.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                // Deferred until the looper is idle
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

                    @Override
                    public boolean queueIdle() {
                        try {
                            initUserAgent(context);
                        } catch (Throwable t) {
                        }
                        return false;
                    }
                });
            }
        });
    }

    public static void init(final Context context) {
        initModules(context);
    }

    /**
     * The steps run in a fixed order with no per-step error handling. An exception in one step
     * stops all later steps, and initWithConfig's catch swallows it.
     */
    public static void initModules(Context context) {
        initPrivacyIds(context);
        runPendingTasks(context);
        StartupHelper.init(context);
        TaskScheduler.getInstance().start();
        LaunchHelper.init();
        SettingsStore.getInstance().reset();
        MonitorManager.getInstance().start();
        AdUtils.checkTargetSdkWarning(context);
        InstallTimeReporter.loadInstallTimes(context);
    }

    public static void initUserAgent(final Context context) {
        collectUserAgent(context);
    }

    /**
     * Runs when forced or when the setting equals 1, and a missing setting counts as 1. When
     * forced, the task's own user agent is stored in device status before execute. Any failure is
     * ignored.
     */
    public static void collectDeviceInfo(Context context, boolean forceUpload) {
        boolean switchOn = forceUpload
                || ConfigManager.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 11), 1) == 1;
        if (switchOn) {
            try {
                ResponseTask task = new TaskBuilder(context).build();
                if (forceUpload) {
                    ConfigManager.getInstance().getDeviceStatus().setUserAgent(task.getUserAgent());
                }
                task.execute();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * WebSettings.getDefaultUserAgent exists from API 17, JELLY_BEAN_MR1. Traces: in mode two or
     * three with a non-empty agent "abc", the agent is stored and the upload is not forced. In
     * those modes with no agent, the upload is forced. Outside those modes the agent stays null
     * and the upload is not forced. ApkManager starts afterwards in every case.
     */
    public static void collectUserAgent(Context context) {
        boolean needCollectUA = ModeUtil.isModeTwoOrThree();
        String userAgent = null;
        if (needCollectUA
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            userAgent = WebSettings.getDefaultUserAgent(context);
        }
        if (!TextUtils.isEmpty(userAgent)) {
            ConfigManager.getInstance().getDeviceStatus().setUserAgent(userAgent);
            needCollectUA = false;
        }
        collectDeviceInfo(context, needCollectUA);
        ApkManager.getInstance().start();
    }

    /**
     * Expired-cache cleanup runs only when AppUtils.isCurrentPackage returns true for the context.
     */
    public static void runPendingTasks(Context context) {
        if (AppUtils.isCurrentPackage(context)) {
            new CacheCleaner().cleanExpiredCache();
        }
    }

    /**
     * Collects the identifiers only after the user has agreed to the privacy strategy and while
     * the setting is 1, which is its default.
     */
    public static void initPrivacyIds(Context context) {
        if (GlobalSetting.isAgreePrivacyStrategy()) {
            boolean enabled = ConfigManager.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 158), 1) == 1;
            if (enabled) {
                DeviceInfo.ALLID.getProvider().collect(context, false);
            }
        }
    }

    /**
     * The setting defaults to 0, so the tracker is registered only when the setting is non-zero
     * and the application context is a real Application.
     */
    public static void registerLifecycle(Context context) {
        if (context != null
                && ConfigManager.getInstance().getSettings()
                .getInt(HexDecryptUtils.decrypt(new byte[]{}, 55), 0) != 0
                && context.getApplicationContext() instanceof Application) {
            Application application = (Application) context.getApplicationContext();
            application.registerActivityLifecycleCallbacks(ActivityStateTracker.getInstance());
        }
    }
}
