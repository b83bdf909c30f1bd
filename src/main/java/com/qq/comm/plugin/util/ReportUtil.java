/*
 * Thin wrappers that map ad lifecycle events to fixed ReportManager event ids, so callers name the
 * event instead of the number. Most forward an AdContext with at most one int value. Some attach
 * ReportParams built from an exception or from counter figures, and the timer methods hand off to
 * ReportTimer. Each id and fixed value is set only here, so changing one changes what the
 * reporting side receives.
 */
package com.qq.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.constant.AdPosition;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.AdContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

public class ReportUtil {
    /**
     * The value goes in the fourth argument, with null in the third and fifth, unlike the
     * three-argument calls used by other methods here.
     */
    public static void reportAdGate(AdContext adContext, int arg) {
        ReportManager.report(1401001, adContext, null, arg, null);
    }

    /**
     * Each field is added only when its source is non-null, so two nulls give empty params; the
     * message of a non-null exception can still be null.
     */
    public static ReportParams buildErrorParams(Exception e, String msg) {
        ReportParams reportParams = new ReportParams();
        if (e != null) {
            reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 107), e.getMessage());
        }
        if (msg != null) {
            reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 92), msg);
        }
        return reportParams;
    }

    public static void reportAdExpose(AdContext adContext) {
        ReportManager.report(1401000, adContext);
    }

    public static void reportAdSkip(AdContext adContext) {
        ReportManager.report(1401002, adContext);
    }

    public static void reportAdClick(AdContext adContext) {
        // A click always carries the fixed value 3.
        ReportManager.report(9411009, adContext, 3);
    }

    public static void reportAdClose(AdContext adContext) {
        ReportManager.report(1401005, adContext);
    }

    /**
     * Only the two interstitial positions report; any other position returns without reporting.
     * Fullscreen uses 1030009 on expose and 1030007 otherwise; the plain interstitial uses 1031007
     * on expose and 1031008 otherwise. Only the non-expose case carries params, built from the
     * exception alone.
     */
    public static void reportInterstitialError(AdPosition adPosition, boolean expose, AdContext adContext, int code, Exception exce) {
        int key;
        ReportParams reportParams = null;
        if (adPosition == AdPosition.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            if (expose) {
                key = 1030009;
            } else {
                key = 1030007;
            }
        } else if (adPosition != AdPosition.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            if (expose) {
                key = 1031007;
            } else {
                key = 1031008;
            }
        }
        ReportParams buildErrorParams;
        if (expose) {
            buildErrorParams = null;
        } else {
            buildErrorParams = buildErrorParams(exce, null);
        }
        if (!expose) {
            reportParams = buildErrorParams;
        }
        ReportManager.reportWithValue(key, adContext, Integer.valueOf(code), reportParams);
    }

    public static void reportAdFinish(AdContext adContext) {
        ReportManager.report(1030013, adContext);
    }

    public static void reportAdResult(boolean success, AdContext adContext) {
        // Success sends 1030023 and failure sends 1030022.
        ReportManager.report(success ? 1030023 : 1030022, adContext);
    }

    public static void reportAdResultDetail(boolean success, AdContext adContext, ReportParams params) {
        // Detailed variant with its own pair of ids, 1030020 for success and 1030017 for failure,
        // carrying the caller's params unchanged.
        ReportManager.report(success ? 1030020 : 1030017, adContext, null, null, params);
    }

    public static void reportAdLoad(AdContext adContext) {
        // Shares event 1401007 with reportAdLoadAlt; the two differ only in the value, 1001 here
        // and 1002 there.
        ReportManager.reportWithValue(1401007, adContext, Integer.valueOf(1001));
    }

    public static void reportAdLoadAlt(AdContext adContext) {
        ReportManager.reportWithValue(1401007, adContext, Integer.valueOf(1002));
    }

    public static void reportAdLoadFailed(AdContext adContext, int code) {
        ReportManager.report(9411007, adContext, code);
    }

    public static void reportAdRenderError(AdContext adContext, int code) {
        ReportManager.report(9411004, adContext, code);
    }

    public static void reportAdInit(AdContext adContext, int lat) {
        ReportManager.report(9411000, adContext, lat);
    }

    public static void reportAdStart(AdContext adContext, int code) {
        ReportManager.report(9411001, adContext, code);
    }

    public static void reportAdPrepare(AdContext adContext, int cost) {
        ReportManager.report(9411002, adContext, cost);
    }

    public static void reportAdInvalid(AdContext adContext, ReportParams params) {
        // Always sends the fixed value 3 together with the caller's params.
        ReportManager.report(9411005, adContext, 3, params);
    }

    public static void reportAdLoadStep(AdContext adContext, int step) {
        ReportManager.report(9411008, adContext, step);
    }

    public static void reportAdCompleteStep(AdContext adContext, int step) {
        ReportManager.report(9411003, adContext, step);
    }

    public static void reportAdCacheHit(AdContext adContext, int cid) {
        ReportManager.report(9411006, adContext, cid);
    }

    public static void reportTimerStart(AdContext adContext, long etime) {
        // The timer methods pass the context and times straight to ReportTimer without changing
        // them.
        ReportTimer.start(adContext, etime);
    }

    public static void reportTimerTick(AdContext adContext, long etime) {
        ReportTimer.tick(adContext, etime);
    }

    public static void reportTimerEnd(AdContext adContext, long etime) {
        ReportTimer.end(adContext, etime);
    }

    public static void reportTimerStop(AdContext adContext, long etime) {
        ReportTimer.stop(adContext, etime);
    }

    public static void reportTimerRange(AdContext adContext, long etime, long etime2) {
        ReportTimer.range(adContext, etime, etime2);
    }

    public static void reportPreloadStart(AdItem adItem) {
        ReportManager.report(1130103, AdContext.of(adItem));
    }

    public static void reportAdCount(AdItem adItem, int cid, long latency, long size2) {
        // Sends event 1130105 with three params, one each for the counter id, the latency and the
        // size; reportAdCountAlt sends 1130104 with its own three keys.
        ReportManager.report(1130105, AdContext.of(adItem), null, null, new ReportParams().put(Base64DecryptUtils.decrypt(new byte[]{}, 248), cid).put(HexDecryptUtils.decrypt(new byte[]{}, 70), latency).put(Base64DecryptUtils.decrypt(new byte[]{}, 49), size2));
    }

    public static void reportAdCountAlt(AdItem adItem, int cid, long latency, long size2) {
        ReportManager.report(1130104, AdContext.of(adItem), null, null, new ReportParams().put(HexDecryptUtils.decrypt(new byte[]{}, 191), cid).put(Base64DecryptUtils.decrypt(new byte[]{}, 221), latency).put(Base64DecryptUtils.decrypt(new byte[]{}, 69), size2));
    }
}
