package app.config.store2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

// Numbered slots of device values (ids, hashes) kept across runs
public class ConfigStore {
    private static final String FILE = "config_store2";
    private static SharedPreferences prefs;

    public static synchronized void init(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        }
    }

    // The slot's bytes; null when the slot is empty or the store is not started
    public static byte[] loadBytes(int slot) {
        String value = prefs == null ? null : prefs.getString("b" + slot, null);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    public static void saveBytes(int slot, byte[] value) {
        if (prefs != null) {
            prefs.edit().putString("b" + slot, Base64.encodeToString(value, Base64.NO_WRAP)).apply();
        }
    }

    public static int loadInt(int slot) {
        return prefs == null ? 0 : prefs.getInt("i" + slot, 0);
    }

    public static void saveInt(int slot, int value) {
        if (prefs != null) {
            prefs.edit().putInt("i" + slot, value).apply();
        }
    }
}
