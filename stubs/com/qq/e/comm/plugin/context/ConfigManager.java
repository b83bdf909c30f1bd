// Stand-in for the ad SDK's ConfigManager (com.qq.e.comm.plugin.context.ConfigManager): the config manager under this package; reads what com.qq.e.comm.plugin.config.ConfigManager was started with
package com.qq.e.comm.plugin.context;

import android.content.Context;

import com.qq.e.comm.plugin.context.resolver.ConfigResolver;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final Environment environment = new Environment();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private static com.qq.e.comm.plugin.config.ConfigManager base() {
        return com.qq.e.comm.plugin.config.ConfigManager.getInstance();
    }

    public Context getContext() {
        return base().getContext();
    }

    public Context getAppContext() {
        return getContext() == null ? null : getContext().getApplicationContext();
    }

    public ConfigResolver getConfig() {
        return base().getSettings();
    }

    public ConfigResolver getSettings() {
        return base().getSettings();
    }

    public ConfigResolver getConfigResolver() {
        return base().getSettings();
    }

    public ConfigResolver getResolver() {
        return base().getSettings();
    }

    public com.qq.e.comm.plugin.config.ConfigManager.AppInfo getAppInfo() {
        return base().getAppInfo();
    }

    public Environment getEnvironment() {
        return environment;
    }

    /** The report environment the SDK runs in; none is set unless given. */
    public static class Environment {
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}

