/*
 * Models a single tracked event and assembles the JSON payload sent for it. EventData objects come
 * either from EventBuilder, which copies every field once in the private constructor, or from the
 * no-arg constructor plus setters, and isValid decides whether such an event is complete. The
 * static buildEvent, buildPluginEvent and buildRecordEvent methods are separate from those
 * objects: each returns a fresh JSONObject of device, app, network and configuration fields keyed
 * by the names in EventKeys. Offline events leave out device identifiers, session id, plugin id,
 * app name and version, and access type. International mode adds an advertising id only for events
 * the hook marks as recommended, and other mode adds the IMEI hash and OAID.
 */
package com.xiaomi.onetrack.app;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.TrackEvent;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.crypto.Codec;
import com.xiaomi.onetrack.util.IdProvider;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.Prefs;
import com.xiaomi.onetrack.util.TrackConfig;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the name, source, type, priority, extra data, duration and timestamp of one event; the
 * static builders below do not read these fields.
 */
public class EventData {
    private String eventName;
    private String source;
    private String eventType;
    private int priority;
    private JSONObject extra;
    private long duration;
    private long timestamp;

    public static final int TYPE_REALTIME = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_DEBUG = 2;

    private static final String EMPTY_KEY = null;

    /**
     * Copies the builder's values; extra is the same JSONObject reference the builder holds, so
     * changes made through either one are seen by both.
     */
    private EventData(EventBuilder builder) {
        this.timestamp = builder.timestamp;
        this.eventName = builder.eventName;
        this.eventType = builder.eventType;
        this.source = builder.source;
        this.priority = builder.priority;
        this.extra = builder.extra;
        this.duration = builder.duration;
    }

    /**
     * Leaves every field at its default (null or 0), so isValid returns false until extra,
     * eventName and eventType are set.
     */
    public EventData() {
    }

