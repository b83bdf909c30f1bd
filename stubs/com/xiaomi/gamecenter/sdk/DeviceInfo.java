/*
 * Stand-in for the game platform SDK's device facts (DeviceInfo): the IDs the platform reads. No ID is read
 * here, so they are null; the network is the one the platform last saw (none).
 */
package com.xiaomi.gamecenter.sdk;

public class DeviceInfo {
    public static String imeiMd5;
    public static String imeiSha1;
    public static String imeiSha2;
    public static String ua;
    public static String oaid;
    public static String network;
}
