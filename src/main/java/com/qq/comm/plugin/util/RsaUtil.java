/*
 * Encrypts bytes with a public key supplied as Base64 X.509 data. The input is split into chunks
 * of at most 245 bytes, and each chunk's ciphertext is concatenated in order. encryptToBase64
 * wraps this for strings using a built-in key and returns Base64 without line breaks.
 */
package com.qq.comm.plugin.util;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {

    public static String encryptToBase64(String toEncrypt) {
        // getBytes() uses the platform default charset, so the encrypted bytes depend on it.
        byte[] input = toEncrypt.getBytes();
        byte[] encryptedData = new byte[0];

        try {
            encryptedData = encrypt(input, Base64DecryptUtils.decrypt(new byte[]{}, 196));
        } catch (Exception e) {
            // On any failure encryptedData stays empty, so the caller gets an empty string rather
            // than an exception.
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 3) + e.getMessage(), new Object[0]);
        }

        // Flag 2 is Base64.NO_WRAP.
        return Base64.encodeToString(encryptedData, 2);
    }

    public static byte[] encrypt(byte[] plainData, String publicKeyBase64) throws
            NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        // Flag 0 is Base64.DEFAULT; malformed Base64 or key data throws to the caller.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKeyBase64, 0));
        KeyFactory factory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 255));

        PublicKey publicKey = factory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 231));
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // Encrypt in blocks of at most 245 bytes and collect the output
        int plaintextTotal = plainData.length;
        int offSet = 0;
        int index = 0;
        byte[] cache;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // For 600 bytes the chunks are 245, 245 and 110 bytes, and offSet goes 245, 490, 735
        // before the loop ends. Each doFinal resets the cipher for the next chunk. Empty input
        // yields an empty array.
        while (plaintextTotal - offSet > 0) {
            if (plaintextTotal - offSet > 245) {
                cache = cipher.doFinal(plainData, offSet, 245);
            } else {
                cache = cipher.doFinal(plainData, offSet, plaintextTotal - offSet);
            }
            bos.write(cache, 0, cache.length);

            index++;
            offSet = index * 245;
        }

        byte[] encryptedData = bos.toByteArray();
        // Closing a ByteArrayOutputStream has no effect; if doFinal throws, the stream is simply
        // dropped.
        bos.close();

        return encryptedData;
    }
}
