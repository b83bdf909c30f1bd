/*
 * Relays each lifecycle step of the game activity to three places: SdkManager's current-activity
 * record, the task scheduler and network monitor registered in ServiceLocator, and the analytics
 * dispatcher. The scheduler and monitor are optional and are skipped while null, while SdkManager
 * and the dispatcher are always reached through their singletons. Only handleCreate initialises
 * the dispatcher, with the application context, before handing it the activity.
 */
package app.analytics.report;

import android.app.Activity;
import android.content.Intent;

import app.common.util.AdLogger;
import app.message.dispatch.registry.ServiceLocator;
import com.telberix.analytics.AnalyticsDispatcher;

// Fans the game activity's lifecycle out to the SDK modules
public final class SdkInitHelper {
    private static final String TAG = "SdkInitHelper";

    private SdkInitHelper() {
    }

    public static void handleCreate(Activity activity) {
        // This is recorded first so that SdkManager already points at this activity when any
        // module runs.
        SdkManager.getSdkManager().setCurrentActivity(activity);
        AdLogger.debug(TAG, "create " + activity);
        if (ServiceLocator.taskScheduler != null) {
            ServiceLocator.taskScheduler.onActivityCreate(activity);
        }
        if (ServiceLocator.networkMonitor != null) {
            ServiceLocator.networkMonitor.onActivityCreate(activity);
        }
        // init comes before activityOnCreate so that the dispatcher holds the application context
        // when it first sees the activity.
        AnalyticsDispatcher.getInstance().init(activity.getApplicationContext());
        AnalyticsDispatcher.getInstance().activityOnCreate(activity);
    }

    public static void handleResume(Activity activity) {
        // Resume records the activity again, since another activity may have come to the front
        // since create.
        SdkManager.getSdkManager().setCurrentActivity(activity);
        AdLogger.debug(TAG, "resume " + activity);
        if (ServiceLocator.taskScheduler != null) {
            ServiceLocator.taskScheduler.onActivityResume(activity);
        }
        if (ServiceLocator.networkMonitor != null) {
            ServiceLocator.networkMonitor.onActivityResume(activity);
        }
        AnalyticsDispatcher.getInstance().activityOnResume(activity);
    }

    public static void handlePause(Activity activity) {
        // Pause leaves the current activity as it is; SdkManager drops it only when that activity
        // is destroyed.
        AdLogger.debug(TAG, "pause " + activity);
        if (ServiceLocator.taskScheduler != null) {
            ServiceLocator.taskScheduler.onActivityPause(activity);
        }
        if (ServiceLocator.networkMonitor != null) {
            ServiceLocator.networkMonitor.onPause(activity);
        }
        AnalyticsDispatcher.getInstance().activityOnPause(activity);
    }

    public static void handleNewIntent(Activity activity, Intent intent) {
        // Only the network monitor receives new intents; the scheduler and the dispatcher never
        // see them.
        AdLogger.debug(TAG, "new intent " + intent);
        if (ServiceLocator.networkMonitor != null) {
            ServiceLocator.networkMonitor.onNewIntent(intent);
        }
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AdLogger.debug(TAG, "result " + requestCode + " " + resultCode);
        if (ServiceLocator.networkMonitor != null) {
            ServiceLocator.networkMonitor.onActivityResult(activity, requestCode, resultCode, data);
        }
        AnalyticsDispatcher.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    // An intent that brought the running game to the front
    public static void handleIntent(Activity activity, Intent intent) {
        // This only logs the intent and forwards it nowhere.
        AdLogger.debug(TAG, "intent " + intent);
    }
}
