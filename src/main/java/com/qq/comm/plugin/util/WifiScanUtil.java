/*
 * Builds a list of nearby Wi-Fi access points, strongest first and capped at perNum, only when
 * PermissionUtils allows. Each entry is the BSSID with a character stripped and uppercased, a
 * separator, then the signal level. The first call that finds results fills the volatile cache
 * under a class lock using a double check. Later calls return that cache without rescanning,
 * ignoring their perNum. getWifiInfo delegates to gdtadv.getobjresult with index 250.
 */
package com.qq.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.report.ReportManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import yaq.gdtadv;

public class WifiScanUtil {

    public static volatile List<String> scanResultsCache;

    public static String getWifiInfo(Context context) {
        return (String) gdtadv.getobjresult(250, 1, context);
    }

    public static List<String> getScanList(Context context, int perNum) {
        List<String> list = null;
        long begin;
        // Without permission, returns null and leaves the cache empty, so a later call that has
        // permission still scans.
        if (!PermissionUtils.hasCallingPermission(context)) {
            return list;
        } else if (scanResultsCache == null) {
            synchronized (WifiScanUtil.class) {
                if (scanResultsCache != null) {
                    list = scanResultsCache;
                    return list;
                }

                List<String> cache = new ArrayList<String>();
                try {
                    begin = System.currentTimeMillis();
                    List<ScanResult> scanResultList = ((WifiManager) context.getSystemService(
                            Base64DecryptUtils.decrypt(new byte[]{}, 214))).getScanResults();
                    long end = System.currentTimeMillis();
                    reportScanCost(((int) (end - begin)));

                    if (scanResultList == null || scanResultList.size() == 0) {
                        // A null or empty scan returns null without filling the cache, so the next
                        // call scans again.
                        return list;
                    }

                    // strongest signal first
                    Collections.sort(scanResultList, new ScanOptions());
                    // begin is reused as the entry counter. With perNum 3 and 10 results, the top
                    // 3 are kept; perNum 0 or negative never matches, so all are kept.
                    begin = 0;
                    for (ScanResult scanResult : scanResultList) {

                        Logger.log(scanResult.SSID + Base64DecryptUtils.decrypt(new byte[]{}, 96) + scanResult.
                                BSSID + Base64DecryptUtils.decrypt(new byte[]{}, 88) + scanResult.level, new Object[0]);
                        String bssid = scanResult.BSSID.replace(HexDecryptUtils.decrypt(new byte[]{-63}, 251), "").toUpperCase();
                        cache.add(bssid + HexDecryptUtils.decrypt(new byte[]{-97}, 227) + scanResult.level);

                        begin++;
                        int arrival = perNum;
                        if (begin == arrival) {
                            break;
                        }
                    }


                } catch (Exception e) {
                    // A failure mid-loop still caches the entries already added, so that partial
                    // list is returned from then on.
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 114) + e.getMessage(), new Object[0]);
                }

                // Copies the working list; callers then receive this shared cached list itself.
                scanResultsCache = new ArrayList<String>(cache);

            }
        }

        list = scanResultsCache;
        return list;
    }

    public static void reportScanCost(int diff) {
        if (diff > 100) {
            // Costs above 100 ms are bucketed. Up to 1000 ms, diff/100 is reported (450 gives 4);
            // above that, diff/1000 + 10 (3500 gives 13).
            ReportManager.report(9120001, null, (diff > 100 && diff <= 1000) ? diff / 100 : diff / 1000 + 10);
        }
    }

    public static class ScanOptions implements Comparator {

        public ScanOptions() {
        }

        @Override
        public int compare(Object first, Object second) {
            ScanResult scanResult1 = ((ScanResult) first);
            ScanResult scanResult2 = ((ScanResult) second);
            // Sorts by level, descending; signal levels are small ints, so the subtraction cannot
            // overflow.
            return scanResult2.level - scanResult1.level;
        }

    }
}
