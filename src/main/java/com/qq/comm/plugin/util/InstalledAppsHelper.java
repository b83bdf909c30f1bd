/*
 * Turns a config string of id-to-package pairs into a joined list of the ids whose packages are
 * installed. getInstalledAppIds reads the config, splits it into entries, parses them with
 * parseIdMap and filters them with joinAvailableIds. It caches the result in cachedAppIds, keyed
 * by the raw config string kept in lastKey. Any exception yields an empty string.
 */
package com.qq.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.util.ApkUtil;
import com.qq.e.comm.plugin.context.ConfigManager;

import java.util.HashMap;
import java.util.Map;

public class InstalledAppsHelper {

    public static volatile String lastKey;
    public static volatile String cachedAppIds;

    public static String getInstalledAppIds() {
        try {
            Context context = ConfigManager.getInstance().getContext();
            String idList = ConfigManager.getInstance().getConfig().getString(Base64DecryptUtils.decrypt(new byte[]{}, 183));
            if (TextUtils.isEmpty(idList)) {
                return "";
            }
            // The config is parsed again only when it has changed
            if (lastKey != null && lastKey.equals(idList)) {
                GdtLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 237), new Object[0]);
                return cachedAppIds;
            } else if (context == null || TextUtils.isEmpty(idList)) {
                return "";
            } else {
                // lastKey is set only after the join succeeds, so a failed parse leaves the old
                // cache key in place and the next call tries again.
                cachedAppIds = joinAvailableIds(context, parseIdMap(idList.split(HexDecryptUtils.decrypt(new byte[]{107}, 71))));
                lastKey = idList;
                return cachedAppIds;
            }
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Each installed id gets the separator written before it. Because HashMap iteration order is
     * not defined, the order of ids in the result is not fixed either.
     */
    public static String joinAvailableIds(Context context, Map<Integer, String> idToPkgMap) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Integer, String> item : idToPkgMap.entrySet()) {
            if (ApkUtil.isInstalled(context, item.getValue())) {
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 85)).append(item.getKey());
            }
        }
        // substring(1) removes exactly one leading character, the first separator; e.g. entries
        // for ids 3 and 7 both installed give the two ids joined without a leading separator.
        if (builder.length() > 1) {
            return builder.substring(1);
        }
        return "";
    }

    @SuppressLint("UseSparseArrays")
    public static Map<Integer, String> parseIdMap(String[] list) {
        Map<Integer, String> map = new HashMap<Integer, String>();
        for (String item : list) {
            if (!TextUtils.isEmpty(item)) {
                // Entries that do not split into exactly two parts, or whose first part is not an
                // integer, are dropped; a repeated id keeps the last package seen.
                String[] kv = item.split(Base64DecryptUtils.decrypt(new byte[]{}, 10));
                if (kv.length == 2) {
                    try {
                        map.put(Integer.parseInt(kv[0]), kv[1]);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        return map;
    }
}
