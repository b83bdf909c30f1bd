// Stand-in for the ad SDK's DeviceUtils (com.qq.e.comm.plugin.device.DeviceUtils): the SDK's CPU check; reads the device's ABI list
package com.qq.e.comm.plugin.device;

import android.os.Build;

public class DeviceUtils {
    public static boolean isX86(boolean any) {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("x86")) {
                return true;
            }
            if (!any) {
                break;
            }
        }
        return false;
    }
}

