/*
 * Records analytics events through a fixed startup and a guarded write path. createInstance sets
 * the global AppContext, opens EventCache, starts ReceiverManager and schedules a config fetch,
 * then returns an instance holding one Configuration. track drops events while the static kill
 * switch is on or this instance's privacy flag is off; otherwise it builds JSON, merges the
 * caller's properties and enqueues an AnalyticsEvent. The static flags are shared by every
 * instance, and other classes read them through the getters.
 */
package com.xiaomi.onetrack;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.app.ReceiverManager;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.database.EventCache;
import com.xiaomi.onetrack.event.AnalyticsEvent;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TrackConfig;

import org.json.JSONObject;

import java.util.Map;

/**
 * 埋点库入口：createInstance 初始化上下文、本地缓存与配置刷新；track 把事件组装成 JSON 交给本地缓存，由缓存入库并安排上传
 */
public class OneTrack {
    private static final String TAG = "OneTrack";
    /**
     * Volatile statics, so a change from any thread reaches every instance on its next check; all
     * three start false.
     */
    private static volatile boolean sDisable = false;
    private static volatile boolean sAccessNetworkEnable = false;
    private static volatile boolean sTestMode = false;

    private final Configuration configuration;
    private final TrackConfig trackConfig = new TrackConfig(100);
    /**
     * False until setCustomPrivacyPolicyAccepted(true) is called, so a new instance drops every
     * event.
     */
    private volatile boolean privacyPolicyAccepted;

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        // Must come first, because the next calls read AppContext.getContext(). Each
        // createInstance call repeats all four steps.
        AppContext.init(context, configuration);
        EventCache.init(AppContext.getContext());
        ReceiverManager.start(AppContext.getContext());
        ConfigManager.scheduleFetch();
        return new OneTrack(configuration);
    }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        this.privacyPolicyAccepted = accepted;
    }

    /**
     * 记录一个事件；隐私政策未同意或埋点被关闭时丢弃
     */
    public void track(String eventName, Map<String, Object> properties) {
        if (sDisable || !privacyPolicyAccepted || TextUtils.isEmpty(eventName)) {
            Logger2.warn(TAG, "event dropped: " + eventName);
            return;
        }
        try {
            JSONObject json = EventData.buildEvent(eventName, configuration, null, trackConfig, false, false);
            if (properties != null) {
                for (Map.Entry<String, Object> entry : properties.entrySet()) {
                    // Caller keys are put after buildEvent, so a key named like a built field
                    // replaces it; wrap turns null into JSONObject.NULL.
                    json.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
                }
            }
            String packageName = AppContext.getContext().getPackageName();
            EventData event = new AnalyticsEvent(eventName, configuration.getAppId(), packageName, json.toString());
            EventCache.getInstance().enqueue(event);
        } catch (Exception e) {
            Logger2.error(TAG, "track failed: " + eventName, e);
        }
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
        sAccessNetworkEnable = enable;
    }

    public static boolean isAccessNetworkEnable() {
        return sAccessNetworkEnable;
    }

    public static void setDebugMode(boolean debug) {
        // Sets a shared flag, so it switches debug and info logging for the whole library.
        Logger2.debugEnabled = debug;
    }

    public static void setDisable(boolean disable) {
        sDisable = disable;
    }

    public static boolean isDisable() {
        return sDisable;
    }

    public static void setTestMode(boolean testMode) {
        sTestMode = testMode;
    }

    public static boolean isTestMode() {
        return sTestMode;
    }

    public enum Mode {
        APP("app"),
        SDK("sdk");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum NetType {
        WIFI,
        MOBILE_2G,
        MOBILE_3G,
        MOBILE_4G,
        MOBILE_5G,
        ETHERNET,
        NOT_CONNECTED,
        UNKNOWN
    }

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }
}
