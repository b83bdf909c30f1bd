// Stand-in for the ad SDK's InterstitialSupport (com.qq.e.comm.plugin.intersitial2.InterstitialSupport): whether an ad kind is on for a position; none is switched on here
package com.qq.e.comm.plugin.intersitial2;

public class InterstitialSupport {
    public static boolean isEnabled(String posId) {
        return false;
    }
}

