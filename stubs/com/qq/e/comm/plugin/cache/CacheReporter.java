// Stand-in for the ad SDK's CacheReporter (com.qq.e.comm.plugin.cache.CacheReporter): reports cache look-ups to ReportManager
package com.qq.e.comm.plugin.cache;

import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.report.ReportManager;

public class CacheReporter {
    public static void report(int result, Object position, AdInfo adInfo) {
        ReportManager.report(0, null, result, position, adInfo);
    }
}

