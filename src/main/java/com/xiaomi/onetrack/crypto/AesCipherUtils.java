/*
 * Symmetric encryption and decryption helpers built on javax.crypto Cipher. The string entry
 * points turn text and a key string into bytes with the platform default charset, and encode
 * ciphertext as URL-safe, unwrapped Base64 or as hex. Algorithm and transformation names are
 * returned by Base64DecryptUtils and HexDecryptUtils at each call. The byte-level methods catch
 * every exception, log it through Logger2 and return null, so the string wrappers receive null on
 * failure. A shared KeyGenerator set up once in the static block serves generateKey, and
 * sortedHash reorders a string's characters before hashing them with DigestUtils.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 简易版的对称加解密工具类
 */
public class AesCipherUtils {
    /**
     * Set up once in the static block for 128-bit keys. If getInstance throws there, the error is
     * only logged and the field stays null, so generateKey then throws NullPointerException.
     */
    private static KeyGenerator keyGenerator;

    private static final String salt;

    private static final String defaultKey;
    private static final String defaultIv;

    static {
        try {
            // 获取密钥生成器
            keyGenerator = KeyGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 189));
            // 密钥大小为128
            keyGenerator.init(128);
        }catch (Exception e) {
            Logger2.error(Logger2.tag(HexDecryptUtils.decrypt(new byte[]{}, 103)), HexDecryptUtils.decrypt(new byte[]{}, 197), e);
        }
        salt = Base64DecryptUtils.decrypt(new byte[]{}, 146);
        defaultKey = HexDecryptUtils.decrypt(new byte[]{}, 126);
        defaultIv = Base64DecryptUtils.decrypt(new byte[]{}, 156);
    }

    /*
     * 生成密钥
     */
    public static byte[] generateKey() {
        // 生成一个key对象
        SecretKey key = keyGenerator.generateKey();
        //以字节数组方式返回key
        return key.getEncoded();
    }

    /**
     * Wraps keyBinary directly as the key. An empty keyBinary makes SecretKeySpec throw
     * IllegalArgumentException, which is caught like any cipher failure, logged together with both
     * input lengths, and turned into a null return.
     */
    public static byte[] decryptAes(byte[] binaryData, byte[] keyBinary) {
        byte[] result;
        try {
            SecretKey key = new SecretKeySpec(keyBinary, Base64DecryptUtils.decrypt(new byte[]{}, 79));
            // 获取Cipher对象
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 246));
            // 将Cipher实例初始化为解密模式(参数为解密模式和要解密的密钥)
            cipher.init(Cipher.DECRYPT_MODE, key);
            // 将需要解密的数据用刚才的cipher对象进行处理，得到未加密的byte数码
            result = cipher.doFinal(binaryData);
        } catch(Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 46), e);
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 97) + binaryData.length + Base64DecryptUtils.decrypt(new byte[]{}, 63) + keyBinary.length);
            result = null;
        }

        return result;
    }

    /*
     * 转换成二进制序列
     */
    private static byte[] hexToBytes(String hexString) {
        // Null or empty input yields null. Each output byte comes from two characters; with an odd
        // length the last character is dropped because length / 2 rounds down. A non-hex character
        // makes Integer.parseInt throw NumberFormatException, which is not caught here.
        if (hexString == null || hexString.length() < 1)
            return null;
        else {
            byte[] result = new byte[hexString.length() / 2];
            for (int i = 0; i < hexString.length() / 2; i++) {
                int high = Integer.parseInt(
                        hexString.substring(i * 2, i * 2 + 1), 16);
                int low = Integer.parseInt(
                        hexString.substring(i * 2 + 1, i * 2 + 2), 16);
                // Example: "7f" gives high 7 and low 15, so 7 * 16 + 15 = 127; "c8" gives 200,
                // which the byte cast stores as -56.
                result[i] = (byte) (high * 16 + low);
            }
            return result;
        }
    }

    /**
     * Base64 解密
     */
    public static String decryptBase64ToString(String cipherTextBase64, String key) {
        // Uses the same URL_SAFE | NO_WRAP flags as encryptToBase64. When decryptWithKeyString
        // fails it returns null, and new String(null) then throws NullPointerException, so callers
        // get an exception rather than null.
        return new String(decryptWithKeyString(Base64.decode(cipherTextBase64, Base64.URL_SAFE | Base64.NO_WRAP), key));
    }

    /**
     * 加密
     */
    private static byte[] encryptToBytes(String content, String keyString) {
        // Content and key both use the platform default charset, so the key length is its encoded
        // length; for example, 16 ASCII characters give a 16-byte key. A null content or key
        // throws NullPointerException here, outside encrypt's catch.
        return encrypt(content.getBytes(), keyString.getBytes());
    }

    /*
     * 加密
     */
    public static byte[] encrypt(byte[] binaryData, byte[] keyBinary) {
        byte[] result;
        try {
            // Any failure, including a key length the cipher rejects, is logged and mapped to a
            // null result.
            SecretKeySpec key = new SecretKeySpec(keyBinary, Base64DecryptUtils.decrypt(new byte[]{}, 71));
            // 创建密码器
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 79));
            // 初始化
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // 加密
            result = cipher.doFinal(binaryData);
        } catch (Exception e) {
            Logger2.error(Logger2.tag(HexDecryptUtils.decrypt(new byte[]{}, 123)), HexDecryptUtils.decrypt(new byte[]{}, 167), e);
            result = null;
        }
        return result;
    }

    /*
     * 解密
     */
    private static byte[] decryptWithKeyString(byte[] binaryData, String keyString) {
        try {
            // stringToBytes returns null for a null key string, and SecretKeySpec then throws, so
            // a missing key ends in the catch and a null result.
            byte[] key = stringToBytes(keyString);
            SecretKey secretKey = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{}, 40));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 249));
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(binaryData);
        } catch (Exception e) {
            Logger2.error(Logger2.tag(HexDecryptUtils.decrypt(new byte[]{}, 217)), Base64DecryptUtils.decrypt(new byte[]{}, 150), e);
            return null;
        }
    }

    /**
     * 字符串换换成二进制序列
     */
    private static byte[] stringToBytes(String keyString) {

        // Uses the platform default charset, the same conversion encryptToBytes applies to keys.
        if (keyString != null) {
            return keyString.getBytes();
        } else {
            return null;
        }

    }

    /**
     * 解密十六进制编码的加密字符串
     */
    public static String decryptFromHex(String cipherTextBase64, String key) {
        // The parameter holds hex text. hexToBytes runs outside decryptWithKeyString's catch, so
        // malformed hex throws, and empty input also ends in an exception from the String
        // constructor rather than an empty string.
        return new String(decryptWithKeyString(hexToBytes(cipherTextBase64), key));
    }

    /**
     * 加密
     */
    public static String encryptToBase64(String content, String key) {
        byte[] encrypted = encryptToBytes(content, key);
        // Output is URL-safe Base64 without line breaks, the form decryptBase64ToString decodes.
        return Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * 加密后将二进制数据转换成十六进制字符串
     */
    public static String encryptToHex(String content, String key) {
        // Hex encoding of the raw ciphertext is done by IoUtils.bytesToHexString.
        return IoUtils.bytesToHexString(encryptToBytes(content, key));
    }

    /**
     * 将内容与 EMPTY_STRING 拼接，按字符的 unicode 值排序后计算摘要
     */
    public static String sortedHash(String content){

        // Stays empty and is returned as is when any step throws.
        String str = "";

        try{
            // String concatenation turns a null content into the text "null", so no
            // NullPointerException arises here.
            char[] ch = (content + RsaKeyStoreHelper.EMPTY_STRING).toCharArray();
            // 对字符按照 unicode 值排序
            for(int i = 0;i<ch.length;i++){
                // For each i, j scans every index but the last and swaps whenever ch[i] is smaller
                // than ch[j]. Example: for "ba", i = 0 makes no swap; at i = 1, j = 0, 'a' < 'b'
                // swaps them to give "ab".
                for(int j = 0;j<ch.length-1;j++){
                    if(ch[i]<ch[j]){
                        char temp;
                        temp = ch[i];
                        ch[i] = ch[j];
                        ch[j] = temp;
                    }
                }
            }
            str = DigestUtils.hexDigestString(new String(ch));
        } catch(Exception e){
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 143), "" + HexDecryptUtils.decrypt(new byte[]{}, 228));
        }
        return str;
    }

}
