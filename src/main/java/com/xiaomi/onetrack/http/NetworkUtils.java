/*
 * Reports the device's current connectivity through two static queries that both read the active
 * network from the system connectivity service. isNetworkConnected uses the application context
 * held by AppContext and answers whether a network is up or coming up. getNetType takes the
 * caller's context and maps the active network's type and mobile subtype onto a OneTrack.NetType
 * value. Neither method keeps state, and both turn any exception into a fallback result instead of
 * throwing.
 */
package com.xiaomi.onetrack.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.util.Logger2;

public class NetworkUtils {
    private static final String TAG = null;

    /**
     * Raw mobile subtype values matched in getNetType's switch alongside the TelephonyManager
     * constants; each belongs to exactly one generation group there.
     */
    private static final int CODE_16 = 16;
    private static final int CODE_17 = 17;
    private static final int CODE_18 = 18;
    private static final int CODE_19 = 19;
    private static final int CODE_20 = 20;

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        // With no application context there is nothing to query, so the method falls through to
        // false.
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 98));
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // A null active network means nothing is up, which also ends at false.
                if (activeNetworkInfo != null) {
                    // A network that is still connecting counts as connected here, so this can
                    // return true before traffic can flow.
                    return activeNetworkInfo.isConnectedOrConnecting();
                }
            } catch (Exception ignored) {
                // A failed service lookup or cast is logged and reported as not connected.
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 142));
            }
        }
        return false;
    }

    public static OneTrack.NetType getNetType(Context paramContext) {

        try {
            ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 57));
            NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
            // Only a fully connected network is classified; a null or merely connecting network
            // yields NOT_CONNECTED, which is stricter than isNetworkConnected.
            if ((localNetworkInfo != null) && (localNetworkInfo.isConnected())) {
                // Type 1 is reported as Wi-Fi and type 0 goes to the mobile subtype switch below.
                if (localNetworkInfo.getType() == 1) {
                    return OneTrack.NetType.WIFI;
                }

                if (localNetworkInfo.getType() == 0) {
                    // For example, subtype LTE or 18 gives MOBILE_4G, 20 gives MOBILE_5G, and any
                    // subtype not listed gives UNKNOWN.
                    switch (localNetworkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case CODE_16:
                            return OneTrack.NetType.MOBILE_2G;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case CODE_17:
                            return OneTrack.NetType.MOBILE_3G;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case CODE_18:
                        case CODE_19:
                            return OneTrack.NetType.MOBILE_4G;
                        case CODE_20:
                            return OneTrack.NetType.MOBILE_5G;
                        default:
                            return OneTrack.NetType.UNKNOWN;
                    }
                } else if (localNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    return OneTrack.NetType.ETHERNET;
                }
            } else {
                return OneTrack.NetType.NOT_CONNECTED;
            }
        } catch (Exception e) {
            // An exception is logged with its stack trace and also ends in UNKNOWN.
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 62), e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
