/*
 * Wraps one static SharedPreferences file for typed reads and writes, mostly under keys made by
 * joining a prefix and a key. init must run before any other method, because every accessor uses
 * prefs directly. putMap stores a map as a JSON string. getNestedMap reads it back and parses each
 * value again with parseJsonMap, giving a two-level map.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefsStore {

	public static SharedPreferences prefs;

	public static void putLong2(String prefix, String key, long value) {
		// commit writes synchronously and blocks until done, unlike the apply used by
		// putStringSet2 and putMap.
		prefs.edit().putLong(buildKey(prefix, key), value).commit();

	}

	public static void putInt2(String prefix, String key, int value) {
		prefs.edit().putInt(buildKey(prefix, key), value).commit();

	}

	public static String buildKey(String prefix, String key) {
		return prefix + key;

	}

	/**
	 * Unlike most accessors, this one uses the key exactly as given, with no prefix.
	 */
	public static Set<String> getStringSet(String str, Set<String> defValues) {
		return prefs.getStringSet(str, defValues);

	}

	public static boolean getBoolean(String prefix, String value, boolean defValue) {
		return prefs.getBoolean(buildKey(prefix, value), defValue);

	}

	public static HashMap<String, HashMap<String, String>> getNestedMap(
			String key) {

		String json = prefs.getString(key, "");
		// An absent or empty string yields null. A malformed one yields an empty or partly filled
		// map after the exception is printed.
		if (json.length() > 0) {
			HashMap<String, HashMap<String, String>> result = new HashMap<>();

			try {
				JSONObject jsonObject = new JSONObject(json);
				Iterator<String> keys = jsonObject.keys();

				while (keys.hasNext()) {
					String entryKey = keys.next();
					// Each value should be a JSON object string. A value that fails to parse
					// becomes an empty inner map and does not stop the loop.
					result.put(entryKey, parseJsonMap(jsonObject.getString(entryKey)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return result;
		} else {
			return null;
		}
	}

	public static void init(Context context) {
		// Only the first call opens the file. Later calls keep the existing instance, even when
		// passed another context.
		if (prefs == null)
			prefs = context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[] {}, 3), Context.MODE_PRIVATE);
	}

	public static int getInt(String prefix, String key, int defValue) {
		return prefs.getInt(buildKey(prefix, key), defValue);
	}

	public static long getLong(String prefix, String value, long defValue) {
		return prefs.getLong(buildKey(prefix, value), defValue);
	}

	public static boolean contains(String prefix, String key) {
		return prefs.contains(buildKey(prefix, key));
	}

	public static void putStringSet2(String key, Set<String> value) {
		prefs.edit().putStringSet(key, value).apply();
	}

	public static void putString2(String prefix, String key, String value) {
		prefs.edit().putString(buildKey(prefix, key), value).commit();

	}

	public static HashMap<String, String> parseJsonMap(String word) {
		HashMap<String, String> result = new HashMap<>();

		try {
			JSONObject jsonObject = new JSONObject(word);
			Iterator<String> iter = jsonObject.keys();

			while (iter.hasNext()) {
				String key = iter.next();
				result.put(key, jsonObject.getString(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String getString(String prefix, String key, String value) {
		return prefs.getString(buildKey(prefix, key), value);

	}

	public static <K, V> void putMap(String key, Map<K, V> value) {
		SharedPreferences.Editor editor = prefs.edit();

		try {
			// If the JSON conversion throws, the editor is still applied, with nothing put.
			editor.putString(key, (new JSONObject(value)).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		editor.apply();
	}

	public static void putBoolean2(String prefix, String key, boolean value) {
		prefs.edit().putBoolean(buildKey(prefix, key), value).commit();

	}
}
