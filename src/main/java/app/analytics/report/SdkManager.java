package app.analytics.report;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.velraria.DeviceInfo;

import app.analytics.core.EventTracker;
import app.common.util.AdLogger;
import app.ui.PermissionHelper;

// Holds the application and follows the activity in front; set once at the start
public class SdkManager implements Application.ActivityLifecycleCallbacks {
    private static SdkManager sdkManager;
    private Application application;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private final List<InitCallback> initCallbacks = new ArrayList<>();

    // Told once the application is set (code 0)
    public interface InitCallback {
        void onResult(int code);
    }
    private int launchState = -1;

    public static synchronized SdkManager getSdkManager() {
        if (sdkManager == null) {
            sdkManager = new SdkManager();
        }
        return sdkManager;
    }

    public static SdkManager getInstance() {
        return getSdkManager();
    }

    public synchronized void init(Application app) {
        if (application == null) {
            application = app;
            app.registerActivityLifecycleCallbacks(this);
            for (InitCallback cb : initCallbacks) {
                cb.onResult(0);
            }
            initCallbacks.clear();
        }
    }

    public synchronized void addInitCallback(InitCallback cb) {
        if (application != null) {
            cb.onResult(0);
        } else {
            initCallbacks.add(cb);
        }
    }

    public boolean isReady() {
        return application != null;
    }

    public boolean isPrivacyAccepted() {
        return application != null && PermissionHelper.getInstance(application).isGranted();
    }

    public Application getApplication() {
        return application;
    }

    public Application application() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Context getAppContext() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public Activity getActivity() {
        return currentActivity.get();
    }

    // The activity in front when there is one, else the application
    public Context getContextForUi() {
        Activity activity = currentActivity.get();
        return activity != null && !activity.isFinishing() ? activity : application;
    }

    public boolean isSdkInitialized() {
        return isReady();
    }

    // Device reports go out only once the user has accepted the privacy terms
    public boolean isReportEnabled() {
        return isPrivacyAccepted();
    }

    public boolean isSuspiciousEnv() {
        return DeviceInfo.isSuspiciousDevice();
    }

    // The launch-tracking state the device checks arrive at (0 no tag, 1 no id after the wait, 5 no poll value)
    public void recordLaunch(int state) {
        launchState = state;
        AdLogger.debug("SdkManager", "launch state " + state);
    }

    // The report server's app id and channel for this user: the report session takes them (ReportCache.saveConfig)
    public void updateUserInfo3(String appId, String channelId, int flag) {
        EventTracker.appKey = appId;
        EventTracker.channel = channelId;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity.clear();
        }
    }
}
