/*
 * buildParams joins the parameters in key order. sign keys HMAC-SHA1 with the UTF-8 bytes of the
 * key, runs that exact joined string through it, and hex-encodes the result, so any change to the
 * joining changes every signature.
 */
package sdk.core.channel;

import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

// Request parameters for the platform's server: sorted key=value pairs, and their HMAC-SHA1 signature with the app key
public class ParamSigner {
    public static String buildParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys by natural String order, so a given map always gives the same
        // string; for example, {b=2, a=1} gives "a=1&b=2". Values are not URL-encoded, and a null
        // key makes TreeMap throw.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public static String sign(Map<String, String> params, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        byte[] digest = mac.doFinal(buildParams(params).getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Each byte is masked to 0..255 and written as two hex digits, so the 20-byte SHA-1
            // MAC becomes a 40-character lowercase string.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
