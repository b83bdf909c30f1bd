/*
 * Turns Base64 input into a string. It rejects a null src, decodes it with Base64.decode using
 * flag 0, passes the bytes and key to HexDecryptUtils.decrypt, and fails if that call returns
 * null.
 */
package com.android.lib.string.decrypt;

import com.android.lib.string.decrypt.utils.Base64;

import runtime.jvm.internal.NullChecks;

/**
 * desc:base64解密工具类
 */
public final class Base64DecryptUtils {
    private Base64DecryptUtils() {}

    public static final Base64DecryptUtils INSTANCE = new Base64DecryptUtils();

    public static final String decrypt(byte[] src,int key){
        NullChecks.checkParameterNotNull(src, "src");
        String decrypt = HexDecryptUtils.decrypt(Base64.decode(src, 0), key);
        NullChecks.checkExpressionNotNull(decrypt, "decrypt(b64Decode,k)");
        return decrypt;
    }
}
