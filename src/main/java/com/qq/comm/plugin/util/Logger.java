package com.qq.comm.plugin.util;

import app.common.util.AdLogger;

// The plug-in's logger; each call's parts go to the project's logger as one line.
public class Logger {
    public static void log(Object... parts) {
        AdLogger.debug("Logger", Logger2.join(parts));
    }
}
