// Stand-in for the ad SDK's Interstitial3Utils (com.qq.e.comm.plugin.intersitial3.Interstitial3Utils): whether the interstitial cache check is on; not switched on here
package com.qq.e.comm.plugin.intersitial3;

public class Interstitial3Utils {
    public static boolean isCacheCheckEnabled(String pkg) {
        return false;
    }
}

