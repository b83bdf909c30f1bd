/*
 * Joins each call's parts with single spaces and sends the line to AdLogger at debug, warn or
 * error level, under Logger2's tag or a caller's tag. The package's other loggers also use join,
 * and toCurl renders an HTTP request for the log.
 */
package com.qq.comm.plugin.util;

import app.common.util.AdLogger;

import com.qq.e.comm.plugin.network.http.HttpRequest2;

import java.util.Map;

// The plug-in's logger; each call's parts go to the project's logger as one line.
public class Logger2 {
    private static final String TAG = "Logger2";

    /**
     * Each part goes through StringBuilder.append, so join("a", 1, null) gives "a 1 null" and no
     * parts give "".
     */
    static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(p);
        }
        return sb.toString();
    }

    public static void debug(Object... parts) {
        AdLogger.debug(TAG, join(parts));
    }

    public static void debugWithTag(String tag, Object... parts) {
        AdLogger.debug(tag, join(parts));
    }

    public static void log(Object... parts) {
        AdLogger.debug(TAG, join(parts));
    }

    public static void logMessage(Object... parts) {
        AdLogger.debug(TAG, join(parts));
    }

    public static void logTagged(String tag, Object... parts) {
        AdLogger.debug(tag, join(parts));
    }

    public static void logWithTag(String tag, Object... parts) {
        AdLogger.debug(tag, join(parts));
    }

    public static void logFormat(String tag, String format, Object... args) {
        // String.valueOf turns a null format into the text "null"; args that don't fit the format
        // make String.format throw.
        AdLogger.debug(tag, String.format(String.valueOf(format), args));
    }

    public static void warn(String tag, Object... parts) {
        AdLogger.warn(tag, join(parts));
    }

    public static void error(Object... parts) {
        AdLogger.error(TAG, join(parts));
    }

    public static void logError(String tag, Object... parts) {
        AdLogger.error(tag, join(parts));
    }

    // The request as a curl command line, for the log.
    public static String toCurl(HttpRequest2 request) {
        // Only the method, headers and URL go in: a GET with one header A: b gives curl -X GET -H
        // 'A: b' 'url'.
        StringBuilder sb = new StringBuilder("curl -X ").append(request.getMethod());
        for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
            sb.append(" -H '").append(h.getKey()).append(": ").append(h.getValue()).append('\'');
        }
        return sb.append(" '").append(request.getUrl()).append('\'').toString();
    }
}
