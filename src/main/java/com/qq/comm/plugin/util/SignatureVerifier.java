/*
 * Checks that a Base64 signature, once decrypted with a public key, equals an expected string. The
 * key is parsed once, when the lazily created singleton is built, and valid records whether that
 * worked. verify fails when the expected value is empty or the key could not be parsed; otherwise
 * it decrypts and compares. verifyEncoded first reduces the raw info to its MD5 digest and
 * compares against that.
 */
package com.qq.comm.plugin.util;

import app.common.util.Md5Util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.util.GDTLogger;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class SignatureVerifier {
  public static final byte[] EMPTY_BYTES = {};
  public PublicKey publicKey;
  /**
   * False when key parsing threw anything; verify then always returns false.
   */
  public final boolean valid;

  /**
   * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
   * makes that happen once even across threads.
   */
  public static final class Holder {
    public static final SignatureVerifier INSTANCE = new SignatureVerifier();
  }

  public SignatureVerifier() {
    boolean tmpValid = true;
    try {
      publicKey = parsePublicKey(Base64DecryptUtils.decrypt(new byte[]{}, 155));
    } catch (Throwable e) {
      tmpValid = false;
    }
    valid = tmpValid;
  }

  public static SignatureVerifier getInstance() {
    return Holder.INSTANCE;
  }

  /**
   * Returns the trimmed decrypted text, or null when there is no key or the cipher step throws.
   * Base64.decode sits outside the try, so malformed Base64 input throws IllegalArgumentException
   * out of verify.
   */
  private String decryptSignature(String data) {
    String result = null;
    if (publicKey != null) {
      byte[] decodedBytes = Base64.decode(data, Base64.DEFAULT);
      try {
        Cipher cipher = Cipher.getInstance(new String(EMPTY_BYTES, Base64DecryptUtils.decrypt(new byte[]{}, 199)));
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        byte[] plaintextBytes = cipher.doFinal(decodedBytes);
        result = new String(plaintextBytes, HexDecryptUtils.decrypt(new byte[]{}, 223)).trim();
      } catch (Throwable e) {
        GDTLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 132));
      }
    }
    return result;
  }

  /**
   * Decodes the Base64 text as an X.509-encoded public key. The three listed failures are rethrown
   * as plain Exception, which the constructor catches to clear valid.
   */
  private PublicKey parsePublicKey(String rawPublicKeyEncodedBase64) throws Exception {
    try {
      byte[] encodedKey = Base64.decode(rawPublicKeyEncodedBase64, Base64.DEFAULT);
      return KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 62)).generatePublic(new X509EncodedKeySpec(encodedKey));
    } catch (NoSuchAlgorithmException e) {
      throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 183));
    } catch (InvalidKeySpecException e) {
      throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 223));
    } catch (NullPointerException e) {
      throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 10));
    }
  }

  public boolean verify(String originSignature, String decryptSignature) {
    boolean passed = false;
    if (TextUtils.isEmpty(decryptSignature)) {
      passed = false;
    } else if (!valid) {
      /**
       * 公钥有问题，无法完成校验
       */
      passed = false;
    } else {
      String plaintext = decryptSignature(originSignature);
      // equals is called on the non-empty expected string, so a null plaintext simply gives false.
      passed = decryptSignature.equals(plaintext);
      GDTLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 135) + passed + Base64DecryptUtils.decrypt(new byte[]{}, 142) + decryptSignature + Base64DecryptUtils
          .decrypt(new byte[]{}, 17) + plaintext);
    }
    return passed;
  }

  /**
   * The expected value is Md5Util.md5(originInfo), so the decrypted signature must equal that
   * digest string exactly.
   */
  public boolean verifyEncoded(String originSignature, String originInfo) {
    return verify(originSignature, Md5Util.md5(originInfo));
  }
}
