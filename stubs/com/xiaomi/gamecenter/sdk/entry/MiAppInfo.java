/*
 * Stand-in for the game platform SDK's app settings (entry.MiAppInfo): the app id the platform was given (none
 * here, as nothing initialises the platform with one).
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    private String appId;

    public String getAppId() {
        return appId;
    }
}
