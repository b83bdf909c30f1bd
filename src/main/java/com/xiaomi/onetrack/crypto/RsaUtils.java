/*
 * Encrypts bytes with an RSA public key. encrypt uses a built-in encoded key, which loadPublicKey
 * decodes with Codec and turns into an X.509 key. encryptWithKey instead takes DER-encoded key
 * bytes from the caller. Both methods log any failure and return null instead of throwing, even
 * though encrypt declares throws Exception.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
    private static final String prefix = null;
    private static final String suffix = null;
    private static final String separator = null;
    public static final String defaultKey = null;

    private static final String fallback = null;

    public static byte[] encrypt(byte[] data) throws Exception {
        try {
            RSAPublicKey publicKey = loadPublicKey(HexDecryptUtils.decrypt(new byte[]{}, 210));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 225));
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, publicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Logger2.tag(HexDecryptUtils.decrypt(new byte[]{}, 56)), HexDecryptUtils.decrypt(new byte[]{}, 238), e);
            // A null result reaches callers such as ConfigManager.fetchConfig, which passes it on
            // to Codec.encode.
            return null;
        }
    }

    private static RSAPublicKey toPublicKey(byte[] keyBytes) throws Exception {
        return (RSAPublicKey) KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 141)).generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    public static byte[] encryptWithKey(byte[] keyBytes, byte[] data) {
        try {
            RSAPublicKey publicKey = toPublicKey(keyBytes);
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 180));
            cipher.init(1, publicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 238), e);
            return null;
        }
    }

    private static RSAPublicKey loadPublicKey(String encodedKey) throws Exception {
        KeyFactory keyFactory;
        // From Android P (API 28) on, the factory is looked up by algorithm name alone; earlier
        // versions name a provider explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 201));
        } else {
            keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 106));
        }
        // The string key is Codec-decoded into X.509 SubjectPublicKeyInfo bytes before the public
        // key is built.
        return (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(Codec.decode(encodedKey)));
    }
}
