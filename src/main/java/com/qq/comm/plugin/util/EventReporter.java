/*
 * Two static helpers that each build a ReportRequest with a fixed event code, the given trace id,
 * play time and AdContext, attach their parameters and pass it to ReportManager.report. The codes
 * 2020001 and 2020002 tell the two kinds of report apart.
 */
package com.qq.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.context.ConfigManager;
import com.qq.e.comm.plugin.report.AdContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportRequest;

public class EventReporter {
  public static void reportWithCategory(long traceId, int playTime, String category, AdContext adContext) {
    ReportRequest request = new ReportRequest(2020001).setTraceId(traceId).setPlayTime(playTime);
    request.setAdContext(adContext);
    // Read from the global ConfigManager config on each call, so it follows the config as it is
    // when reporting.
    int placementId = ConfigManager.getInstance().getConfig().getPlacementId();
    ReportParams reportParams = new ReportParams();
    request.setParams(reportParams.put(HexDecryptUtils.decrypt(new byte[]{0x2a, 0x5e}, 68), placementId).put(HexDecryptUtils.decrypt(new byte[]{}, 188), category));
    ReportManager.report(request);
  }


  public static void reportWithText(long traceId, int playTime, String text, AdContext adContext) {
    ReportRequest request = new ReportRequest(2020002).setTraceId(traceId).setPlayTime(playTime);
    request.setAdContext(adContext);
    ReportParams reportParams = new ReportParams();
    // Only the text parameter is sent; unlike reportWithCategory, no placement id is attached.
    request.setParams(reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 156), text));
    ReportManager.report(request);
  }
}
