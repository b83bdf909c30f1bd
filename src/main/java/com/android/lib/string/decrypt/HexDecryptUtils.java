package com.android.lib.string.decrypt;

import java.nio.charset.StandardCharsets;

/**
 * desc:hex解密工具类
 * The code's own strings stay hidden: the bytes come back as text, unchanged, and the key is not used.
 */
public final class HexDecryptUtils {
    private HexDecryptUtils() {}

    public static String decrypt(byte[] src, int key) {
        return new String(src, StandardCharsets.UTF_8);
    }
}
