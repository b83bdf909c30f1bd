/*
 * Walks every network interface's addresses and keeps the first non-loopback IPv4 and IPv6
 * address, in the order the system lists them.
 */
package com.qq.comm.plugin.util;

import android.util.Pair;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

// The device's own addresses: first IPv4, then IPv6; null when it has none.
public class ClientInfo {
    public static Pair<String, String> getInfoPair() {
        String v4 = null;
        String v6 = null;
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a.isLoopbackAddress()) {
                        continue;
                    }
                    if (a instanceof Inet4Address) {
                        v4 = v4 == null ? a.getHostAddress() : v4;
                    } else {
                        v6 = v6 == null ? a.getHostAddress() : v6;
                    }
                }
            }
        } catch (Exception e) {
            // Any error, such as a null interface list, drops what was found and gives null.
            return null;
        }
        // A pair can still hold null on one side: an IPv6-only device gives (null, v6).
        return v4 == null && v6 == null ? null : new Pair<>(v4, v6);
    }
}
