package com.qq.comm.plugin.util;

import app.common.util.AdLogger;

// The plug-in's logger; each call's parts go to the project's logger as one line.
public class GdtLogger {
    public static void debug(Object... parts) {
        AdLogger.debug("GdtLogger", Logger2.join(parts));
    }

    public static void error(Object... parts) {
        AdLogger.error("GdtLogger", Logger2.join(parts));
    }
}
