/*
 * Keeps static key material and Cipher slots, and exposes encrypt, decrypt, encode and decode
 * helpers. Each method returns gdtadv.getobjresult(index, 1, args) cast to its declared type, with
 * its byte array wrapped in an Object array. Callers of the key-based and data methods must handle
 * the checked CipherException or DataCryptException declared on them.
 */
package com.qq.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import javax.crypto.Cipher;

import yaq.gdtadv;

// Method bodies are resolved at runtime through gdtadv by index.
public class CryptoUtil {
    /**
     * Decoded once in the static block using Base64 DEFAULT flags.
     */
    public static final byte[] ivBytes;
    public static final String keyDescription;
    /**
     * These are the only non-final static fields, so their values are shared across every caller
     * of the class.
     */
    public static Cipher encryptCipher;
    public static Cipher decryptCipher;
    public static final byte[] secretKeyBytes = new byte[]{0, 0};

    static {
        // keyDescription is a format string with one argument, built once at class load.
        Object[] arrobject = new Object[]{HexDecryptUtils.decrypt(new byte[]{}, 4)};
        keyDescription = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 247), arrobject);
        ivBytes = Base64.decode(Base64DecryptUtils.decrypt(new byte[]{}, 97), 0);
    }

    public static Cipher getCipher() throws CipherException {
        // The returned object is cast, so a result of another type would throw ClassCastException
        // here.
        return (Cipher) gdtadv.getobjresult(225, 1);
    }

    public static byte[] encryptWithKey(byte[] arrby) throws CipherException {
        return (byte[]) gdtadv.getobjresult(226, 1, new Object[]{arrby});
    }

    @SuppressLint("TrulyRandom")
    public static Cipher createCipher() throws CipherException {
        return (Cipher) gdtadv.getobjresult(227, 1);
    }

    public static byte[] decryptWithKey(byte[] arrby) throws CipherException {
        return (byte[]) gdtadv.getobjresult(228, 1, new Object[]{arrby});
    }

    public static byte[] getIv() {
        return (byte[]) gdtadv.getobjresult(229, 1);
    }

    public static byte[] encrypt(byte[] arrby) throws DataCryptException {
        return (byte[]) gdtadv.getobjresult(230, 1, new Object[]{arrby});
    }

    @TargetApi(9)
    public static byte[] decrypt(byte[] arrby) throws DataCryptException {
        return (byte[]) gdtadv.getobjresult(231, 1, new Object[]{arrby});
    }

    public static byte[] encodeBytes(byte[] arrby) {
        return (byte[]) gdtadv.getobjresult(232, 1, new Object[]{arrby});
    }

    public static byte[] decodeBytes(byte[] arrby) {
        return (byte[]) gdtadv.getobjresult(233, 1, new Object[]{arrby});
    }

    /**
     * A checked wrapper that keeps a message and the underlying cause, declared by the key-based
     * methods.
     */
    public static class CipherException
    extends Exception {
        public CipherException(String string, Throwable throwable) {
            super(string, throwable);
        }
    }

    /**
     * Another checked wrapper with a message and cause, declared by encrypt and decrypt.
     */
    public static class DataCryptException
    extends Exception {
        public DataCryptException(String string, Throwable throwable) {
            super(string, throwable);
        }
    }

}
