package app.sdk.core.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.common.util.AdLogger;
import app.common.util.Md5Util;

// The device's hardware identifiers; "" where the system refuses them (no permission, or not readable on the OS)
public class HardwareIds {
    private static final String TAG = "HardwareIds";

    // The hardware serial number
    @SuppressLint("HardwareIds")
    public static String getChannel() {
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (Throwable t) {
            AdLogger.warn(TAG, "serial: " + t);
            return "";
        }
    }

    // The IMEI/MEID
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getDeviceId();
        } catch (Throwable t) {
            AdLogger.warn(TAG, "device id: " + t);
            return "";
        }
    }

    // The IMSI
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getSubscriberId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getSubscriberId();
        } catch (Throwable t) {
            AdLogger.warn(TAG, "subscriber id: " + t);
            return "";
        }
    }

    // The Android ID
    @SuppressLint("HardwareIds")
    public static String getFallbackId(Context context) {
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    // An id from the build of the device: the same for every app on it
    public static String getExtendedId(Context context) {
        return Md5Util.md5(Build.BRAND + Build.MODEL + Build.FINGERPRINT + getFallbackId(context));
    }
}
