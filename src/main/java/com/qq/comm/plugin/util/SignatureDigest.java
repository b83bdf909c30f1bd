/*
 * Builds a hex digest string of the app's own signing certificates and keeps it in a static cache.
 * getAppSignature hashes each package signature with a MessageDigest, encodes each hash through
 * toHex and joins them with a separator placed between entries.
 */
package com.qq.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureDigest {
    public static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
    /**
     * Volatile for cross-thread visibility; null or empty means not yet computed, so concurrent
     * first calls may each compute it.
     */
    public static volatile String cachedSignature = null;

    public static String getAppSignature(Context context) {
        if (!TextUtils.isEmpty(cachedSignature)) {
            return cachedSignature;
        }
        try {
            // 64 is PackageManager.GET_SIGNATURES, which is required for the signatures array to
            // be filled.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
            int length = packageInfo.signatures.length;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                Signature signature = packageInfo.signatures[i];
                try {
                    MessageDigest instance = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 101));
                    instance.update(signature.toByteArray());
                    sb.append(toHex(instance.digest()));
                    if (i != length - 1) {
                        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 156));
                    }
                } catch (NoSuchAlgorithmException e) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 90) + e.getMessage(), new Object[0]);
                }
            }
            cachedSignature = sb.toString();
            return cachedSignature;
        } catch (Exception ex) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 12) + ex.getMessage(), new Object[0]);
            return null;
        }
    }

    public static String toHex(byte[] bytes) {
        char[] chars = new char[(bytes.length * 2)];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 makes the byte unsigned: byte -1 becomes 255 and yields "FF", and
            // 0x0A yields "0A".
            int value = (bytes[i] & 255) | 0;
            int index = i * 2;
            char[] hexChars = HEX_CHARS;
            chars[index] = hexChars[value >>> 4];
            chars[index + 1] = hexChars[value & 15];
        }
        return new String(chars);
    }
}
