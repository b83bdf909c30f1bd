/*
 * Builds custom analytics actions for ad and SDK events and passes them to a tracker on a
 * background executor. trackAdEvent and trackEvent both go through buildAction, which adds the
 * event-specific parameters and then the common ones. They then go through sendAction, which drops
 * the action when the shared enabled flag is off or when the tracker id or action is missing. The
 * static initializer fetches the Analytics instance once from the application context, so
 * SdkContext must already hold that context when this class is first loaded. The id type passed
 * with each track call follows the SDK debug flag.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.LogEvent;
import com.xiaomi.analytics.Tracker;

import app.common.util.AdLogger;
import app.common.util.SdkContext;
import app.common.util.ThreadUtils;
import ads.sdk.util.NetworkUtils;
import app.task.LoggingTask;

public final class AnalyticsReporter {
    /**
     * Global switch that sendAction reads before doing anything; it starts true, so events are
     * sent until setEnabled(false) is called.
     */
    public static boolean enabled = true;
    public static Analytics analytics;

    static {
        // Runs at class load, so the app context must be available by then; the library's debug
        // output mirrors the SDK debug flag.
        analytics = Analytics.getInstance(SdkContext.getAppContext());
        analytics.setDebugOn(SdkContext.isDebugEnabledFlag());
    }

    /**
     * Elapsed time is taken when the action is built, not when the executor runs it, so queueing
     * delay is not counted; a startTime 1500 ms in the past gives 1500.
     */
    public static Action buildAction(String event, String assetUrl, long startTime, Context context, String category, String label, String adId, String extra) {
        // time elapsed since startTime
        long elapsed = System.currentTimeMillis() - startTime;
        Action action = Actions.newCustomAction()
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 91), category)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 205), event)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 249), assetUrl)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 244), elapsed)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 12), label)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 62), adId)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 64), extra);
        // Common params come after the event-specific ones, so every action built here also
        // carries the package name, network type and instance id.
        addCommonParams(context, action);
        return action;
    }

    public static Analytics getAnalytics() {
        return analytics;
    }

    public static void addCommonParams(Context context, Action action) {
        String packageName = context.getPackageName();
        action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 79), packageName)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 225))
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 93), NetworkUtils.getNetworkType3(context))
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 78), SdkContext.getInstanceId())
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 16));
    }

    /**
     * adInfo must be non-null; its first asset URL and its id, turned into a string (id 42 becomes
     * "42"), fill the asset and ad-id params.
     */
    public static void trackAdEvent(String event, BaseAdInfo adInfo, String category, String label, long startTime, String extra) {
        Context context = SdkContext.getAppContext();
        Action action = buildAction(event, adInfo.getFirstAssetUrl(), startTime,
                context, category, label, String.valueOf(adInfo.getId()), extra);
        sendAction(Base64DecryptUtils.decrypt(new byte[]{}, 241), action);
    }

    public static LogEvent.IdType resolveIdType() {
        // Debug flag on gives TYPE_GUID, off gives TYPE_DEFAULT.
        return !SdkContext.isDebugEnabledFlag() ? LogEvent.IdType.TYPE_DEFAULT : LogEvent.IdType.TYPE_GUID;
    }

    public static void sendAction(final String trackerId, final Action action) {
        if (!enabled) {
            return;
        }
        // Bad input is logged and dropped rather than thrown, so callers never see a failure from
        // here.
        if (action == null || TextUtils.isEmpty(trackerId)) {
            AdLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 210));
        } else {
            // Tracking runs on the shared cached executor, and LoggingTask catches anything work
            // throws, so a tracker failure stays off the caller's thread.
            ThreadUtils.cachedExecutor.execute(new LoggingTask(HexDecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 237)) {
                @Override
                public void work() throws Exception {
                    Tracker tracker = getAnalytics().getTracker(trackerId);
                    // The id type is resolved when the task runs, so it reflects the debug flag at
                    // that moment.
                    tracker.track(HexDecryptUtils.decrypt(new byte[]{}, 42), action, getIdType());
                }
            });
        }
    }

    public static void trackEvent(String event, String category, String label, long startTime, String extra) {
        // Events without an ad pass an empty asset URL and ad id, so those params are present but
        // blank.
        sendAction(Base64DecryptUtils.decrypt(new byte[]{}, 117), buildAction(event, "", startTime, SdkContext.getAppContext(), category, label, "", extra));
    }

    public static LogEvent.IdType getIdType() {
        return resolveIdType();
    }

    public static void setEnabled(boolean enabled) {
        AnalyticsReporter.enabled = enabled;
    }
}
