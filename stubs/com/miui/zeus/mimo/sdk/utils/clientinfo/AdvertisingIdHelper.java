/*
 * Stand-in for the ad SDK's advertising-id reader (d() = the one instance, c() = the id); no advertising-id
 * service is on this device, so it has no id (null).
 */
package com.miui.zeus.mimo.sdk.utils.clientinfo;

public class AdvertisingIdHelper {
    private static final AdvertisingIdHelper INSTANCE = new AdvertisingIdHelper();

    public static AdvertisingIdHelper d() {
        return INSTANCE;
    }

    public String c() {
        return null;
    }
}
