// Stand-in for the ad SDK's NetworkManager (com.qq.e.comm.plugin.net.NetworkManager): the SDK's network set-up; notes that it ran
package com.qq.e.comm.plugin.net;

public class NetworkManager {
    private static boolean started;

    public static void init() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}

