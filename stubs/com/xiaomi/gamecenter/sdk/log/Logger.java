/*
 * Stand-in for the game platform SDK's logger (log.Logger): writes to the Android log.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

public class Logger {
    public static final String DEF_TAG = "MiGameSDK";

    public static void e(String msg) {
        Log.e(DEF_TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag == null || tag.isEmpty() ? DEF_TAG : tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag == null || tag.isEmpty() ? DEF_TAG : tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag == null || tag.isEmpty() ? DEF_TAG : tag, String.valueOf(msg));
    }

    public static String getStackTraceString(Throwable th) {
        return Log.getStackTraceString(th);
    }
}
