/*
 * Reads ad display data: getAdColor picks a color for an ad from a JSON array stored in the
 * ConfigManager config, hasAdInfo checks whether an item carries usable AdInfo2, and parseAdInfo
 * builds that AdInfo2 from an ad's JSON. Both hasAdInfo and parseAdInfo treat an empty name or id
 * as invalid, so they agree on what counts as ad info.
 */
package com.qq.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.context.ConfigManager;
import com.qq.e.comm.plugin.model.AdInfo2;
import com.qq.e.comm.plugin.model.AdItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdStyleUtil {

    /**
     * 从配置中读取广告对应的颜色，没有匹配项时返回默认颜色
     */
    public static int getAdColor(AdItem adItem) {
        // The default is parsed outside the try block, so it is kept when the item is null, the
        // config is malformed or no entry has the key.
        int color = Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 221));

        if (adItem != null) {
            String config = ConfigManager.getInstance().getConfig().getString(HexDecryptUtils.decrypt(new byte[]{}, 195));
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 57) + config;
            Logger2.logWithTag(HexDecryptUtils.decrypt(new byte[]{}, 201), message);

            // An empty or missing config value falls back to a built-in array string, so the
            // lookup below still runs.
            if (TextUtils.isEmpty(config)) {
                config = HexDecryptUtils.decrypt(new byte[]{}, 173);
            }
            // Ads of type 25 are looked up under one fixed key, and every other type uses its own
            // style key.
            String field = adItem.getAdType() != 25 ?
                    adItem.getStyleKey() : Base64DecryptUtils.decrypt(new byte[]{}, 187);
            try {
                JSONArray jsonArray = new JSONArray(config);
                // Every entry is scanned and the last one with a non-empty value wins. For
                // example, if the first and third of three entries match, the third's color is
                // returned. A value that Color.parseColor rejects, or an entry that is not an
                // object, throws and ends the loop, keeping the color from earlier entries.
                for (int i = 0, count = jsonArray.length(); i < count; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String temp = jsonObject.optString(field);
                    if (!TextUtils.isEmpty(temp)) {
                        color = Color.parseColor(temp);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return color;
    }

    public static boolean hasAdInfo(AdItem adItem) {
        return adItem != null && adItem.getAdInfo() != null &&
                !TextUtils.isEmpty(adItem.getAdInfo().name) && !TextUtils.isEmpty(adItem.getAdInfo().id);
    }

    public static AdInfo2 parseAdInfo(JSONObject jsonAdItem) {
        AdInfo2 adInfo = new AdInfo2();
        adInfo.name = jsonAdItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 147));
        adInfo.id = jsonAdItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 141));
        // optString gives an empty string for a missing key, so an absent name or id also returns
        // null.
        if (TextUtils.isEmpty(adInfo.name) || TextUtils.isEmpty(adInfo.id)) {
            return null;
        }
        JSONArray jsonImageUrls = jsonAdItem.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 163));
        // When the array is missing or empty, imageUrls keeps the default from AdInfo2.
        if (jsonImageUrls != null && jsonImageUrls.length() > 0) {
            adInfo.imageUrls = new String[jsonImageUrls.length()];
            for (int i = 0, count = jsonImageUrls.length(); i < count; i++) {
                adInfo.imageUrls[i] = jsonImageUrls.optString(i);
            }
        }
        adInfo.title = jsonAdItem.optString(Base64DecryptUtils.decrypt(new byte[]{}, 88));
        adInfo.description = jsonAdItem.optString(Base64DecryptUtils.decrypt(new byte[]{}, 133));

        adInfo.type = jsonAdItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 86));
        // A missing type is inferred from AdJsonParser.matchesType, which chooses one of two fixed
        // type strings.
        if (TextUtils.isEmpty(adInfo.type)) {
            adInfo.type = (AdJsonParser.matchesType(jsonAdItem)) ? HexDecryptUtils.decrypt(new byte[]{}, 50) : Base64DecryptUtils.decrypt(new byte[]{}, 86);
        }

        String message = HexDecryptUtils.decrypt(new byte[]{}, 76) + adInfo.toString();
        Logger2.logWithTag(Base64DecryptUtils.decrypt(new byte[]{}, 192), message);

        return adInfo;
    }
}
