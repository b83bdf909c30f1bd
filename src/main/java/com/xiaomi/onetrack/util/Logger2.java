/*
 * Each overload that takes a Throwable appends the throwable's string form to the message and
 * reuses the plain method, so no stack trace is logged.
 */
package com.xiaomi.onetrack.util;

import app.common.util.AdLogger;

/**
 * 埋点库的日志：debugEnabled 打开时输出 debug/info，warn/error 总是输出，均经由 AdLogger 写出
 */
public class Logger2 {
    /**
     * A plain static, set through OneTrack.setDebugMode.
     */
    public static boolean debugEnabled = false;

    public static String tag(String name) {
        return name;
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            AdLogger.logChunked(AdLogger.buildMessage(tag), msg, 3);
        }
    }

    public static void debug(String tag, String msg, Throwable t) {
        debug(tag, msg + " " + t);
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            AdLogger.logChunked(AdLogger.buildMessage(tag), msg, 2);
        }
    }

    public static void info(String tag, String msg, Throwable t) {
        info(tag, msg + " " + t);
    }

    public static void warn(String tag, String msg) {
        AdLogger.logChunked(AdLogger.buildMessage(tag), msg, 1);
    }

    public static void warn(String tag, String msg, Throwable t) {
        warn(tag, msg + " " + t);
    }

    public static void error(String tag, String msg) {
        // Unlike the other levels, error passes the raw tag straight to AdLogger.error, without
        // buildMessage or logChunked.
        AdLogger.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        AdLogger.error(tag, msg + " " + t);
    }
}
