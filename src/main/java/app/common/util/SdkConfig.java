package app.common.util;

import android.content.Context;

import java.io.File;

// The ad SDK's facts about where it runs, as the ad request reports them
public final class SdkConfig {
    private SdkConfig() {
    }

    public static String getPlatformName() {
        return "android";
    }

    // The system ad service's provider these read is named by hidden strings: none is asked, so no answer
    public static boolean queryBooleanFromProvider(Context context) {
        return false;
    }

    public static String queryStringFromProvider(Context context) {
        return null;
    }

    public static String getExtraPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir == null ? null : dir.getPath();
    }

    public static String getDataPath(Context context) {
        return context.getFilesDir().getPath();
    }
}
