/*
 * An immutable settings object: the private constructor copies every Builder field once, so later
 * changes to the Builder don't reach a built Configuration. The Builder has setters only for
 * appId, channel, mode and the two boolean flags; adEventAppId, pluginId and international
 * therefore stay null or false, and mode is null unless it is set.
 */
package com.xiaomi.onetrack;

/**
 * 埋点实例的配置，由 Builder 构造
 */
public class Configuration {
    private final String appId;
    private final String adEventAppId;
    private final String channel;
    private final String pluginId;
    private final OneTrack.Mode mode;
    private final boolean international;
    private final boolean exceptionCatcherEnable;
    private final boolean autoTrackActivityAction;

    /**
     * Copies the values instead of keeping the Builder, so one Builder can build several
     * independent configurations.
     */
    private Configuration(Builder builder) {
        this.appId = builder.appId;
        this.adEventAppId = builder.adEventAppId;
        this.channel = builder.channel;
        this.pluginId = builder.pluginId;
        this.mode = builder.mode;
        this.international = builder.international;
        this.exceptionCatcherEnable = builder.exceptionCatcherEnable;
        this.autoTrackActivityAction = builder.autoTrackActivityAction;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getChannel() {
        return channel;
    }

    public String getPluginId() {
        return pluginId;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public boolean isInternational() {
        return international;
    }

    /**
     * Each setter returns this so calls can chain; calling a setter twice keeps the last value.
     */
    public static class Builder {
        private String appId;
        private String adEventAppId;
        private String channel;
        private String pluginId;
        private OneTrack.Mode mode;
        private boolean international;
        private boolean exceptionCatcherEnable;
        private boolean autoTrackActivityAction;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setExceptionCatcherEnable(boolean enable) {
            this.exceptionCatcherEnable = enable;
            return this;
        }

        public Builder setAutoTrackActivityAction(boolean enable) {
            this.autoTrackActivityAction = enable;
            return this;
        }

        /**
         * No checks run here; unset fields pass through as null or false.
         */
        public Configuration build() {
            return new Configuration(this);
        }
    }
}
