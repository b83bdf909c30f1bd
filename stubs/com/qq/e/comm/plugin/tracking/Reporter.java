// Stand-in for the ad SDK's Reporter (com.qq.e.comm.plugin.tracking.Reporter): the report key of a request: its position id
package com.qq.e.comm.plugin.tracking;

import com.qq.e.comm.plugin.base.ReportListener;

public class Reporter {
    public static String getReportKey(ReportListener listener) {
        return listener == null ? null : listener.getPosId();
    }
}

