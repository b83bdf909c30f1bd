/*
 * Encrypts and decrypts data with a javax.crypto Cipher whose key bytes and IV both come from
 * padKey. The String methods wrap the byte methods with Base64 in NO_WRAP mode. Every failure is
 * caught: the byte methods return null and the String methods return an empty string. The
 * algorithm and transformation names come from HexDecryptUtils and Base64DecryptUtils lookups, and
 * the encrypt and decrypt paths each use their own lookup.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * Looked up by name among the available charsets, falling back to the platform default when
     * that name is absent; padKey and encrypt both use it, so both sides must agree on it.
     */
    public static Charset charset = Charset.availableCharsets().getOrDefault(HexDecryptUtils.decrypt(new byte[]{}, 29), Charset.defaultCharset());

    static {
        Base64DecryptUtils.decrypt(new byte[]{}, 100);
        Base64DecryptUtils.decrypt(new byte[]{}, 129);
    }

    // 密钥截取或用'0'补齐到16字节
    public static byte[] padKey(String pass) {
        final byte[] passbytes = pass.getBytes(charset);
        final byte[] keybytes = new byte[16];
        // For example, "ab" gives 'a', 'b', then fourteen ASCII '0' bytes (0x30), not zero bytes.
        // A 20-byte password keeps only its first 16 bytes, so two passwords that share those 16
        // bytes give the same key.
        for (int i = 0; i < 16; i++) {
            if (passbytes.length > i) {
                keybytes[i] = passbytes[i];
            } else {
                keybytes[i] = '0';
            }
        }
        return keybytes;
    }

    /**
     * 解密，补齐后的密钥同时用作IV，失败返回null
     */
    public static byte[] decrypt(byte[] plainText, String pass) {
        try {
            byte[] keybytes = padKey(pass);
            SecretKeySpec newKey = new SecretKeySpec(
                    keybytes,
                    Base64DecryptUtils.decrypt(new byte[]{}, 67)
            );
            // The transformation resolved here must match the one encrypt resolves, or data
            // produced there will not decrypt here.
            final Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 210));
            cipher.init(Cipher.DECRYPT_MODE, newKey, new IvParameterSpec(
                    keybytes
            ));
            return cipher.doFinal(plainText);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 加密，补齐后的密钥同时用作IV，失败返回null
     */
    public static byte[] encrypt(String plainText, String pass) {
        try {
            byte[] keybytes = padKey(pass);
            SecretKeySpec newKey = new SecretKeySpec(
                    keybytes,
                    Base64DecryptUtils.decrypt(new byte[]{}, 27)
            );
            final Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 118));
            cipher.init(Cipher.ENCRYPT_MODE, newKey, new IvParameterSpec(
                    keybytes
            ));
            return cipher.doFinal(plainText.getBytes(charset));
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decryptString(String cipherTextBase64, String pass) {
        String result = "";
        if (TextUtils.isEmpty(cipherTextBase64)) return result;
        try {
            // A malformed Base64 string throws IllegalArgumentException, which is swallowed below,
            // so the caller gets "".
            byte[] encrypted = Base64.decode(cipherTextBase64.getBytes(), Base64.NO_WRAP);
            if (encrypted != null) {
                byte[] decrypted = decrypt(encrypted, pass);
                // The plaintext bytes are turned into text with the platform default charset.
                if (decrypted != null) result = new String(decrypted);
            }
        } catch (Exception ignored) {

        }
        return result;
    }

    public static String encryptString(String plainText, String pass) {
        String result = "";
        byte[] encrypted = encrypt(plainText, pass);
        // An empty result means encrypt returned null.
        if (encrypted != null) result = new String(Base64.encode(encrypted, Base64.NO_WRAP));
        return result;
    }
}
