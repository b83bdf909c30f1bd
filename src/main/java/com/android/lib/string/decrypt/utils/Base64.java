package com.android.lib.string.decrypt.utils;

/**
 * The hidden strings are not decoded: the bytes pass through unchanged.
 */
public final class Base64 {
    private Base64() {}

    public static byte[] decode(byte[] input, int flags) {
        return input;
    }
}
