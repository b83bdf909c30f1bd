// Stand-in for the ad SDK's ConfigManager (com.qq.e.comm.plugin.config.ConfigManager): holds the context and the settings JSON the SDK is started with; the SDK's other config managers read what it holds
package com.qq.e.comm.plugin.config;

import android.content.Context;

import com.qq.e.comm.plugin.config.settings.ConfigResolver;

import org.json.JSONObject;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private Context context;
    private ConfigResolver settings = new ConfigResolver(null);
    private final DeviceStatus deviceStatus = new DeviceStatus();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, JSONObject json) {
        this.context = context;
        this.settings = new ConfigResolver(json);
    }

    public Context getContext() {
        return context;
    }

    public ConfigResolver getSettings() {
        return settings;
    }

    public ConfigResolver getSdkConfig() {
        return settings;
    }

    public AppInfo getAppInfo() {
        return new AppInfo(context);
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    /** The host app's package facts, read from the context. */
    public static class AppInfo {
        private final Context context;

        AppInfo(Context context) {
            this.context = context;
        }

        public String getPackageName() {
            return context == null ? null : context.getPackageName();
        }

        public String getProcessName() {
            return context == null ? null : context.getApplicationInfo().processName;
        }

        public int getVersionCode() {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /** What the SDK learnt about the device (the user agent). */
    public static class DeviceStatus {
        private String userAgent;

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public String getUserAgent() {
            return userAgent;
        }
    }
}

