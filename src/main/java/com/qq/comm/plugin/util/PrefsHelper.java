/*
 * Static wrappers over one private SharedPreferences file, fetched on each call through
 * ConfigManager's context, so that context must be set before any call. Readers return the given
 * default when a key is absent. Each writer opens a fresh editor for a single value and calls
 * apply, which updates memory at once and writes to disk in the background.
 */
package com.qq.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.ConfigManager;

/**
 * 首选项操作集合类
 * 封装便于访问操作
 */
public class PrefsHelper {
    public static int getIntPref(String key, int defVal) {
        return getPrefs().getInt(key, defVal);
    }
    public static long getLongPref(String key, long defVal) {
        return getPrefs().getLong(key, defVal);
    }
    public static String getStringPref(String key, String defVal) {
        return getPrefs().getString(key, defVal);
    }
    public static boolean getBooleanPref(String key, boolean defVal) {
        return getPrefs().getBoolean(key, defVal);
    }
    public static SharedPreferences getPrefs() {
        Context context = ConfigManager.getInstance().getContext();
        // The framework caches the instance per file name, so calling this on every access does
        // not reread the file.
        return context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 255), Context.MODE_PRIVATE);
    }
    public static void putIntPref(String key, int value) {
        getEditor().putInt(key, value).apply();
    }
    public static void putLongPref(String key, long value) {
        getEditor().putLong(key, value).apply();
    }
    public static void putStringPref(String key, String value) {
        getEditor().putString(key, value).apply();
    }
    public static void putBooleanPref(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }
    public static SharedPreferences.Editor getEditor() {
        // Each call returns a new editor whose changes are lost unless apply or commit is called
        // on it, as the put methods above do.
        return getPrefs().edit();
    }
}
