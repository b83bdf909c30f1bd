/*
 * Stand-in for the ad SDK's network state kinds (none, Wi-Fi, 2G/3G/4G mobile).
 */
package com.miui.zeus.mimo.sdk.utils.network;

public enum NetState {
    NONE, WIFI, MN2G, MN3G, MN4G
}
