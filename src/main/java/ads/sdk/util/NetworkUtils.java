/*
 * Classifies the current connection into a NetState and answers network questions from it.
 * getNetState feeds getNetworkType3, which yields -1, 0 or a telephony network type, into
 * toNetState. isNetAllowed, isWifi, checkNetState and getNetStateName build on that result.
 * Separate helpers take an operator code from the subscriber id and find the first non-loopback
 * IPv4 address, which can also be returned Base64-encoded.
 */
package ads.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.network.AdNetType;
import com.miui.zeus.mimo.sdk.utils.network.NetState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;

public final class NetworkUtils {

    /**
     * -1 maps to WIFI and 0 to NONE, and the listed codes map to 2G or 3G. Code 13 and any
     * unlisted value, including negatives other than -1, fall to MN4G, so a code of 20 reports
     * MN4G.
     */
    public static NetState toNetState(int i) {
        switch (i) {
            case -1:
                return NetState.WIFI;
            case 0:
                return NetState.NONE;
            default:
                switch (i) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        return NetState.MN2G;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        return NetState.MN3G;
                    case 13:
                    default:
                        return NetState.MN4G;
                }
        }
    }

    // Returns -1 for an unmetered (Wi-Fi) connection, the telephony network type otherwise, 0 if offline
    public static int getNetworkType3(Context context) {
        // On API 16 and later, an unmetered active network counts as the -1 case; before that,
        // only connection type 1 does. A missing network, one neither connected nor connecting, or
        // any exception gives 0.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 16));
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (!cm.isActiveNetworkMetered()) {
                        return -1;
                    }
                } else if (netInfo.getType() == 1) {
                    return -1;
                }
                return ((TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 41))).getNetworkType();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static String getOperatorCode(Context context) {
        try {
            // Keeps the first five characters of the subscriber id. An empty id, one shorter than
            // five characters, or any exception while reading it yields null.
            String subscriberId = ((TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 172))).getSubscriberId();
            if (!TextUtils.isEmpty(subscriberId) && subscriberId.length() >= 5) {
                return subscriberId.substring(0, 5);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetAllowed(Context context, int i) {
        NetState netState = getNetState(context);
        // NONE is always refused; every other state defers to the matching AdNetType check with
        // the caller's value i.
        if (netState == NetState.NONE) {
            return false;
        }
        if (netState == NetState.WIFI) {
            return AdNetType.isWifiAllowed(i);
        }
        if (netState == NetState.MN2G) {
            return AdNetType.is2GAllowed(i);
        }
        if (netState == NetState.MN3G) {
            return AdNetType.is3GAllowed(i);
        }
        if (netState == NetState.MN4G) {
            return AdNetType.is4GAllowed(i);
        }
        return false;
    }

    // Queries the network state and always reports true
    public static boolean checkNetState(Context context) {
        getNetState(context);
        return true;
    }

    public static NetState getNetState(Context context) {
        return toNetState(getNetworkType3(context));
    }

    public static String getLocalIpAddress() {
        try {
            // Interfaces and their addresses are walked in the order the platform lists them, and
            // the first non-loopback IPv4 address wins. No match returns null, and so does any
            // exception, such as a null interface list reaching Collections.list.
            Iterator<NetworkInterface> intfEnum = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (intfEnum.hasNext()) {
                Iterator<InetAddress> inetAddressEnumeration = Collections.list(intfEnum.next().getInetAddresses()).iterator();
                while (inetAddressEnumeration.hasNext()) {
                    InetAddress inetAddress = inetAddressEnumeration.next();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String getBase64LocalIp() {
        String str = getLocalIpAddress();
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String result = "";
        try {
            // Flag 2 is Base64.NO_WRAP, so no trailing newline is added. The bytes come from the
            // platform default charset, and "" is returned only if encoding throws.
            return Base64.encodeToString(str.getBytes(), 2);
        } catch (Exception e) {
            return result;
        }
    }

    public static boolean isWifi(Context context) {
        return NetState.WIFI.equals(getNetState(context));
    }

    public static String getNetStateName(Context context) {
        return getNetState(context).name();
    }
}
