// Stand-in for the ad SDK's EventReporter (com.qq.e.comm.plugin.report.EventReporter): the SDK's event reporter; hands each event to ReportManager
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.listener.ReportListener;

import org.json.JSONObject;

public class EventReporter {
    public static void report(int eventId, JSONObject data, ReportListener listener, String traceId) {
        ReportManager.report(eventId, null, data, traceId);
    }
}

