/*
 * Wraps Base64Codec for strings: malformed input decodes to "", and both directions use the
 * platform default charset.
 */
package app.util;

public final class CryptoUtils {
    
    public static String decodeBase64(String input) {
        byte[] decoded_bytes = Base64Codec.decode(input);
        String result = "";
        if (null != decoded_bytes) {
            result = new String(decoded_bytes);
        }
        return result;
    }
    
    public static String encodeBase64(String input) {
        return Base64Codec.encode(input.getBytes());
    }
    
}
