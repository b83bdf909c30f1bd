// Stand-in for the ad SDK's LaunchHelper (com.qq.e.comm.plugin.launch.LaunchHelper): the SDK's launch step; notes that it ran
package com.qq.e.comm.plugin.launch;

public class LaunchHelper {
    private static boolean started;

    public static void init() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}

