/*
 * Holds its key as a final field, so each scheduled fetch is tied to one key fixed at
 * construction.
 */
package com.xiaomi.onetrack.config;

/**
 * 在后台拉取一项云端配置（缓存过期时才请求）
 */
public class FetchTask implements Runnable {
    public final String key;

    public FetchTask(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        CloudConfigManager.fetchConfig(key);
    }
}
