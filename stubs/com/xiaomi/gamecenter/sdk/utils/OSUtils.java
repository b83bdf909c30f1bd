/*
 * Stand-in for the game platform SDK's system detector (utils.OSUtils): tells the phone maker's system by the
 * build's manufacturer; other systems are OTHER. Versions come from the build's incremental version.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

public class OSUtils {

    public enum ROM {
        MIUI, OTHER;

        public int getBaseVersion() {
            return this == MIUI ? Build.VERSION.SDK_INT : -1;
        }

        public String getVersion() {
            return this == MIUI ? Build.VERSION.INCREMENTAL : null;
        }
    }

    public static ROM getRom() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER) ? ROM.MIUI : ROM.OTHER;
    }
}
