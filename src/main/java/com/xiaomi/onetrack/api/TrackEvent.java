/*
 * Holds six final values that are set once in the constructor and exposed only through getters, so
 * an instance can be shared between threads without locking.
 */
package com.xiaomi.onetrack.api;

/**
 * 一条已记录的事件（用于按记录补发）
 */
public class TrackEvent {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final String appName;
    private final String appVersionName;
    /**
     * Stored as given; the class checks neither unit nor range.
     */
    private final long timestamp;

    public TrackEvent(String eventName, String appId, String channel, String appName, String appVersionName, long timestamp) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.appName = appName;
        this.appVersionName = appVersionName;
        this.timestamp = timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
