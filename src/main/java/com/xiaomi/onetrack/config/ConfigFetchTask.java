/*
 * Takes no state; every run calls the same static ConfigManager.refreshConfig.
 */
package com.xiaomi.onetrack.config;

/**
 * 在后台刷新 SDK 配置（过期时才请求）
 */
public class ConfigFetchTask implements Runnable {

    @Override
    public void run() {
        ConfigManager.refreshConfig();
    }
}
