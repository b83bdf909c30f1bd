/*
 * Stand-in for the game platform SDK's debug switch (log.DebugUtils): debug mode is off unless switched on.
 */
package com.xiaomi.gamecenter.sdk.log;

public class DebugUtils {
    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }
}
