/*
 * Turns a string or byte array into a lowercase hex digest string, returning an empty string
 * whenever the digest or formatting step fails.
 */
package app.common.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class Md5Util {

    static {
        HexDecryptUtils.decrypt(new byte[]{83}, 99);
        HexDecryptUtils.decrypt(new byte[]{107}, 90);
        Base64DecryptUtils.decrypt(new byte[]{}, 114);
        Base64DecryptUtils.decrypt(new byte[]{}, 5);
        Base64DecryptUtils.decrypt(new byte[]{}, 121);
        Base64DecryptUtils.decrypt(new byte[]{}, 63);
        HexDecryptUtils.decrypt(new byte[]{20}, 34);
        Base64DecryptUtils.decrypt(new byte[]{}, 108);
        HexDecryptUtils.decrypt(new byte[]{-62}, 250);
        Base64DecryptUtils.decrypt(new byte[]{}, 92);
        HexDecryptUtils.decrypt(new byte[]{-84}, 205);
        Base64DecryptUtils.decrypt(new byte[]{}, 234);
        HexDecryptUtils.decrypt(new byte[]{-65}, 220);
        HexDecryptUtils.decrypt(new byte[]{-105}, 243);
        Base64DecryptUtils.decrypt(new byte[]{}, 17);
        HexDecryptUtils.decrypt(new byte[]{-47}, 183);
    }

    public static String md5(String s) {
        if (s == null) {
            // A null input is hashed as the empty string rather than rejected. getBytes uses the
            // platform default charset, so non-ASCII text can hash differently where that default
            // differs.
            s = "";
        }
        return digestToHex(s.getBytes());
    }

    public static String digestToHex(byte[] input) {
        BigInteger bigInteger;
        try {
            MessageDigest digest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 15));
            digest.update(input);
            // Signum 1 reads the digest bytes as an unsigned magnitude, so the number is never
            // negative. Leading zero bytes vanish from the value, and any padding back to full
            // width comes from the format string.
            bigInteger = new BigInteger(1, digest.digest());
        } catch (Exception e) {
            return "";
        }
        String format = Base64DecryptUtils.decrypt(new byte[]{}, 75);
        String result;
        try {
            result = String.format(format, bigInteger);
        } catch (Exception e) {
            result = "";
        }
        return result.toLowerCase();
    }
}
