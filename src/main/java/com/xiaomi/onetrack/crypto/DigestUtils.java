/*
 * Message-digest and hex-encoding helpers over java.security.MessageDigest. Three digest variants
 * are fetched through getDigest with algorithm names from the decrypt helpers, and a new
 * MessageDigest is created on every call, so no digest state is shared between calls. The string
 * entry points first encode text with a charset from the same helpers, then return raw digest
 * bytes or pass them to encodeHex, which writes two characters per byte from one of two digit
 * tables. toLowerHexDigest takes its own path, formatting the digest as a non-negative BigInteger
 * and lower-casing it.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串摘要，摘要后的字符串不可逆向还原
 */
public class DigestUtils {
    /**
     * Indexed by a nibble value from 0 to 15; toHexString picks one of the two tables by its flag.
     */
    private static final char[] lowerHexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] upperHexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final String encoding = Base64DecryptUtils.decrypt(new byte[]{}, 194);

    public static MessageDigest getDigest(String algorithm) {
        try {
            // A missing algorithm becomes an unchecked RuntimeException that carries only the
            // message, not the original exception as its cause.
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] digestStringBytes(String data) {
        return digestWithPrimary(getBytesWithCharset(data, Base64DecryptUtils.decrypt(new byte[]{}, 50)));
    }

    public static String digestStringHex(String data) {
        // The true flag selects lowerHexDigits, so output is lower-case; the same holds for
        // hashStringHex, hashStringHexLower, digestToHex and digestBytesHex.
        return toHexString(digestStringBytes(data), true);
    }

    public static String hashStringHex(String data) {
        return toHexString(digestStringDefault(data), true);
    }

    public static String hashStringHexLower(String data) {
        return toHexString(digestStringRaw(data), true);
    }

    public static byte[] digestStringRaw(String data) {
        return digestWithTertiary(getBytesWithCharset(data, Base64DecryptUtils.decrypt(new byte[]{}, 61)));
    }

    public static byte[] digestStringDefault(String data) {
        return getSecondaryDigest().digest(getBytesWithCharset(data, HexDecryptUtils.decrypt(new byte[]{}, 137)));
    }

    public static String hexDigestString(String data) {
        // Null or empty input returns "" without hashing. Otherwise the bytes use the platform
        // default charset, not the named charsets the other string methods use.
        return TextUtils.isEmpty(data) ? "" : toLowerHexDigest(data.getBytes());
    }

    public static String digestToHex(byte[] data) {
        return toHexString(digestWithPrimary(data), true);
    }

    private static MessageDigest getSecondaryDigest() {
        return getDigest(Base64DecryptUtils.decrypt(new byte[]{}, 150));
    }

    public static String digestBytesHex(byte[] data) {
        return toHexString(digestWithTertiary(data), true);
    }

    public static String toLowerHexDigest(byte[] data) {
        String ret = "";

        // Returns "" when data is null or any step fails. The final toLowerCase applies to
        // whatever text the format string produced.
        try {
            if (data != null) {
                MessageDigest algorithm = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 23));
                algorithm.update(data);
                // Signum 1 makes the digest read as a non-negative number, so a leading byte of
                // 0x80 or above doesn't produce a minus sign in the formatted text.
                BigInteger bigInt = new BigInteger(1, algorithm.digest());
                ret = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 165), new Object[]{bigInt});
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 12) + e);
        }

        return ret.toLowerCase();
    }

    private static MessageDigest getPrimaryDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 183));
    }

    private static MessageDigest getTertiaryDigest() {
        return getDigest(Base64DecryptUtils.decrypt(new byte[]{}, 45));
    }

    public static byte[] digestWithTertiary(byte[] data) {
        return getTertiaryDigest().digest(data);
    }

    public static byte[] digestWithPrimary(byte[] data) {
        return getPrimaryDigest().digest(data);
    }

    public static String toHexString(byte[] data, boolean toLowerCase) {
        return new String(encodeHex(data, toLowerCase ? lowerHexDigits : upperHexDigits));
    }

    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        // The output is twice the input length; for example, 20 bytes give 40 characters. A null
        // array throws NullPointerException here.
        char[] out = new char[l << 1];
        int i = 0;
        int j = 0;

        while(i < l) {
            // Masking with 240 keeps the high nibble, and >>> 4 moves it into 0 to 15. For byte
            // -89 (0xA7), 240 & -89 is 160, which shifts to 10, giving 'a'; 15 & -89 is 7, so the
            // result is "a7".
            out[j++] = toDigits[(240 & data[i]) >>> 4];
            out[j++] = toDigits[15 & data[i]];
            ++i;
        }

        return out;
    }

    private static byte[] getBytesWithCharset(String data, String charset) {
        // Returns null both for null data and for an unsupported charset name, and callers pass
        // that null on to MessageDigest.digest.
        if (data == null) {
            return null;
        } else {
            try {
                return data.getBytes(charset);
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
    }
}
