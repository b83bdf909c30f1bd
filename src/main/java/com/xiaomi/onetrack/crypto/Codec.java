/*
 * Wraps Android Base64 with the NO_WRAP flag, so the output has no line breaks, and turns null
 * input into empty results instead of throwing.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.app.AppContext;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Base64 编解码，以及本地缓存加密所用的密钥（由应用包名摘要得出）
 */
public class Codec {

    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        // For example, the two bytes of "hi" encode to aGk=.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return encode(text.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] decode(String text) {
        if (text == null) {
            return new byte[0];
        }
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which reaches the
        // caller.
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static byte[] getKeyBytes() {
        try {
            String packageName = AppContext.getContext().getPackageName();
            return MessageDigest.getInstance("MD5").digest(packageName.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any failure, such as a null context before init, still returns a 16-byte array,
            // which matches the MD5 digest length.
            return new byte[16];
        }
    }
}
