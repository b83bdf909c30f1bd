/*
 * Stand-in for the ad SDK's advertising-ID helper (d() gives the helper, c() the ID). The ID comes from the
 * system's advertising-ID service, which is not on this device, so c() finds none (null).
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
