/*
 * Network helpers built on Android system services and HttpURLConnection. getNetworkType2 returns
 * the mobile network type as a string. For LTE on Android Q and later, it passes the type through
 * resolveNetworkTypeForState, which reads the data subscription's ServiceState via
 * getDefaultDataSubId and reflection. It swaps in 10013 when isNoServiceState matches that state's
 * text. followRedirects follows 301/302/303 responses by hand up to a configured limit, copying
 * timeouts and request properties onto each new connection and reporting hop counts.
 * isNetworkConnected checks only the active network.
 */
package com.qq.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.manager.SdkManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class NetworkUtils {

    /**
     * Returns the input unchanged unless the device config enables the check; any failure is
     * printed and also falls back to the input.
     */
    public static int resolveNetworkTypeForState(Context context, int networkType) {
        if (!SdkManager.getInstance().getDeviceConfig().isServiceStateCheckEnabled()) {
            return networkType;
        }
        try {
            TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 105));
            ServiceState serviceState = null;
            // -1 means below Android N; the reflective per-subscription lookup is then skipped.
            int dataSubId = getDefaultDataSubId();
            if (dataSubId != -1) {
                String decrypt149 =
                        HexDecryptUtils.decrypt(new byte[]{}, 149);
                try {
                    Method method =
                            TelephonyManager.class.getDeclaredMethod(decrypt149, int.class);
                    method.setAccessible(true);
                    serviceState = (ServiceState) method.invoke(telephonyManager, dataSubId);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            if (serviceState == null) {
                serviceState = telephonyManager.getServiceState();
            }
            if (serviceState != null && isNoServiceState(serviceState.toString())) {
                // The type is replaced only when the state's string form matches one of the
                // markers checked in isNoServiceState.
                networkType = 10013;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return networkType;
    }

    public static String getNetworkType2() {
        String networkType2 = null;
        Context context = SdkManager.getInstance().getAppContext();
        try {
            ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(
                    HexDecryptUtils.decrypt(new byte[]{}, 71));
            int type;
            int subtype;
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // Type 0 is ConnectivityManager.TYPE_MOBILE, so a value is produced only on mobile
                // data; Wi-Fi or no active network leaves the result null.
                if (activeNetworkInfo != null && activeNetworkInfo.getType() == 0) {
                    TelephonyManager telephonyManager =
                        (TelephonyManager) context.getSystemService(
                            Base64DecryptUtils
                                .decrypt(new byte[]{}, 192));
                    type = telephonyManager.getNetworkType();
                    // 0 is NETWORK_TYPE_UNKNOWN; the active network's subtype is used as the
                    // fallback.
                    if (type == 0) {
                        type = activeNetworkInfo.getSubtype();
                    }
                    // 13 is NETWORK_TYPE_LTE; the settings key defaults to 1, so the state check
                    // stays on unless settings turn it off.
                    if (type == 13 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && SdkManager.getInstance().getSettings().getInt(
                            Base64DecryptUtils.decrypt(new byte[]{}, 224),
                            1) == 1) {
                        subtype = resolveNetworkTypeForState(context, type);
                    } else {
                        subtype = type;
                    }
                    // Example: LTE in service gives "13", and LTE whose state matches a no-service
                    // marker gives "10013".
                    networkType2 = "" + subtype;
                }
            }
        } catch (Exception e) {
        }
        // Null when there is no mobile network or any exception was caught above.
        return networkType2;
    }

    public static int getDefaultDataSubId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This API exists from Android N (API 24).
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return -1;
    }

    /**
     * 获取多次跳转后的最终链接。
     */
    public static HttpURLConnection followRedirects(HttpURLConnection ur) throws IOException {
        // A null connection is returned as null without any work.
        HttpURLConnection httpURLConnection = ur;
        if (httpURLConnection != null) {
            // The redirect limit comes from settings and defaults to 3.
            int restrictCount =
                SdkManager.getInstance().getSettings().getInt(
                    Base64DecryptUtils.decrypt(new byte[]{}, 176),
                    3);
            // Timeouts and request properties are read from the original, because connections made
            // by openConnection start with default values.
            int connectTimeout = ur.getConnectTimeout();
            int readTimeOut = ur.getReadTimeout();
            Map<String, List<String>> rp = ur.getRequestProperties();

            int i = 0;
            while (true) {
                // Example with limit 3: two redirects and then a 200 leave i at 2 and return the
                // connected final connection; three redirects in a row leave i at 3 and throw. A
                // limit of 0 throws without ever connecting.
                if (i >= restrictCount) {
                    break;
                }
                httpURLConnection.connect();
                int responseCode;
                try {
                    responseCode = httpURLConnection.getResponseCode();
                } catch (IndexOutOfBoundsException e) {
                    // Rewrapped so callers only need to handle IOException.
                    throw new IOException(e.getMessage());
                }
                if (!isRedirectCode(responseCode)) {
                    break;
                }
                String newUrl =
                    httpURLConnection.getHeaderField(HexDecryptUtils.decrypt(new byte[]{},
                        113));
                httpURLConnection.disconnect();
                // The Location value is resolved against the current URL, so relative targets
                // work.
                URL on = new URL(httpURLConnection.getURL(), newUrl);
                httpURLConnection = (HttpURLConnection) on.openConnection();
                httpURLConnection.setConnectTimeout(connectTimeout);
                httpURLConnection.setReadTimeout(readTimeOut);
                if (rp != null) {
                    for (Map.Entry<String, List<String>> entry : rp.entrySet()) {
                        String key = entry.getKey();
                        List<String> value = entry.getValue();
                        if (value != null && !value.isEmpty()) {
                            for (String val : value) {
                                httpURLConnection.addRequestProperty(key, val);
                            }
                        }
                    }
                }
                i++;
            }

            // Reached only when every allowed hop redirected; the last new connection is never
            // connected, and its URL goes into the exception message.
            if (i == restrictCount) {
                ReportManager.report(100322, null, Integer.valueOf(restrictCount));
                throw new IOException(
                    Base64DecryptUtils.decrypt(new byte[]{},
                        155) + restrictCount
                        + Base64DecryptUtils.decrypt(new byte[]{},
                        118) + httpURLConnection.getURL());
            }
            // At least one redirect happened, so the original URL, the final URL and the hop count
            // are reported before returning the already connected final connection.
            if (i > 0) {
                ReportParams reportParams = new ReportParams();
                reportParams.put(Base64DecryptUtils.decrypt(new byte[]{},
                    143),
                    ur.getURL().toString());
                reportParams.put(Base64DecryptUtils.decrypt(new byte[]{},
                    242),
                    httpURLConnection.getURL().toString());
                ReportManager.report(100342, null, Integer.valueOf(i), reportParams);
            }
        }

        return httpURLConnection;
    }

    public static boolean isRedirectCode(int responseCode) {
        // Only 302, 301 and 303 count; 307 and 308 responses are returned as final.
        return responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_SEE_OTHER;
    }

    /**
     * 判断当前网络状态是否连通
     * 
     * @param context
     *            上下文
     * @return 网络连接是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns true only when the active network reports both isConnected and state CONNECTED;
        // a null context, a missing service or any thrown error gives false.
        boolean connected = false;
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(
                HexDecryptUtils.decrypt(new byte[]{}, 222));
        if (connectivityManager == null) {
            return false;
        }
        try {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()
                && info.getState() == NetworkInfo.State.CONNECTED) {
                connected = true;
            }
        } catch (Throwable thr) {
            return false;
        }
        return connected;
    }

    public static boolean isNoServiceState(String toString) {
        // True only for a non-empty string containing either of two decrypted marker strings.
        return !TextUtils.isEmpty(toString) && (toString.contains(
            Base64DecryptUtils.decrypt(new byte[]{},
                240))
            || toString.contains(
            Base64DecryptUtils.decrypt(new byte[]{},
                199)));
    }
}
