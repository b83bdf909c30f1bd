// Stands in for the Umeng SDK's device-ID reader (outside code): this device has no Umeng ID and no readable MAC.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;

public class DeviceConfig {
    public static String getDeviceIdForGeneral(Context context) {
        return "";
    }

    public static String getMac(Context context) {
        return "";
    }
}
