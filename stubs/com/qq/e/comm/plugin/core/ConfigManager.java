// Stand-in for the ad SDK's ConfigManager (com.qq.e.comm.plugin.core.ConfigManager): the config manager under this package; reads what com.qq.e.comm.plugin.config.ConfigManager was started with
package com.qq.e.comm.plugin.core;

import android.content.Context;

import com.qq.e.comm.plugin.context.resolver.ConfigResolver;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return com.qq.e.comm.plugin.config.ConfigManager.getInstance().getContext();
    }

    public ConfigResolver getConfig() {
        return com.qq.e.comm.plugin.config.ConfigManager.getInstance().getSettings();
    }

    public ConfigResolver getSettings() {
        return com.qq.e.comm.plugin.config.ConfigManager.getInstance().getSettings();
    }
}

