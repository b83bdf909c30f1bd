// Stand-in for the ad SDK's SdkManager (com.qq.e.comm.plugin.manager.SdkManager): the SDK manager; reads what com.qq.e.comm.plugin.config.ConfigManager was started with
package com.qq.e.comm.plugin.manager;

import android.content.Context;

import com.qq.e.comm.plugin.context.resolver.ConfigResolver;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private final DeviceConfig deviceConfig = new DeviceConfig();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        Context context = com.qq.e.comm.plugin.config.ConfigManager.getInstance().getContext();
        return context == null ? null : context.getApplicationContext();
    }

    public ConfigResolver getSettings() {
        return com.qq.e.comm.plugin.config.ConfigManager.getInstance().getSettings();
    }

    public DeviceConfig getDeviceConfig() {
        return deviceConfig;
    }

    /** Device checks the SDK may turn on; off unless set. */
    public static class DeviceConfig {
        private boolean serviceStateCheckEnabled;

        public boolean isServiceStateCheckEnabled() {
            return serviceStateCheckEnabled;
        }

        public void setServiceStateCheckEnabled(boolean enabled) {
            this.serviceStateCheckEnabled = enabled;
        }
    }
}

