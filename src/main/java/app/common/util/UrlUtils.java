/*
 * Extracts a URL's host with java.net.URL and tests it against fixed suffixes.
 */
package app.common.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.URL;

public class UrlUtils {

    // Checks whether the URL's host ends with one of three fixed suffixes
    public static boolean isKnownHost(String str) {
        String host = parseHost(str);
        // An empty host, from a malformed URL or one with no authority, always yields false.
        return !TextUtils.isEmpty(host) && (host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 232)) || host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 147)) || host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 14)));
    }

    public static String parseHost(String str) {
        String host;
        try {
            host = new URL(str).getHost();
        } catch (Exception e) {
            // Null or malformed input makes new URL throw; the error is logged and turned into an
            // empty host instead of propagating.
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 240), HexDecryptUtils.decrypt(new byte[]{}, 127), e);
            host = "";
        }
        String message = HexDecryptUtils.decrypt(new byte[]{}, 237) + host;
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 88), message);
        return host;
    }
}
