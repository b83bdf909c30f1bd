/*
 * Rewrites and inspects URL query parameters. replaceParam rewrites one key's value with a
 * regular-expression replacement, and replaceParams applies it once per map entry.
 * buildQueryString encodes a list of pairs into one string, and containsAnyParam tests whether a
 * URL's query names any given key.
 */
package ads.sdk.util;

import android.net.Uri;
import android.text.TextUtils;

import app.mimo.http.StringPair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.common.util.AdLogger;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UrlParamUtils {
    public static String replaceParam(String url, String key, String value) {
        // The original url comes back unchanged when url or key is null, empty or only whitespace;
        // otherwise the result is built from the trimmed url.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            String trimmedUrl = url.trim();
            String trim = key.trim();
            if (!TextUtils.isEmpty(trimmedUrl)) {
                if (!TextUtils.isEmpty(trim)) {
                    // replaceAll reads the key as part of a regular expression and the key,
                    // separator and value as a replacement pattern, so characters like '.', '$' or
                    // '\' are not taken literally. A null value is written as the text "null".
                    url = trimmedUrl.replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 175) + trim + HexDecryptUtils.decrypt(new byte[]{}, 55), trim + Base64DecryptUtils.decrypt(new byte[]{}, 169) + value);
                }
            }
        }
        return url;
    }

    public static String buildQueryString(List<StringPair> paramList) {
        StringBuffer localStringBuffer = new StringBuffer();
        if (paramList != null) {
            for (StringPair codePair : paramList) {
                try {
                    // Pairs whose second value is null are skipped. Any exception, for instance
                    // from a null first value, is logged and makes the whole result null.
                    if (codePair.getSecond() != null) {
                        localStringBuffer.append(URLEncoder.encode(codePair.getFirst(), HexDecryptUtils.decrypt(new byte[]{}, 70)));
                        localStringBuffer.append(HexDecryptUtils.decrypt(new byte[]{}, 102));
                        localStringBuffer.append(URLEncoder.encode(codePair.getSecond(), Base64DecryptUtils.decrypt(new byte[]{}, 132)));
                        localStringBuffer.append(HexDecryptUtils.decrypt(new byte[]{}, 173));
                    }
                } catch (Exception localException) {
                    String errorMessage = new StringBuilder().append(HexDecryptUtils.decrypt(new byte[]{}, 188)).append(localException.toString()).toString();
                    AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 208), errorMessage);
                    String pairMessage = new StringBuilder().append(HexDecryptUtils.decrypt(new byte[]{}, 233)).append(codePair.toString()).toString();
                    AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 46), pairMessage);
                    return null;
                }
            }
        }
        // Drop the trailing separator
        return (localStringBuffer.length() > 0 ? localStringBuffer.deleteCharAt(localStringBuffer.length() - 1) : localStringBuffer).toString();
    }

    public static boolean containsAnyParam(String clickUrl, List<String> params) {
        Uri uri = null;
        // Returns false for an empty url, a null or empty list, an unparsable url, or a url with
        // no query names. getQueryParameterNames throws UnsupportedOperationException for a
        // non-hierarchical URI, and that exception reaches the caller.
        if (!TextUtils.isEmpty(clickUrl) && params != null) {
            if (!params.isEmpty()) {
                try {
                    uri = Uri.parse(clickUrl);
                } catch (Exception e) {
                }
                if (uri == null) {
                    return false;
                }
                Set<String> queryKeyMap = uri.getQueryParameterNames();
                if (queryKeyMap != null && !queryKeyMap.isEmpty()) {
                    for (String param : params) {
                        if (queryKeyMap.contains(param)) {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }
        }
        return false;
    }

    public static String replaceParams(String url, Map<String, String> params) {
        if (!(TextUtils.isEmpty(url) || params == null || params.isEmpty())) {
            // Entries apply in the map's iteration order, each to the result of the one before, so
            // a later key can alter text written by an earlier value. Null entries are skipped.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry != null) {
                    url = replaceParam(url, entry.getKey(), entry.getValue());
                }
            }
        }
        return url;
    }
}
