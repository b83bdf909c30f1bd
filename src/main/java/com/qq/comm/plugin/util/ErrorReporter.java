package com.qq.comm.plugin.util;

import app.common.util.AdLogger;

// Reports the plug-in's own errors to the log.
public class ErrorReporter {
    public static void report(String message) {
        AdLogger.error("ErrorReporter", message);
    }
}
