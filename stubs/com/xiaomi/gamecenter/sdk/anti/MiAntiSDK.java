/*
 * Stand-in for the game platform SDK's anti-addiction timer (anti.MiAntiSDK): holds the account it is given and
 * notes for which package it was started.
 */
package com.xiaomi.gamecenter.sdk.anti;

import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

public class MiAntiSDK {
    private static UserInfo userInfo;
    private static String startedFor;

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static void start(String packageName) {
        startedFor = packageName;
        Logger.d(Logger.DEF_TAG, "anti-addiction started for " + packageName);
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }
}
