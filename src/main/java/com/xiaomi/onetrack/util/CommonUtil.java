/*
 * Most values come straight from the default Locale, TimeZone and Build fields. Only the network
 * lookups and getAppVersion go through AppContext, so they need init to return a real value.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.http.NetworkUtils;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 设备与运行环境信息，以及联网开关的判断
 */
public class CommonUtil {
    private static final String TAG = "CommonUtil";

    public static boolean isInternationalConfigured() {
        return !TextUtils.isEmpty(getRegion());
    }

    public static boolean isInternational() {
        // Anything other than CN counts, ignoring case: US gives true and cn gives false. A locale
        // with no country gives true here while isInternationalConfigured gives false.
        return !"CN".equalsIgnoreCase(getRegion());
    }

    /**
     * 埋点被关闭或未允许联网时返回 true，调用方据此不发起网络请求
     */
    public static boolean isDisabled(String tag) {
        // Test mode plays no part here, and the log line only appears when debug mode is on.
        boolean disabled = OneTrack.isDisable() || !OneTrack.isAccessNetworkEnable();
        if (disabled) {
            Logger2.debug(TAG, "network use not allowed: " + tag);
        }
        return disabled;
    }

    public static boolean isMiui() {
        // An absent property reads as the empty default, so the result is false.
        return !TextUtils.isEmpty(SystemPropertyUtil.get("ro.miui.ui.version.name", ""));
    }

    public static String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Empty when no network is active, or on any exception, such as a missing context
            // before init.
            return info != null ? info.getTypeName() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAccessType() {
        // Unlike getNetworkType, nothing here catches, so an exception from NetworkUtils reaches
        // the caller.
        return NetworkUtils.getNetType(AppContext.getContext()).toString();
    }

    public static String getSystemVersion() {
        return Build.DISPLAY;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getAppVersion() {
        return AppContext.getAppVersion();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
