/*
 * Wraps a single MMKV store, opened in multi-process mode under an id derived with xorChain,
 * behind static typed getters and setters. init should run before any accessor: it sets up the
 * MMKV root if needed, runs the legacy migration once per process, and starts AppUsageTimer. Each
 * accessor resolves the store again through mmkvWithID.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tencent.mmkv.MMKV;

public final class KeyValueStore {
    /**
     * Computed once when the class loads.
     */
    private static final String storeId = new String(xorChain(new byte[]{}, 29));
    private static boolean initialized = false;

    private KeyValueStore() {
    }

    /**
     * Same chaining as AppConfig.xorChain: {1,2,3} with key 5 becomes {4,3,1}. The length check
     * means an empty array is returned unchanged.
     */
    private static byte[] xorChain(byte[] bytes, Integer xorKey) {
        for (int i = bytes.length - 1; i > 0; i--) {
            bytes[i] ^= bytes[i - 1];
        }
        if (bytes.length > 0) bytes[0] ^= xorKey;
        return bytes;
    }

    public static void init(Context context) {
        // The flag stops repeat migrations within a process, but AppUsageTimer's init runs on
        // every call.
        if (!initialized) {
            // MMKV is initialized only when no root directory is set yet, so a root set elsewhere
            // is kept.
            if (TextUtils.isEmpty(MMKV.getRootDir())) MMKV.initialize(context);
            migrateLegacyPrefs(context);
        }
        AppUsageTimer.sharedInstance().init();
        initialized = true;
    }

    private static void migrateLegacyPrefs(Context context) {
        // Migration is skipped when the first int flag is non-zero or the boolean flag is true.
        // Otherwise, if the default MMKV has zero under one key, another int is copied from the
        // default MMKV into this store; if not, a named SharedPreferences file is imported
        // wholesale. A boolean marker is written afterwards.
        int fConfig = getInt(Base64DecryptUtils.decrypt(new byte[]{}, 111), 0);
        if (fConfig != 0 || getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 171), false))
            return;
        int oKey = MMKV.defaultMMKV().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 11), 0);
        if (oKey == 0)
            putInt(Base64DecryptUtils.decrypt(new byte[]{}, 170), MMKV.defaultMMKV().getInt(HexDecryptUtils.decrypt(new byte[]{}, 23), 0));
        else getMMKV().importFromSharedPreferences(context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 196), Context.MODE_PRIVATE));

        putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 221), true);
    }

    public static MMKV getMMKV() {
        return MMKV.mmkvWithID(storeId, MMKV.MULTI_PROCESS_MODE);
    }

    // Put and get int value
    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    // Put and get long value
    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    // Put and get string value
    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    // Put and get boolean value
    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    // Put and get float value
    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    // remove key
    public static void remove(String key) {
        getMMKV().remove(key);
    }

    // check if contains key
    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    // clear all keys
    public static void clear() {
        // Clears every key in this store only; the default MMKV and any SharedPreferences are left
        // untouched.
        getMMKV().clearAll();
    }
}
