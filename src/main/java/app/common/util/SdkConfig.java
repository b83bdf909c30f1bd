package app.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import ads.sdk.reflect.DeviceInfo;

// The SDK's facts about the app and device that DeviceInfoCollector reports: platform, debug switch, storage paths, IDs
public final class SdkConfig {
    private SdkConfig() {
    }

    public static String getPlatformName() {
        return "android";
    }

    // The log level of AdLogger decides it, as for SdkContext
    public static boolean isDebugEnabled() {
        return SdkContext.isDebugEnabledFlag();
    }

    // The content provider these two ask is named nowhere in the app, so they find nothing
    public static boolean queryBooleanFromProvider(Context context) {
        return false;
    }

    public static String queryStringFromProvider(Context context) {
        return "";
    }

    public static String getExtraPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir.getAbsolutePath() : "";
    }

    public static String getDataPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getDeviceIdentifier(Context context) {
        String id = DeviceInfo.getDeviceId(context);
        return id != null ? id : "";
    }
}
