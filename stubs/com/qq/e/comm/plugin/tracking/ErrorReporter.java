// Stand-in for the ad SDK's ErrorReporter (com.qq.e.comm.plugin.tracking.ErrorReporter): reports a response error code to ReportManager when asked to
package com.qq.e.comm.plugin.tracking;

import com.qq.e.comm.plugin.report.AdContext;
import com.qq.e.comm.plugin.report.ReportManager;

public class ErrorReporter {
    public static void reportError(AdContext adContext, int code, boolean report) {
        if (report) {
            ReportManager.report(code, adContext);
        }
    }
}

