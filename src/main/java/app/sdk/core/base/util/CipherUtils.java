package app.sdk.core.base.util;

import android.content.Context;

import app.common.util.AdLogger;
import app.util.AesCipher;

// Encrypts a value with a key for the device reports; on a suspicious environment nothing is handed out
public class CipherUtils {
    private static final String TAG = "CipherUtils";

    public static String encrypt(Context context, boolean suspicious, String value, String key) {
        if (suspicious) {
            AdLogger.warn(TAG, "suspicious environment: not encrypting");
            return "";
        }
        return AesCipher.encryptString(value, key);
    }
}
