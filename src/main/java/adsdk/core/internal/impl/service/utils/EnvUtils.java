package adsdk.core.internal.impl.service.utils;

import app.common.util.SdkContext;

// The environment the ad requests run in
public final class EnvUtils {
    private EnvUtils() {
    }

    // Debug output follows the SDK's debug flag
    public static boolean isDebug() {
        return SdkContext.isDebugEnabledFlag();
    }

    // The app has no staging switch: requests go to the production endpoint
    public static boolean isStaging() {
        return false;
    }
}
