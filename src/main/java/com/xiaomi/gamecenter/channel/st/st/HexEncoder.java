/*
 * Each byte becomes two characters, high nibble first; for example, 0x3F gives "3f" and -1 gives
 * "ff".
 */
package com.xiaomi.gamecenter.channel.st.st;

/**
 * Writes bytes as lower-case hex.
 */
public class HexEncoder {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encode(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask after the shift drops the sign-extended bits of a negative byte.
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
