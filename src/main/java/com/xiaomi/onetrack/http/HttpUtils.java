/*
 * Sends HTTP requests through HttpURLConnection and returns the response body as a string, or null
 * when the request fails. postBytes writes a raw byte body with a fixed header set that includes a
 * token from ConfigManager and a timestamp. post and get both delegate to doRequest, which turns a
 * parameter map into a form-encoded string via buildQuery and either appends it to the URL or
 * writes it as the body, depending on the method string. buildQuery can append a signature from
 * sign, a digest over the sorted key/value pairs plus a fixed suffix. isRedirectValid separately
 * probes a URL, following up to three redirects by hand, and reports whether the chain avoided a
 * 5xx response.
 */
package com.xiaomi.onetrack.http;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HttpUtils {
    /**
     * Log tag passed to every Logger2 call in this class.
     */
    private static String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 237);
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    private static final String HEADER_NAME = HexDecryptUtils.decrypt(new byte[]{}, 237);
    /**
     * Same limit as the literal loop bound in isRedirectValid, which follows at most three
     * redirects.
     */
    private static final int MAX_REDIRECTS = 3;
    private static final String KEY_JSON = Base64DecryptUtils.decrypt(new byte[]{}, 24);
    private static final String KEY_TOKEN = Base64DecryptUtils.decrypt(new byte[]{}, 148);
    private static final String KEY_SECRET = HexDecryptUtils.decrypt(new byte[]{}, 118);
    private static final String KEY_MODE = HexDecryptUtils.decrypt(new byte[]{}, 79);
    private static final String KEY_EXTRA = HexDecryptUtils.decrypt(new byte[]{}, 234);
    public static final String PARAM_A = Base64DecryptUtils.decrypt(new byte[]{}, 212);
    public static final String PARAM_B = HexDecryptUtils.decrypt(new byte[]{}, 249);
    public static final String PARAM_C = Base64DecryptUtils.decrypt(new byte[]{}, 237);
    public static final String PARAM_D = Base64DecryptUtils.decrypt(new byte[]{}, 11);
    public static final String PARAM_E = HexDecryptUtils.decrypt(new byte[]{}, 17);

    private HttpUtils() {
    }

    /**
     * Sends body unchanged and returns the decoded response, or null if an IOException occurs.
     * body must be non-null: body.length is read for logging before the try, so a null body throws
     * NullPointerException and no connection is opened.
     */
    public static String postBytes(String url, byte[] body) throws IOException
    {
        Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 166) + url + HexDecryptUtils.decrypt(new byte[]{}, 130) + body.length);
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 83));
            httpURLConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 33), HexDecryptUtils.decrypt(new byte[]{}, 80));
            // Uses the second element of the token array. If fewer than two tokens exist, the
            // ArrayIndexOutOfBoundsException is not an IOException, so it escapes this method
            // after the finally block has cleaned up.
            String token = ConfigManager.getInstance().getTokens()[1];
            httpURLConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 115), token);
            // Epoch milliseconds taken at send time, so each request carries a fresh value.
            httpURLConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 176), Long.toString(System.currentTimeMillis()));
            httpURLConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 153), NetworkUtils.getNetType(AppContext.getContext()).toString());
            httpURLConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 16), AppContext.getClientInfo());
            httpURLConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 158));
            Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 34) + token);
            // The body must be written before getResponseCode, because reading the status commits
            // the request and no output can be sent after that.
            outputStream = httpURLConnection.getOutputStream();
            outputStream.write(body, 0, body.length);
            outputStream.flush();
            // The status is only logged. An error status surfaces as an IOException from
            // getInputStream on the next line, so such responses yield null rather than their
            // body.
            int responseCode = httpURLConnection.getResponseCode();
            inputStream = httpURLConnection.getInputStream();
            byte[] responseBytes = IoUtils.toByteArray(inputStream);
            Logger2.debug(TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 95), url, Integer.valueOf(responseCode)));
            // The charset comes from a decrypted name. If that name is unsupported, the
            // UnsupportedEncodingException is an IOException and the method returns null.
            String response = new String(responseBytes, HexDecryptUtils.decrypt(new byte[]{}, 76));
            return response;
        } catch (IOException e) {
            Logger2.error(TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 119), url, e.getMessage()));
            return null;
        } finally {
            // Runs on every exit, including the success return. The response has already been
            // copied into memory by then, so releasing the connection here is harmless.
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
            IoUtils.disconnect(httpURLConnection);
        }
    }

    /**
     * Signing is on by default.
     */
    public static String post(String url, Map<String, String> params) throws IOException {
        return post(url, params, true);
    }

    /**
     * The throws clause never fires in practice: doRequest catches every Exception and returns
     * null instead.
     */
    public static String post(String url, Map<String, String> params, boolean withSign) throws IOException {
        return doRequest(Base64DecryptUtils.decrypt(new byte[]{}, 76), url, params, withSign);
    }

    /**
     * Returns true for a null or empty URL without any network access. Otherwise it opens a fresh
     * connection per hop. A 5xx result, a failed connection or a missing redirect target gives
     * false; any other non-3xx code, 4xx included, gives true.
     */
    public static boolean isRedirectValid(String url) {
        boolean valid = false;
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 59));
            return true;
        }
        HttpURLConnection httpURLConnection = null;
        int i = 0;
        int responseCode = 0;
        String currentUrl = url;
        // Redirects are followed by hand, at most three times
        while (i < 3) {
            try {
                // On the first pass responseCode is still 0, so the original URL is used. Only
                // after a 3xx does the hop counter advance and the target move to the header value
                // read from the previous connection.
                if (responseCode / 100 == 3) {
                    i++;
                    // If the header is absent, currentUrl becomes null and building the next URL
                    // throws. That lands in the general Exception catch and the result is false.
                    currentUrl = httpURLConnection.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 237));
                    Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 140) + currentUrl);
                }
                httpURLConnection = (HttpURLConnection) new URL(currentUrl).openConnection();
                // Automatic redirects are disabled so each 3xx comes back here to be counted and
                // logged.
                httpURLConnection.setInstanceFollowRedirects(false);
                httpURLConnection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 153));
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(15000);
                responseCode = httpURLConnection.getResponseCode();
                Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 221) + currentUrl + HexDecryptUtils.decrypt(new byte[]{}, 44) + responseCode);
                // Example: 302 keeps looping, 503 returns false, and 200 or 404 return true. A 3xx
                // on the fourth request ends the loop with i at 3.
                if (responseCode / 100 == 5 || responseCode / 100 == 3) {
                    if (responseCode / 100 != 3) {
                        try {
                            IoUtils.disconnect(httpURLConnection);
                            valid = false;
                            return valid;
                        } catch (Exception e) {
                            return valid;
                        }
                    }
                } else {
                    try {
                        IoUtils.disconnect(httpURLConnection);
                        return true;
                    } catch (Exception e2) {
                        return true;
                    }
                }
            } catch (ProtocolException e3) {
                // The outcome depends on the exception message. If it contains the decrypted
                // marker the URL counts as valid; an empty message or any other text counts as
                // invalid.
                if (TextUtils.isEmpty(e3.getMessage()) || !e3.getMessage().contains(HexDecryptUtils.decrypt(new byte[]{}, 176))) {
                    try {
                        IoUtils.disconnect(httpURLConnection);
                        valid = false;
                        return valid;
                    } catch (Exception e4) {
                        return valid;
                    }
                } else {
                    Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 77));
                    try {
                        IoUtils.disconnect(httpURLConnection);
                        return true;
                    } catch (Exception e5) {
                        return true;
                    }
                }
            } catch (Exception e6) {
                Logger2.error(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 98) + e6.getMessage());
                try {
                    IoUtils.disconnect(httpURLConnection);
                    return false;
                } catch (Exception e7) {
                    return false;
                }
            } catch (Throwable th) {
                try {
                    IoUtils.disconnect(httpURLConnection);
                } catch (Exception e8) {
                }
                throw th;
            }
        }
        // Reached when the fourth request, after three followed redirects, still returned 3xx.
        // Such a chain is reported as valid.
        Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 140));
        try {
            IoUtils.disconnect(httpURLConnection);
            return true;
        } catch (Exception e9) {
            return true;
        }
    }

    /**
     * Sends no parameters and no signature, so doRequest builds neither a query nor a body.
     */
    public static String get(String url) throws IOException {
        return get(url, null, false);
    }

    /**
     * Signing is on by default.
     */
    public static String get(String url, Map<String, String> params) throws IOException {
        return get(url, params, true);
    }

    public static String get(String url, Map<String, String> params, boolean withSign) throws IOException
    {
        return doRequest(Base64DecryptUtils.decrypt(new byte[]{}, 16), url, params, withSign);
    }

    /**
     * Returns the response body or null. Every exception is caught, including runtime ones such as
     * a malformed URL, so nothing propagates to the public wrappers. A null params map means
     * neither a query string nor a body is produced.
     */
    private static String doRequest(String method, String url, Map<String, String> params,
                                    boolean withSign) {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try
        {
            String query;
            if (params == null) {
                query = null;
            }
            else {
                query = buildQuery(params, withSign);
            }
            // The query goes into the URL only for that one method
            if (!HexDecryptUtils.decrypt(new byte[]{}, 239).equals(method) || query == null) {
                // The query is appended only when method equals one decrypted constant and a query
                // exists. Any other method, or null params, uses the bare URL.
                httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            }
            else {
                httpURLConnection = (HttpURLConnection) new URL(url + Base64DecryptUtils.decrypt(new byte[]{}, 154) + query).openConnection();
            }
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(15000);
            // The request method is chosen by comparing the method string with decrypted
            // constants. If neither matches, setRequestMethod is never called and the connection
            // keeps its default method.
            if (HexDecryptUtils.decrypt(new byte[]{}, 92).equals(method)) {
                httpURLConnection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 68));
            }
            else if (HexDecryptUtils.decrypt(new byte[]{}, 247).equals(method) && query != null) {
                httpURLConnection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 55));
                httpURLConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 88));
                httpURLConnection.setDoOutput(true);
                byte[] bytes = query.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 152));
                outputStream = httpURLConnection.getOutputStream();
                outputStream.write(bytes, 0, bytes.length);
                outputStream.flush();
            }
            // As in postBytes, the status is only logged. Error statuses throw from getInputStream
            // and the method returns null.
            int responseCode = httpURLConnection.getResponseCode();
            inputStream = httpURLConnection.getInputStream();
            byte[] responseBytes = IoUtils.toByteArray(inputStream);
            Logger2.debug(TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 78), url, Integer.valueOf(responseCode)));
            String response = new String(responseBytes, HexDecryptUtils.decrypt(new byte[]{}, 7));
            return response;
        }
        catch (Exception e) {
            Logger2.error(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 40), e);
            return null;
        }
        finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
            IoUtils.disconnect(httpURLConnection);
        }
    }

    /**
     * Entries with null or empty keys are skipped, and a null value is replaced by a decrypted
     * default before encoding. A separator goes only between pairs: for {a=1, ""=x, b=null} the
     * result holds the a and b pairs with one separator. Pairs follow the map's own iteration
     * order, unlike sign, which sorts.
     */
    private static String buildQuery(Map<String, String> map, boolean withSign) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    if (sb.length() > 0) {
                        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 235));
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), Base64DecryptUtils.decrypt(new byte[]{}, 209)));
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 255));
                    sb.append(URLEncoder.encode(entry.getValue() == null ? Base64DecryptUtils.decrypt(new byte[]{}, 2) : entry.getValue(), HexDecryptUtils.decrypt(new byte[]{}, 142)));
                }
            }
            // Appends the signature of the parameters
            if (withSign) {
                String sign = sign(map);
                if (sb.length() > 0) {
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 251));
                }
                sb.append(URLEncoder.encode(HexDecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 98)));
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 73));
                sb.append(URLEncoder.encode(sign, HexDecryptUtils.decrypt(new byte[]{}, 122)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 23));
        }
        return sb.toString();
    }

    /**
     * Concatenates each non-empty key with its value and appends a fixed suffix. It returns what
     * DigestUtils.digestStringHex yields for that string. Example: {b=2, a=1} gives "a1b2" plus
     * the suffix. A null map digests the suffix alone. A null value is appended by StringBuilder
     * as the text null, whereas buildQuery substitutes its default.
     */
    public static String sign(Map<String, String> map) {
        StringBuilder sb;

        sb = new StringBuilder();
        if (map != null) {
            // Keys and values are concatenated in sorted key order
            List sortedKeys = new ArrayList(map.keySet());
            // Natural String order makes the input independent of the map's iteration order. A
            // null key would make this sort throw NullPointerException.
            Collections.sort(sortedKeys);
            int size = sortedKeys.size();
            int i = 0;
            while (i < size) {
                String key = (String) sortedKeys.get(i);
                if (!TextUtils.isEmpty(key)) {
                    sb.append(key);
                    sb.append(map.get(key));
                }
                i++;
            }
        }
        // The suffix is appended even when no pairs were added, so the digest input is never
        // empty.
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 104));
        return DigestUtils.digestStringHex(sb.toString());
    }
}
