/*
 * Answers yes/no questions about the device from system settings, network interfaces and the
 * sticky battery broadcast; each check reads fresh and keeps no state.
 */
package com.android.envcheck;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

import app.analytics.report.SdkManager;

// Checks of the device environment: developer options, USB debugging, a VPN, USB charging
public class EnvCheckManager {
    public static boolean isDevModeOn(Context context) {
        // An absent setting reads as 0, so off; a null context is also off.
        return context != null && Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isUsbDebugOn(Context context) {
        return context != null && Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    // A VPN shows as an up tunnel (tun/ppp) interface
    public static boolean isVpnConnected() {
        try {
            // A null interface list makes Collections.list throw, which is caught below, so the
            // answer is false.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp() && (ni.getName().startsWith("tun") || ni.getName().startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            // no interfaces to read
        }
        return false;
    }

    public static boolean isUsbCharging() {
        Context context = SdkManager.getSdkManager().getApplication();
        if (context == null) {
            return false;
        }
        // A null receiver only fetches the last sticky battery broadcast and registers nothing.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Only USB power counts; AC, wireless or unplugged (-1 when the extra is missing) give
        // false.
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) == BatteryManager.BATTERY_PLUGGED_USB;
    }
}
