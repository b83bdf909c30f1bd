// Stand-in for the ad SDK's ReportManager (com.qq.e.comm.plugin.report.ReportManager): the SDK's report channel; records each report it is given (nothing is sent)
package com.qq.e.comm.plugin.report;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportManager {
    /** Each report: the event id, the ad context, then the values given. */
    public static final List<Object[]> REPORTS = new CopyOnWriteArrayList<>();

    private static Object[] record(int eventId, AdContext adContext, Object... values) {
        Object[] r = new Object[values.length + 2];
        r[0] = eventId;
        r[1] = adContext;
        System.arraycopy(values, 0, r, 2, values.length);
        REPORTS.add(r);
        return r;
    }

    public static void report(int eventId, AdContext adContext, Object... values) {
        record(eventId, adContext, values);
    }

    public static void reportWithValue(int eventId, AdContext adContext, Object... values) {
        record(eventId, adContext, values);
    }

    public static void reportEvent(int eventId, AdContext adContext, Object... values) {
        record(eventId, adContext, values);
    }

    public static void reportImmediately(int eventId, AdContext adContext, Object... values) {
        record(eventId, adContext, values);
    }

    public static void report(ReportRequest request) {
        record(request.eventId, request.adContext, request.params);
    }
}

