/*
 * Sends bidding-result and exposure reports for ad items by putting an encoded result value into
 * each item's URL template and requesting that URL. For report types 2, 3, 4 and 10001 with no ad
 * item, it requests an error URL instead. Each report method first logs a stat event through
 * ReportManager. When the config switch read by isEnabled is 1, it then skips any key already in
 * reportedKeys; otherwise it does its work and records the key built from ext and the bidding
 * object's hash. Values are encoded by encodeValue through ReportJsonBuilder.encodeReport, and a
 * crypto failure is logged and drops the request.
 */
package com.qq.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.context.ConfigManager;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.AdContext;
import com.qq.e.comm.plugin.report.ReportManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdReporter {

    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 182);

    /**
     * Maps a position id to the encoded value stored by putToken; removeToken returns that value
     * and clears the entry, or returns null if none was stored.
     */
    public static final Map<String, String> tokenMap =
            new HashMap<String, String>();

    // Keys of bidding results that were already reported
    public static final Set<String> reportedKeys = new HashSet<String>();

    /**
     * The duplicate check applies only while isEnabled is true; with the switch off every call
     * reports again, though the key is still recorded.
     */
    public static void reportResult(int rawResult, int reportType, String posId, String ext,
                                    AdItem adItem, AdContext adContext, IBidding bidding) {
        ReportManager.report(1408005, adContext, reportType);
        if (isEnabled() && isReported(ext, bidding)) {
            GdtLogger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 211));
        } else {
            GdtLogger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 221), rawResult, reportType, posId, ext);
            // Type 1 requests the item's result URL with placeholders filled. Type 2 sends error
            // code 5051 and types 3, 4 and 10001 send 5052, both only when adItem is null. Other
            // types only log.
            switch(reportType) {
                case 1:
                    if (adItem != null) {
                        replaceWithTokens(adItem.getResultUrl(), posId, rawResult);
                        break;
                    }
                    break;
                case 2:
                    if (adItem == null) {
                        reportError(ext, 5051);
                        break;
                    }
                    break;
                case 3:
                case 4:
                case 10001:
                    if (adItem == null) {
                        reportError(ext, 5052);
                        break;
                    }
                    break;
                default:
                    break;
            }
            // This runs on every path that is not skipped, including unknown types and error
            // reports, so the same ext and bidding pair is skipped on later calls once the switch
            // is on.
            reportedKeys.add(buildKey(ext, bidding));
        }
    }

    /**
     * Works like reportResult, but only fills the single value placeholder in the exposure URL.
     * With a null adItem nothing is requested, yet the key is still recorded.
     */
    public static void reportExposure(int rawResult, AdItem adItem, String ext,
                                      AdContext adContext, IBidding bidding) {
        ReportManager.report(1408004, adContext);
        if (isEnabled() && isReported(ext, bidding)) {
            GdtLogger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 36));
        } else {
            if (adItem != null) {
                replaceWithToken(adItem.getExposureUrl(), rawResult);
            }
            reportedKeys.add(buildKey(ext, bidding));
        }
    }

    /**
     * A null or empty posId is ignored, and a crypto failure leaves the map unchanged; a repeated
     * posId overwrites the earlier value.
     */
    public static void putToken(String posId, int result) {
        if (!TextUtils.isEmpty(posId)) {
            try {
                String value = encodeValue(result);
                GdtLogger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 227), value);
                tokenMap.put(posId, value);
            } catch (CryptoUtil.DataCryptException e) {
                GdtLogger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 94) + e.getMessage(), e);
            }
        }
    }

    public static String removeToken(String posId) {
        return tokenMap.remove(posId);
    }

    public static boolean isReported(String ext, IBidding bidding) {
        return reportedKeys.contains(buildKey(ext, bidding));
    }

    /**
     * Concatenates ext with the decimal hash code, e.g. ext "a1" and hash 42 give "a142"; a null
     * ext becomes the text "null", and bidding must not be null.
     */
    public static String buildKey(String ext, IBidding bidding) {
        return ext + bidding.hashCode();
    }

    /**
     * Fills three placeholders in order: the encoded result, the position id, and a fixed
     * substitution. Only DataCryptException is caught, so a null posId in String.replace throws
     * out of this method.
     */
    public static void replaceWithTokens(String url, String posId, int result) {
        if (!TextUtils.isEmpty(url)) {
            try {
                String value = encodeValue(result);
                GdtLogger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 3), result, value, posId);
                url = url.replace(HexDecryptUtils.decrypt(new byte[]{}, 232), value).replace(HexDecryptUtils.decrypt(new byte[]{}, 127), posId).replace(HexDecryptUtils.decrypt(new byte[]{}, 147),
                        Base64DecryptUtils.decrypt(new byte[]{}, 137));
                HttpRequestUtil.requestUrl(url, true);
            } catch (CryptoUtil.DataCryptException e) {
                GdtLogger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 136) + e.getMessage(), e);
            }
        }
    }

    public static void replaceWithToken(String url, int result) {
        if (!TextUtils.isEmpty(url)) {
            try {
                String value = encodeValue(result);
                GdtLogger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 169), result, value);
                url = url.replace(Base64DecryptUtils.decrypt(new byte[]{}, 185), value);
                HttpRequestUtil.requestUrl(url, true);
            } catch (CryptoUtil.DataCryptException e) {
                GdtLogger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 41) + e.getMessage(), e);
            }
        }
    }

    /**
     * Builds the error URL from a fixed base by appending ext and then the result code as query
     * parameters, so no ad item is needed.
     */
    public static void reportError(String ext, int resultCode) {
        String url = StringUtils.appendParam(Base64DecryptUtils.decrypt(new byte[]{}, 168),
                HexDecryptUtils.decrypt(new byte[]{}, 59), ext);
        url = StringUtils.appendParam(url, Base64DecryptUtils.decrypt(new byte[]{}, 177), String.valueOf(resultCode));
        GdtLogger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 176), url);
        HttpRequestUtil.requestUrl(url, true);
    }

    public static String encodeValue(int ecpm) throws CryptoUtil.DataCryptException {
        return ReportJsonBuilder.encodeReport(String.valueOf(ecpm));
    }

    /**
     * A missing key defaults to 0, so the switch is off unless the config holds exactly 1.
     */
    public static boolean isEnabled() {
        return ConfigManager.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 51),
                0) == 1;
    }
}
