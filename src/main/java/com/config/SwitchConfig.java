/*
 * Decrypts a config string through the native ogHfOjQkJjFNe once SdkManager reports ready, and
 * reads single keys out of the decrypted JSON. decryptIfEnabled returns an empty string when the
 * SDK is not ready or the native call gives null, so every caller gets "" rather than null.
 * getConfigValue builds on it, and a single static ConfigListener is held and notified on demand.
 */
package com.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.belviren.NativeBridge;

import app.common.util.AdLogger;
import app.analytics.report.SdkManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class SwitchConfig {

    private static ConfigListener listener;

    private SwitchConfig() {
    }

    public static String decryptIfEnabled(String encrypted) {
        String key = HexDecryptUtils.decrypt(new byte[]{}, 30);

        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 80), key + encrypted);

        String decrypted = "";
        if (SdkManager.getSdkManager().isReady()) {
            decrypted = ogHfOjQkJjFNe(encrypted);

            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 10) + encrypted + HexDecryptUtils.decrypt(new byte[]{}, 26) + decrypted);
        }

        return decrypted != null ? decrypted : "";
    }

    public static String decryptDefault() {
        return decryptIfEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 169));
    }

    /**
     * Delegates to NativeBridge.iHgUTgqdfqU with no arguments and no result.
     */
    public static void initNative() {
        NativeBridge.iHgUTgqdfqU();
    }

    public static native String ogHfOjQkJjFNe(String encrypted);

    public static String getConfigValue(String key) {
        String configValue = "";
        String versionName = SwitchConfig.decryptIfEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 113));

        // An empty decrypted string skips parsing; malformed JSON only prints a stack trace and
        // leaves the value empty.
        if (!TextUtils.isEmpty(versionName)) {
            try {
                JSONObject jsonObject = new JSONObject(versionName);
                if (jsonObject.has(key)) {
                    // String.valueOf turns any JSON value into text: the number 3 becomes "3", and
                    // a JSON null becomes "null".
                    configValue = String.valueOf(jsonObject.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 9) + key + HexDecryptUtils.decrypt(new byte[]{}, 150) + configValue);

        return configValue;
    }

    /**
     * Only one listener is kept; a new call replaces the old one, and passing null stops
     * notifications.
     */
    public static void setListener(ConfigListener listener) {
        SwitchConfig.listener = listener;
    }

    public static void notifyListener() {
        if (listener != null) {
            listener.onUpdate();
        }
    }

    public static interface ConfigListener {
        void onUpdate();
    }
}