    /**
     * 检查 extra 含有两个必需字段，且事件名与事件类型不为空
     */
    public boolean isValid() {
        try {
            // The null test must stay first: short-circuiting keeps has() from running on a null
            // extra. For example, an extra holding only one of the two required keys, or an event
            // type of "", returns false.
            if (null == this.extra
                    || !this.extra.has(HexDecryptUtils.decrypt(new byte[]{}, 198))
                    || !this.extra.has(Base64DecryptUtils.decrypt(new byte[]{}, 6))
                    || TextUtils.isEmpty(eventName)
                    || TextUtils.isEmpty(eventType)) {
                return false;
            }
        } catch (Exception e) {
            // Any exception, including one raised while resolving the key strings, is logged and
            // reported as invalid instead of being thrown to the caller.
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 221), e);
            return false;
        }
        return true;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventType() {
        return eventType;
    }

    public String getSource() {
        return source;
    }

    public int getPriority() {
        return priority;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public long getDuration() {
        return duration;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Stores the given reference as is; passing null makes isValid return false.
     */
    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 构造事件数据，不带插件 id
     */
    public static JSONObject buildEvent(String eventName, Configuration configuration,
                                        OneTrack.IEventHook eventHook, TrackConfig trackConfig,
                                        boolean isOfflineEvent, boolean
                                                isAdEvent) throws JSONException {
        // Passing an empty plugin id makes addPluginId use the configuration's plugin id instead.
        return buildPluginEvent(eventName, configuration, eventHook, "", trackConfig, isOfflineEvent, isAdEvent);
    }

    /**
     * 构造事件数据；国内与海外模式下附带的设备标识不同，离线事件不附带设备标识与会话信息
     */
    public static JSONObject buildPluginEvent(String eventName, Configuration configuration,
                                              OneTrack.IEventHook eventHook, String pluginId, TrackConfig trackConfig,
                                              boolean isOfflineEvent, boolean isAdEvent) throws JSONException {
        JSONObject data = new JSONObject();
        // Every device, OAID and network lookup below uses this shared application context, so
        // AppContext must be initialized before any payload is built.
        Context context = AppContext.getContext();

        data.put(EventData.EventKeys.KEY_EVENT_NAME, eventName);

        // Everything inside this block, including identifiers, session, plugin id, app info and
        // access type, is skipped for offline events.
        if (!isOfflineEvent) {
            // When the international flag has been configured in CommonUtil, that value wins over
            // the Configuration setting; for example, configured-false with configuration-true
            // takes the IMEI/OAID branch.
            if (CommonUtil.isInternationalConfigured() ? CommonUtil.isInternational() : configuration.isInternational()) {
                // The advertising id is only added when a hook exists and marks this event name as
                // recommended; an empty id is left out rather than sent blank.
                if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                    String recommendId = DeviceUtil.getAdvertisingId(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        data.put(EventData.EventKeys.KEY_RECOMMEND_ID, recommendId);
                    }
                }
            } else {
                String imei = DeviceUtil.getImeiHashA(context);
                // org.json removes a key when put receives a null value, so a null IMEI hash or
                // OAID means the key is simply absent.
                data.put(EventData.EventKeys.KEY_IMEI, imei);
                data.put(EventData.EventKeys.KEY_OAID, OaidHelper.getInstance().getOaid(context));
            }
            data.put(EventData.EventKeys.KEY_SESSION_ID, IdProvider.getInstance().getSessionId());
            // An explicit plugin id takes precedence, and the app name and version are added only
            // as a pair.
            addPluginId(data, configuration, pluginId);
            addAppInfo(data, context);
            data.put(EventData.EventKeys.KEY_ACCESS_TYPE, CommonUtil.getAccessType());
        }

        data.put(EventKeys.KEY_DEVICE_BRAND, DeviceUtil.getManufacturer());
        data.put(EventKeys.KEY_DEVICE_MODEL, DeviceUtil.getDeviceModel());
        data.put(EventKeys.KEY_OS_NAME, HexDecryptUtils.decrypt(new byte[]{}, 243));
        data.put(EventKeys.KEY_ROM_VERSION, CommonUtil.getRomVersion());
        data.put(EventKeys.KEY_LANGUAGE, CommonUtil.getLanguage());
        data.put(EventKeys.KEY_TIMEZONE, CommonUtil.getTimeZone());
        data.put(EventKeys.KEY_APP_VERSION, AppContext.getAppVersion());

        // Uses the time the payload is built, unlike buildRecordEvent, which keeps the recorded
        // event's own time.
        data.put(EventData.EventKeys.KEY_TIMESTAMP, System.currentTimeMillis());
        data.put(EventKeys.KEY_NETWORK_TYPE, CommonUtil.getNetworkType());
        data.put(EventKeys.KEY_EXTRA_INFO, NetworkUtils.getNetType(context).toString());
        data.put(EventData.EventKeys.KEY_REGION, CommonUtil.getRegion());
        data.put(EventKeys.KEY_SLOT_W, Base64DecryptUtils.decrypt(new byte[]{}, 43));

        // isAdEvent selects which configured app id is sent and is also written out as a flag.
        if (isAdEvent) {
            data.put(EventData.EventKeys.KEY_APP_ID, configuration.getAdEventAppId());
        } else {
            data.put(EventData.EventKeys.KEY_APP_ID, configuration.getAppId());
        }
        data.put(EventData.EventKeys.KEY_IS_AD, isAdEvent);

        data.put(EventData.EventKeys.KEY_SDK_VERSION, AppContext.getSdkVersion());

        // An empty or missing configured channel falls back to a fixed default string.
        String channel = !TextUtils.isEmpty(configuration.getChannel()) ? configuration.getChannel() : Base64DecryptUtils.decrypt(new byte[]{}, 181);
        data.put(EventData.EventKeys.KEY_CHANNEL, channel);

        // mode
        OneTrack.Mode mode = configuration.getMode() != null ?
                configuration.getMode() : OneTrack.Mode.APP;
        String modeType = mode.getType();
        data.put(EventData.EventKeys.KEY_MODE, modeType);

        // operator
        String encodedOperator = Codec.encode(Prefs.getNetworkOperator());
        data.put(EventKeys.KEY_NETWORK_OPERATOR, encodedOperator);

        // debug
        if (Logger2.debugEnabled) {
            data.put(EventData.EventKeys.KEY_DEBUG, true);
        }

        // trackConfig must be non-null, because its sample rate is read without a check.
        data.put(EventKeys.KEY_SAMPLE_RATE, trackConfig.getSampleRate());// sample_rate

        // The device id key carries the board name, not one of the identifiers gathered above.
        data.put(EventKeys.KEY_DEVICE_ID, DeviceUtil.getBoardName());  // device_id
        data.put(EventKeys.KEY_IS_OFFLINE, isOfflineEvent); //isOffline

        return data;
    }

    /**
     * 根据已记录的事件构造事件数据
     */
    public static JSONObject buildRecordEvent(TrackEvent eventObj, Configuration configuration, OneTrack.IEventHook eventHook, TrackConfig trackConfig, boolean isOfflineEvent, boolean isAdEvent) throws JSONException {
        // Follows the same layout as buildPluginEvent, but takes the name, timestamp, app id,
        // channel and app name/version from the recorded event. It always uses the configuration's
        // plugin id and adds an encoding key at the end.
        JSONObject data = new JSONObject();
        Context context = AppContext.getContext();

        data.put(EventData.EventKeys.KEY_EVENT_NAME, eventObj.getEventName());

        if (!isOfflineEvent) {
            // Uses the same international rule as buildPluginEvent, with the recorded event's name
            // passed to the hook.
            if (CommonUtil.isInternationalConfigured() ? CommonUtil.isInternational() : configuration.isInternational()) {
                if (eventHook != null && eventHook.isRecommendEvent(eventObj.getEventName())) {
                    String recommendId = DeviceUtil.getAdvertisingId(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        data.put(EventData.EventKeys.KEY_RECOMMEND_ID, recommendId);
                    }
                }
            } else {
                String imei = DeviceUtil.getImeiHashA(context);
                data.put(EventData.EventKeys.KEY_IMEI, imei);
                data.put(EventData.EventKeys.KEY_OAID, OaidHelper.getInstance().getOaid(context));
            }
            data.put(EventData.EventKeys.KEY_SESSION_ID, IdProvider.getInstance().getSessionId());
            data.put(EventKeys.KEY_PLUGIN_ID, configuration.getPluginId());
            // The recorded app name and version are sent only when both are non-empty.
            if (!TextUtils.isEmpty(eventObj.getAppName()) && !TextUtils.isEmpty(eventObj.getAppVersionName())) {
                data.put(EventKeys.KEY_APP_NAME, eventObj.getAppName());
                data.put(EventKeys.KEY_APP_VERSION_NAME, eventObj.getAppVersionName());
            }
            data.put(EventKeys.KEY_ACCESS_TYPE, CommonUtil.getAccessType());
        }

        // Key order has no effect in the JSON, so writing the flag here instead of next to the app
        // id changes nothing in the output.
        data.put(EventKeys.KEY_IS_AD, isAdEvent);

        data.put(EventKeys.KEY_DEVICE_BRAND, DeviceUtil.getManufacturer());
        data.put(EventKeys.KEY_DEVICE_MODEL, DeviceUtil.getDeviceModel());
        data.put(EventKeys.KEY_OS_NAME, HexDecryptUtils.decrypt(new byte[]{}, 93));
        data.put(EventKeys.KEY_ROM_VERSION, CommonUtil.getRomVersion());
        data.put(EventKeys.KEY_LANGUAGE, CommonUtil.getLanguage());
        data.put(EventKeys.KEY_TIMEZONE, CommonUtil.getTimeZone());
        data.put(EventKeys.KEY_APP_VERSION, AppContext.getAppVersion());
        // Keeps the moment the event was recorded, so a delayed upload still reports the original
        // time.
        data.put(EventData.EventKeys.KEY_TIMESTAMP, eventObj.getTimestamp());
        data.put(EventKeys.KEY_NETWORK_TYPE, CommonUtil.getNetworkType());
        data.put(EventKeys.KEY_EXTRA_INFO, NetworkUtils.getNetType(context).toString());
        data.put(EventData.EventKeys.KEY_REGION, CommonUtil.getRegion());
        data.put(EventKeys.KEY_SLOT_W, Base64DecryptUtils.decrypt(new byte[]{}, 209));
        // The app id always comes from the recorded event; unlike buildPluginEvent, isAdEvent does
        // not choose between configured ids here.
        data.put(EventKeys.KEY_APP_ID, eventObj.getAppId());

        data.put(EventKeys.KEY_SDK_VERSION, AppContext.getSdkVersion());

        // Falls back to a fixed default channel when the recorded event has none.
        String channel = !TextUtils.isEmpty(eventObj.getChannel()) ? eventObj.getChannel() : HexDecryptUtils.decrypt(new byte[]{}, 145);
        data.put(EventKeys.KEY_CHANNEL, channel);

        // mode
        OneTrack.Mode mode = configuration.getMode() != null ? configuration.getMode() :
                OneTrack.Mode.APP;
        String modeType = mode.getType();
        data.put(EventKeys.KEY_MODE, modeType);

        // operator
        String encodedOperator = Codec.encode(Prefs.getNetworkOperator());
        data.put(EventKeys.KEY_NETWORK_OPERATOR, encodedOperator);

        // debug
        if (Logger2.debugEnabled) {
            data.put(EventData.EventKeys.KEY_DEBUG, true);
        }

        data.put(EventData.EventKeys.KEY_SAMPLE_RATE, trackConfig.getSampleRate());// sample_rate

        data.put(EventKeys.KEY_DEVICE_ID, DeviceUtil.getBoardName());
        data.put(EventKeys.KEY_IS_OFFLINE, isOfflineEvent);
        // This encoding key is present only in payloads built from recorded events.
        data.put(EventKeys.KEY_ENCODING, Base64DecryptUtils.decrypt(new byte[]{}, 180));
        return data;
    }

    /**
     * Reads both values from Prefs and adds them only together; for example, a stored name with an
     * empty version adds neither key.
     */
    private static void addAppInfo(JSONObject json, Context context) throws JSONException {
        String appName = Prefs.getAppName();
        String versionName = Prefs.getAppVersionName();

        if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(versionName)) {
            json.put(EventKeys.KEY_APP_NAME, appName);
            json.put(EventKeys.KEY_APP_VERSION_NAME, versionName);
        }
    }

    /**
     * A non-empty pluginId argument wins; for null or "" the configuration's plugin id is written,
     * even if that is itself null.
     */
    private static void addPluginId(JSONObject json, Configuration configuration, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            json.put(EventKeys.KEY_PLUGIN_ID, pluginId);
        } else {
            json.put(EventKeys.KEY_PLUGIN_ID, configuration.getPluginId());
        }
    }

    /**
     * Holds the JSON field names used by both payload builders, resolved once when the class is
     * first loaded; the fields are not final, so anything that reassigns one changes every payload
     * built afterward.
     */
    public static class EventKeys {
        public static String KEY_EVENT_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 255);
        public static String KEY_IMEI = Base64DecryptUtils.decrypt(new byte[]{}, 102);
        public static String KEY_OAID = Base64DecryptUtils.decrypt(new byte[]{}, 20);
        public static String KEY_SLOT_D = Base64DecryptUtils.decrypt(new byte[]{}, 162);
        public static String KEY_RECOMMEND_ID = HexDecryptUtils.decrypt(new byte[]{}, 216);
        public static String KEY_SLOT_F = Base64DecryptUtils.decrypt(new byte[]{}, 158);
        public static String KEY_SESSION_ID = HexDecryptUtils.decrypt(new byte[]{}, 150);
        public static String KEY_DEVICE_BRAND = Base64DecryptUtils.decrypt(new byte[]{}, 63);
        public static String KEY_DEVICE_MODEL = HexDecryptUtils.decrypt(new byte[]{}, 14);
        public static String KEY_OS_NAME = HexDecryptUtils.decrypt(new byte[]{}, 82);
        public static String KEY_ROM_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 214);
        public static String KEY_LANGUAGE = Base64DecryptUtils.decrypt(new byte[]{}, 60);
        public static String KEY_TIMEZONE = HexDecryptUtils.decrypt(new byte[]{}, 150);
        public static String KEY_APP_ID = Base64DecryptUtils.decrypt(new byte[]{}, 68);
        public static String KEY_APP_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 241);
        public static String KEY_SDK_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 243);
        public static String KEY_CHANNEL = Base64DecryptUtils.decrypt(new byte[]{}, 61);
        public static String KEY_TIMESTAMP = HexDecryptUtils.decrypt(new byte[]{}, 115);
        public static String KEY_NETWORK_TYPE = HexDecryptUtils.decrypt(new byte[]{}, 183);
        public static String KEY_EXTRA_INFO = Base64DecryptUtils.decrypt(new byte[]{}, 3);
        public static String KEY_REGION = HexDecryptUtils.decrypt(new byte[]{}, 33);
        public static String KEY_PLUGIN_ID = HexDecryptUtils.decrypt(new byte[]{}, 32);
        public static String KEY_SLOT_W = Base64DecryptUtils.decrypt(new byte[]{}, 35);
        public static String KEY_APP_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 226);
        public static String KEY_APP_VERSION_NAME = HexDecryptUtils.decrypt(new byte[]{}, 88);
        public static String KEY_ACCESS_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 183);
        public static String KEY_MODE = HexDecryptUtils.decrypt(new byte[]{}, 8);
        public static String KEY_NETWORK_OPERATOR = Base64DecryptUtils.decrypt(new byte[]{}, 169);
        public static String KEY_DEBUG = Base64DecryptUtils.decrypt(new byte[]{}, 166);
        public static String KEY_SAMPLE_RATE = Base64DecryptUtils.decrypt(new byte[]{}, 31);
        public static String KEY_DEVICE_ID = Base64DecryptUtils.decrypt(new byte[]{}, 41);
        // 是否广告类型
        public static String KEY_IS_AD = HexDecryptUtils.decrypt(new byte[]{}, 219);
        public static String KEY_IS_OFFLINE = HexDecryptUtils.decrypt(new byte[]{}, 76);
        public static String KEY_SLOT_H = HexDecryptUtils.decrypt(new byte[]{}, 110);
        public static String KEY_ENCODING = HexDecryptUtils.decrypt(new byte[]{}, 49);
        public static String KEY_EVENTS = null;

    }

    /**
     * Collects event fields through chained calls; any field not set keeps its default of 0 or
     * null.
     */
    public static class EventBuilder {
        private long timestamp;
        private String eventName;
        private String source;
        private String eventType;
        private int priority;
        private JSONObject extra;
        private long duration;

        public EventBuilder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public EventBuilder withEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public EventBuilder withSource(String source) {
            this.source = source;
            return this;
        }

        public EventBuilder withEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public EventBuilder withDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public EventBuilder withPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public EventBuilder withExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Does no checking, so a built event can still fail isValid.
         */
        public EventData build() {
            return new EventData(this);
        }
    }
}
