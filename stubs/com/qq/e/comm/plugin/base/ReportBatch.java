// Stand-in for the ad SDK's ReportBatch (com.qq.e.comm.plugin.base.ReportBatch): a batch of reports; hands what it holds to ReportManager on flush
package com.qq.e.comm.plugin.base;

import com.qq.e.comm.plugin.report.ReportManager;

import java.util.ArrayList;
import java.util.List;

public class ReportBatch {
    private final List<Object> items = new ArrayList<>();

    public ReportBatch add(Object... item) {
        items.add(item);
        return this;
    }

    public void flush() {
        for (Object item : items) {
            ReportManager.report(0, null, item);
        }
        items.clear();
    }
}

