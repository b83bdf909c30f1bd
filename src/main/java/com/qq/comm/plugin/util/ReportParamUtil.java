/*
 * Rewrites report URLs with ad-specific query values and checks whether a numeric id is listed in
 * per-position config. appendReportParams changes the URL only for ad types 1 and 4. containsId
 * parses a configured delimited list into a set of integers before looking up the id.
 */
package com.qq.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.manager.ConfigManager;
import com.qq.e.comm.plugin.model.AdItem;

import java.util.HashSet;
import java.util.Set;

public class ReportParamUtil {
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 203);

    public static String appendReportParams(String referUrl, AdItem adItem) {
        // An empty URL or a null ad item returns the input unchanged.
        if (!TextUtils.isEmpty(referUrl)) {
            if (adItem == null) {
                return referUrl;
            }
            if (adItem.getAdType() != 1) {
                if (adItem.getAdType() != 4) {
                    return referUrl;
                }
            }
            String refer = HexDecryptUtils.decrypt(new byte[]{}, 34);
            // Video ads pick one value when wider than tall, and the other when the height is
            // greater or equal, so a square video takes the second value.
            if (adItem.isVideoAd()) {
                refer = adItem.getMediaWidth() > adItem.getMediaHeight() ? Base64DecryptUtils.decrypt(new byte[]{}, 66) : Base64DecryptUtils.decrypt(new byte[]{}, 201);
            }
            // Both parameters go through replaceUrlParam, and the second carries the ad info's
            // numeric code.
            referUrl = StringUtils.replaceUrlParam(referUrl, Base64DecryptUtils.decrypt(new byte[]{}, 106), refer);
            referUrl = StringUtils.replaceUrlParam(referUrl, Base64DecryptUtils.decrypt(new byte[]{}, 35), String.valueOf(adItem.getAdInfo().code));
            return referUrl;
        }
        return referUrl;
    }

    public static String appendParam(String string, String string2) {
        return StringUtils.appendUrlParam(string, HexDecryptUtils.decrypt(new byte[]{}, 247), string2);
    }

    public static boolean containsId(String posId, int id) {
        String value = ConfigManager.getInstance().getConfig().getString(Base64DecryptUtils.decrypt(new byte[]{}, 144), posId, Base64DecryptUtils.decrypt(new byte[]{}, 29));
        // The separator is used as a regular expression by String.split.
        String[] parts = value.split(HexDecryptUtils.decrypt(new byte[]{-90}, 138));
        Set<Integer> set = new HashSet<>();
        try {
            // Parsing stops at the first part that is not an integer, but ids parsed before it
            // stay in the set. For example, parts "3", "abc", "7" yield {3}.
            for (String part : parts) {
                set.add(Integer.parseInt(part));
            }
        }
        catch (Exception exception) {
            Logger2.logWithTag(TAG, exception.getMessage());
        }
        return set.contains(id);
    }

}
