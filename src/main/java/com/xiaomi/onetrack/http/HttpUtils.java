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
    private static String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 237);
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    private static final String HEADER_NAME = HexDecryptUtils.decrypt(new byte[]{}, 237);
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

    public static String postBytes(String str, byte[] bArr) throws IOException
    {
        Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 166) + str + HexDecryptUtils.decrypt(new byte[]{}, 130) + bArr.length);
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 83));
            httpURLConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 33), HexDecryptUtils.decrypt(new byte[]{}, 80));
            String str2 = ConfigManager.getInstance().getTokens()[1];
            httpURLConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 115), str2);
            httpURLConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 176), Long.toString(System.currentTimeMillis()));
            httpURLConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 153), NetworkUtils.getNetType(AppContext.getContext()).toString());
            httpURLConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 16), AppContext.getClientInfo());
            httpURLConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 158));
            Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 34) + str2);
            outputStream = httpURLConnection.getOutputStream();
            outputStream.write(bArr, 0, bArr.length);
            outputStream.flush();
            int responseCode = httpURLConnection.getResponseCode();
            inputStream = httpURLConnection.getInputStream();
            byte[] b2 = IoUtils.toByteArray(inputStream);
            Logger2.debug(TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 95), str, Integer.valueOf(responseCode)));
            String str3 = new String(b2, HexDecryptUtils.decrypt(new byte[]{}, 76));
            return str3;
        } catch (IOException e) {
            Logger2.error(TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 119), str, e.getMessage()));
            return null;
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
            IoUtils.disconnect(httpURLConnection);
        }
    }

    public static String post(String str, Map<String, String> map) throws IOException {
        return post(str, map, true);
    }

    public static String post(String str, Map<String, String> map, boolean z) throws IOException {
        return doRequest(Base64DecryptUtils.decrypt(new byte[]{}, 76), str, map, z);
    }

    public static boolean isRedirectValid(String str) {
        boolean z = false;
        if (TextUtils.isEmpty(str)) {
            Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 59));
            return true;
        }
        HttpURLConnection httpURLConnection = null;
        int i = 0;
        int i2 = 0;
        String str2 = str;
        // Redirects are followed by hand, at most three times
        while (i < 3) {
            try {
                if (i2 / 100 == 3) {
                    i++;
                    str2 = httpURLConnection.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 237));
                    Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 140) + str2);
                }
                httpURLConnection = (HttpURLConnection) new URL(str2).openConnection();
                httpURLConnection.setInstanceFollowRedirects(false);
                httpURLConnection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 153));
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(15000);
                i2 = httpURLConnection.getResponseCode();
                Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 221) + str2 + HexDecryptUtils.decrypt(new byte[]{}, 44) + i2);
                if (i2 / 100 == 5 || i2 / 100 == 3) {
                    if (i2 / 100 != 3) {
                        try {
                            IoUtils.disconnect(httpURLConnection);
                            z = false;
                            return z;
                        } catch (Exception e) {
                            return z;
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
                if (TextUtils.isEmpty(e3.getMessage()) || !e3.getMessage().contains(HexDecryptUtils.decrypt(new byte[]{}, 176))) {
                    try {
                        IoUtils.disconnect(httpURLConnection);
                        z = false;
                        return z;
                    } catch (Exception e4) {
                        return z;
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
        Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 140));
        try {
            IoUtils.disconnect(httpURLConnection);
            return true;
        } catch (Exception e9) {
            return true;
        }
    }

    public static String get(String str) throws IOException {
        return get(str, null, false);
    }

    public static String get(String str, Map<String, String> map) throws IOException {
        return get(str, map, true);
    }

    public static String get(String str, Map<String, String> map, boolean z) throws IOException
    {
        return doRequest(Base64DecryptUtils.decrypt(new byte[]{}, 16), str, map, z);
    }

    private static String doRequest(String str, String str2, Map<String, String> map,
                                    boolean z) {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try
        {
            String buildQuery;
            if (map == null) {
                buildQuery = null;
            }
            else {
                buildQuery = buildQuery(map, z);
            }
            // The query goes into the URL only for that one method
            if (!HexDecryptUtils.decrypt(new byte[]{}, 239).equals(str) || buildQuery == null) {
                httpURLConnection = (HttpURLConnection) new URL(str2).openConnection();
            }
            else {
                httpURLConnection = (HttpURLConnection) new URL(str2 + Base64DecryptUtils.decrypt(new byte[]{}, 154) + buildQuery).openConnection();
            }
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(15000);
            if (HexDecryptUtils.decrypt(new byte[]{}, 92).equals(str)) {
                httpURLConnection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 68));
            }
            else if (HexDecryptUtils.decrypt(new byte[]{}, 247).equals(str) && buildQuery != null) {
                httpURLConnection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 55));
                httpURLConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 88));
                httpURLConnection.setDoOutput(true);
                byte[] bytes = buildQuery.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 152));
                outputStream = httpURLConnection.getOutputStream();
                outputStream.write(bytes, 0, bytes.length);
                outputStream.flush();
            }
            int responseCode = httpURLConnection.getResponseCode();
            inputStream = httpURLConnection.getInputStream();
            byte[] b = IoUtils.toByteArray(inputStream);
            Logger2.debug(TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 78), str2, Integer.valueOf(responseCode)));
            String str3 = new String(b, HexDecryptUtils.decrypt(new byte[]{}, 7));
            return str3;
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

    private static String buildQuery(Map<String, String> map, boolean z) {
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
            if (z) {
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

    public static String sign(Map<String, String> map) {
        StringBuilder sb;

        sb = new StringBuilder();
        if (map != null) {
            // Keys and values are concatenated in sorted key order
            List arrayList = new ArrayList(map.keySet());
            Collections.sort(arrayList);
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                String str = (String) arrayList.get(i);
                if (!TextUtils.isEmpty(str)) {
                    sb.append(str);
                    sb.append(map.get(str));
                }
                i++;
            }
        }
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 104));
        return DigestUtils.digestStringHex(sb.toString());
    }
}
