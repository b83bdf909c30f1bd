/*
 * Holds the latest SDK config JSON in a lazily created singleton. update swaps the whole object,
 * and each getter reads one string field from it.
 */
package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/**
 * 云端下发的 SDK 配置（配置地址、上传地址、应用 id），由 config.ConfigManager 收到配置后更新
 */
public class AppInfo {
    // 下发配置中的键名未知（原值为隐藏字符串），读取不到时各地址保持为空
    private static final String KEY_CONFIG_URL = null;
    private static final String KEY_UPLOAD_URL = null;
    private static final String KEY_APP_ID = null;

    private static volatile AppInfo instance;
    private volatile JSONObject sdkConfigs = new JSONObject();

    public static AppInfo getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronised first check see a
        // fully built instance.
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }

    public void update(JSONObject configs) {
        if (configs != null) {
            // Null input keeps the previous config, and the volatile write lets getters on other
            // threads see the new object.
            sdkConfigs = configs;
        }
    }

    public String getConfigUrl() {
        return sdkConfigs.optString(KEY_CONFIG_URL);
    }

    public String getUploadUrl() {
        return sdkConfigs.optString(KEY_UPLOAD_URL);
    }

    public String getAppId() {
        return sdkConfigs.optString(KEY_APP_ID);
    }
}
