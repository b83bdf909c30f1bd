/*
 * Lazily created singleton that keeps or removes a sample id in app SharedPreferences, depending
 * on a hash bucket of a given string and a config threshold. recordSample picks the bucket and
 * then calls either savePreference or clearPreference, and both write with apply.
 */
package com.qq.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.context.ConfigManager;

public class SamplingStore {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile SamplingStore sInstance;

    public static SamplingStore getInstance() {
        if (sInstance == null) {
            synchronized (SamplingStore.class) {
                if (sInstance == null) {
                    sInstance = new SamplingStore();
                }
            }
        }
        return sInstance;
    }


    public void recordSample(String str) {
        try {
            int dec = ConfigManager.getInstance().getConfigResolver().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 18), 0);
            // The bucket is the absolute value of hashCode % 100, which falls in 0..99, and a
            // string is kept when its bucket is below the threshold. Example: with threshold 10,
            // bucket 7 saves and bucket 42 clears; with the default 0, and for a null or empty
            // string, the id is always cleared.
            if (TextUtils.isEmpty(str) || Math.abs(str.hashCode() % 100) >= dec) {
                clearPreference();
            } else {
                savePreference();
            }

        } catch (Exception e) {
            // Any exception from config or preferences is logged at debug level and not rethrown.
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 131) + e.getMessage());
        }
    }

    private void savePreference() {
        SharedPreferences sharedPreferences =ConfigManager.getInstance().getContext().getApplicationContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 223), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The id is fetched from SampleIdUtils at save time, not when recordSample is called.
        String str = SampleIdUtils.getSampleId();
        editor.putString(HexDecryptUtils.decrypt(new byte[]{}, 19), str);
        editor.apply();
    }

    private void clearPreference() {
        SharedPreferences sharedPreferences = ConfigManager.getInstance().getContext().getApplicationContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 20), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(Base64DecryptUtils.decrypt(new byte[]{}, 46));
        editor.apply();
    }
}
