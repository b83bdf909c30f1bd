/*
 * Maps a config key to an integer type and answers questions about that type. resolveType reads
 * the key, and when the value is 10000 or more it uses that value as an AdCountManager key and
 * returns the count instead. getTypeName looks up names for types 2, 3 and 4 in a map built on
 * first use.
 */
package com.qq.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.context.ConfigManager;
import com.qq.e.comm.plugin.counter.AdCountManager;

import java.util.HashMap;
import java.util.Map;

public class TypeMapper {
    public static Map<Integer, String> typeNames;
    /**
     * Holds the last value resolveType produced; each call overwrites it.
     */
    public static Integer cachedType;

    public static boolean isTypeFour(String key) {
        return resolveType(key) == 4;
    }

    public static boolean isNotDefaultType(String key) {
        int type = resolveType(key);
        // A missing key resolves to 0 and gives false.
        return type != 0 && type != 2;
    }

    public static String getTypeName(String key) {
        if (typeNames == null) {
            typeNames = new HashMap<>();
            typeNames.put(2, HexDecryptUtils.decrypt(new byte[]{}, 39));
            typeNames.put(3, Base64DecryptUtils.decrypt(new byte[]{}, 237));
            typeNames.put(4, HexDecryptUtils.decrypt(new byte[]{4, 71}, 69));
        }
        // Types with no name, such as 0, give null.
        return typeNames.get(resolveType(key));
    }

    public static int resolveType(String key) {
        cachedType = ConfigManager.getInstance().getConfigResolver().getInt(key, 0);
        // Example: config 7 returns 7, while config 10005 returns AdCountManager's count stored
        // under "10005", with default 0.
        if (cachedType < 10000) {
            return cachedType;
        }
        cachedType = AdCountManager.getInstance().getCount(String.valueOf(cachedType), 0);
        return cachedType;
    }

    public static boolean isZero(double nt) {
        return nt == 0.0D;
    }

    public static boolean isBetweenZeroAndOne(double nt) {
        // Both bounds are exclusive, so 0 and 1 give false.
        return nt > 0.0D && nt < 1.0D;
    }
}
