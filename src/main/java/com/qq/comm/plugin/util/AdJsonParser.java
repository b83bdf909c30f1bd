/*
 * Reads ad JSON into AdInfo models and classifies ads by integer type fields. parseAdInfo reads an
 * optional nested item through parseAdInfoItem, then fills app fields using one of two layouts.
 * The isType38 layout reads them straight from the data object; the isType3Json layout reads the
 * package name from a detail object and other fields from data. getLandingUrl follows the same two
 * branches to find a URL, while isApkAd, matchesType and getPackageName reuse those checks. Both
 * parse branches look up the apk status from ApkManager using the package name just parsed.
 */
package com.qq.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.model.AdInfoItem;

import org.json.JSONObject;

public class AdJsonParser {
    public static AdInfo parseAdInfo(JSONObject json) {
        JSONObject itemJson;
        AdInfo adInfo = new AdInfo();
        // With no data object, the returned AdInfo carries only its own defaults.
        JSONObject data = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 40));
        // The item is parsed only when both data and its nested item object exist.
        if (!(data == null || (itemJson = data.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 185))) == null)) {
            adInfo.setAdInfoItem(parseAdInfoItem(itemJson));
        }
        // The type-38 check runs first, so an object passing both checks is read with the flat
        // layout.
        if (isType38(json) && data != null) {
            adInfo.setPackageName(data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 235)));
            // Only this branch supplies defaults: rating 5 and download count 100000 when the keys
            // are absent; the other branch falls back to org.json's 0.
            adInfo.setRating(data.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 51), 5));
            adInfo.setDownloadCount(data.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 25), 100000));
            adInfo.setPrice(data.optDouble(HexDecryptUtils.decrypt(new byte[]{}, 176)));
            adInfo.setAppName(data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 224)));
            adInfo.setIconUrl(data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 206)));
            adInfo.setDescription(data.optString(HexDecryptUtils.decrypt(new byte[]{}, 173)));
            adInfo.setPackageSize(data.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 226)));
            adInfo.setApkStatus(ApkManager.getInstance().getApkStatus(adInfo.getPackageName()));
        } else if (isType3Json(json) && data != null) {
            JSONObject detail = data.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 52));
            if (detail != null) {
                JSONObject nested = detail.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 120));
                // Prefers the package name inside the nested object and falls back to a field of
                // detail itself.
                adInfo.setPackageName(nested != null ? nested.optString(Base64DecryptUtils.decrypt(new byte[]{}, 120)) : detail.optString(HexDecryptUtils.decrypt(new byte[]{}, 190)));
                // Rating, price, name, description and size come from data, not from detail.
                adInfo.setRating(data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 122)));
                adInfo.setPrice(data.optDouble(Base64DecryptUtils.decrypt(new byte[]{}, 182)));
                adInfo.setAppName(data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 179)));
                adInfo.setDescription(data.optString(HexDecryptUtils.decrypt(new byte[]{}, 195)));
                adInfo.setPackageSize(data.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 9)));
                adInfo.setApkStatus(ApkManager.getInstance().getApkStatus(adInfo.getPackageName()));
                JSONObject extra = detail.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 67));
                if (extra != null) {
                    JSONObject extraDetail = extra.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 228));
                    // When extra exists without its inner object, only the download count is read
                    // from data and the icon URL stays unset before the early return.
                    if (extraDetail == null) {
                        adInfo.setDownloadCount(data.optLong(HexDecryptUtils.decrypt(new byte[]{}, 66)));
                        return adInfo;
                    }
                    adInfo.setDownloadCount(extraDetail.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 63)));
                    adInfo.setIconUrl(extraDetail.optString(HexDecryptUtils.decrypt(new byte[]{}, 243)));
                } else {
                    // With no extra object, both download count and icon URL come from data.
                    adInfo.setDownloadCount(data.optLong(HexDecryptUtils.decrypt(new byte[]{}, 167)));
                    adInfo.setIconUrl(data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 103)));
                }
            }
        }
        return adInfo;
    }

    /**
     * Missing keys give org.json defaults: an empty string for text fields and 0 for updateTime.
     */
    public static AdInfoItem parseAdInfoItem(JSONObject json) {
        AdInfoItem adInfoItem = new AdInfoItem();
        adInfoItem.setName(json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 45)));
        adInfoItem.setVersion(json.optString(HexDecryptUtils.decrypt(new byte[]{}, 128)));
        adInfoItem.setUpdateTime(json.optLong(HexDecryptUtils.decrypt(new byte[]{}, 145)));
        adInfoItem.setDeveloper(json.optString(HexDecryptUtils.decrypt(new byte[]{}, 203)));
        adInfoItem.setPermissions(json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 66)));
        adInfoItem.setPrivacyPolicy(json.optString(HexDecryptUtils.decrypt(new byte[]{}, 87)));
        return adInfoItem;
    }

    /**
     * Types 19, 12, 5 and 38 form the set isType3Json accepts.
     */
    public static boolean isSpecialType(int i) {
        return i == 19 || i == 12 || i == 5 || i == 38;
    }

    public static boolean isType19Or12(int i) {
        return i == 19 || i == 12;
    }

    public static String getLandingUrl(JSONObject json) {
        if (json != null) {
            // Returns null for a null object, a missing data object, a type matching neither
            // check, or a missing detail object.
            JSONObject data = json.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 33));
            if (isType38(json) && data != null) {
                return data.optString(HexDecryptUtils.decrypt(new byte[]{}, 183));
            }
            if (isType3Json(json) && data != null) {
                JSONObject detail = data.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 69));
                if (detail == null) {
                    return null;
                }
                JSONObject nested = detail.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 205));
                if (nested != null) {
                    // Prefers the URL in the nested object, falling back to detail.
                    return nested.optString(HexDecryptUtils.decrypt(new byte[]{}, 111));
                }
                return detail.optString(Base64DecryptUtils.decrypt(new byte[]{}, 236));
            }
        }
        return null;
    }

    public static boolean isType3Json(JSONObject json) {
        // Examples: flag 1 with type 12 gives false, flag 0 with type 12 gives true, type 5 gives
        // true under either flag, type 7 gives false, and null JSON gives false.
        boolean flagged = false;
        if (json != null) {
            flagged = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 69)) == 1;
            int optInt = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 45));
            if (flagged && isType19Or12(optInt)) {
                return false;
            }
            return isSpecialType(optInt);
        }
        return flagged;
    }

    public static boolean isType38(JSONObject json) {
        return json != null && json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 122)) == 38;
    }

    // An app-download ad: the two kinds parseAdInfo reads a package from.
    public static boolean isApkAd(JSONObject json) {
        return isType38(json) || isType3Json(json);
    }

    public static String getPackageName(JSONObject json) {
        // Runs the full parse, including the ApkManager lookup, just to read one field.
        return parseAdInfo(json).getPackageName();
    }

    public static boolean matchesType(JSONObject json) {
        // Gives the same result as isApkAd.
        return isApkAd(json);
    }
}
