// Stand-in for the ad SDK's NativeExpressSupport (com.qq.e.comm.plugin.gdtnativead.NativeExpressSupport): whether an ad kind is on for a position; none is switched on here
package com.qq.e.comm.plugin.gdtnativead;

public class NativeExpressSupport {
    public static boolean isEnabled(String posId) {
        return false;
    }
}

