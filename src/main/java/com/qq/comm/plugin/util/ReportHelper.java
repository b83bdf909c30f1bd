/*
 * Sends report requests to a URL taken from either ad JSON or an AdItem, each behind its own
 * condition. Both paths funnel into reportUrl, which skips null or empty URLs before passing them
 * to HttpRequestUtil.requestUrl.
 */
package com.qq.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import com.qq.e.comm.plugin.ad.BaseAdData;
import com.qq.e.comm.plugin.model.AdItem;

import org.json.JSONObject;

public class ReportHelper {
    public static void reportByObject(BaseAdData baseAdData, JSONObject json) {
        // A report mode of 1 suppresses this JSON-based report.
        if (baseAdData != null && json != null && baseAdData.getReportMode() != 1) {
            reportUrl(json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 161)));
        }
    }

    public static void reportByAd(AdItem adItem) {
        if (adItem != null && adItem.shouldReport()) {
            reportUrl(adItem.getReportUrl());
        }
    }

    public static void reportUrl(String str) {
        if (!TextUtils.isEmpty(str)) {
            HttpRequestUtil.requestUrl(str, true);
        }
    }
}
