// Stand-in for the ad SDK's ReportRequest (com.qq.e.comm.plugin.report.ReportRequest): one event report; holds what it is given
package com.qq.e.comm.plugin.report;

public class ReportRequest {
    public final int eventId;
    public long traceId;
    public int playTime;
    public AdContext adContext;
    public ReportParams params;

    public ReportRequest(int eventId) {
        this.eventId = eventId;
    }

    public ReportRequest setTraceId(long traceId) {
        this.traceId = traceId;
        return this;
    }

    public ReportRequest setPlayTime(int playTime) {
        this.playTime = playTime;
        return this;
    }

    public ReportRequest setAdContext(AdContext adContext) {
        this.adContext = adContext;
        return this;
    }

    public ReportRequest setParams(ReportParams params) {
        this.params = params;
        return this;
    }
}

