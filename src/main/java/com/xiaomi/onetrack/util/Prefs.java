/*
 * Wraps one private SharedPreferences file, and each accessor looks it up again through
 * AppContext, so init must run before any call. Writes use apply, which updates memory at once and
 * saves to disk in the background, so a read right after a write sees the new value. The remaining
 * getters read app and carrier details and return empty strings on failure.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.app.AppContext;

/**
 * 埋点库自己的持久化项：云端配置缓存与过期时间、令牌、令牌配置，以及应用与运营商信息
 */
public class Prefs {
    private static final String PREFS_NAME = "onetrack_prefs";
    private static final String KEY_CONFIG_CACHE = "config_cache";
    private static final String KEY_EXPIRE_TIME = "expire_time";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOKEN_CONFIG = "token_config";
    private static final String KEY_TOKEN_CONFIG_TIME = "token_config_time";
    private static final String KEY_TIME = "time";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getConfigCache() {
        // Returns an empty string when nothing is cached.
        return prefs().getString(KEY_CONFIG_CACHE, "");
    }

    public static void setConfigCache(String value) {
        prefs().edit().putString(KEY_CONFIG_CACHE, value).apply();
    }

    public static long getExpireTime() {
        // 0 means no expiry time has been stored yet.
        return prefs().getLong(KEY_EXPIRE_TIME, 0L);
    }

    public static void setExpireTime(long value) {
        prefs().edit().putLong(KEY_EXPIRE_TIME, value).apply();
    }

    public static void setToken(String value) {
        prefs().edit().putString(KEY_TOKEN, value).apply();
    }

    public static String getTokenConfig() {
        return prefs().getString(KEY_TOKEN_CONFIG, "");
    }

    public static void setTokenConfig(String value) {
        prefs().edit().putString(KEY_TOKEN_CONFIG, value).apply();
    }

    public static void setTokenConfigTime(long value) {
        prefs().edit().putLong(KEY_TOKEN_CONFIG_TIME, value).apply();
    }

    public static void setTime(long value) {
        prefs().edit().putLong(KEY_TIME, value).apply();
    }

    public static String getNetworkOperator() {
        try {
            TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // TelephonyManager returns the operator's MCC and MNC joined together; a missing
            // service or any exception gives an empty string.
            return tm != null ? tm.getNetworkOperator() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppName() {
        try {
            Context context = AppContext.getContext();
            ApplicationInfo info = context.getApplicationInfo();
            // getApplicationLabel returns a CharSequence, which String.valueOf converts here.
            return String.valueOf(context.getPackageManager().getApplicationLabel(info));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersionName() {
        return AppContext.getAppVersion();
    }
}
