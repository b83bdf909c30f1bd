/*
 * Static helpers for an ad plugin that turn a server response into per-position ad lists, drop ads
 * whose target app's install state conflicts with the ad's install filter, and work out when ads
 * expire. getPositionAds pulls out the ad array with a status pair, and filterAdsAndReport then
 * keeps or drops each ad, batching drop reports and sending per-ad events plus one event when
 * every ad was dropped. Expiry runs on elapsed realtime: getTimeBase picks the start,
 * getExpireTimeMillis adds a TTL in minutes, and logIfExpired checks against the same clock. A
 * process-wide cached permission check backs the target-SDK warning, and small predicates classify
 * ads by numeric type fields.
 */
package com.qq.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.plugin.apkmanager.status.ApkStateManager;
import com.qq.e.comm.plugin.base.AdPosition;
import com.qq.e.comm.plugin.base.ReportBatch;
import com.qq.e.comm.plugin.base.ReportListener;
import com.qq.e.comm.plugin.context.ConfigManager;
import com.qq.e.comm.plugin.count.AdCountManager;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.AdContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.tracking.ErrorReporter;
import com.qq.e.comm.plugin.tracking.Reporter;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdUtils {
    /**
     * Tri-state cache for hasRequiredPermission: null means not yet checked, after which it holds
     * the answer for the rest of the process. It is volatile so the double-checked locking there
     * sees a fully written value.
     */
    public static volatile Boolean hasPermissionCache;

    public static int getVersion() {
        return 1;
    }

    /**
     * Returns the elapsed-realtime point an ad's lifetime counts from, so the result can be
     * compared with SystemClock.elapsedRealtime() as logIfExpired does. A null item, an item that
     * is not time limited, or a timestamp in the future falls back to the current elapsed
     * realtime.
     */
    public static long getTimeBase(AdItem adItem) {
        long monotonic_time;
        if (adItem != null) {
            monotonic_time = adItem.getTimestamp();
            if (adItem.isTimeLimited() && monotonic_time <= System.currentTimeMillis()) {
                // Values of five years or more are wall-clock times; convert them to elapsed realtime
                if (monotonic_time >= 157680000000L) {
                    // Shifts a wall-clock stamp onto the elapsed clock by keeping its age: a stamp
                    // 5,000 ms old with elapsed realtime at 1,000,000 gives 995,000.
                    return (monotonic_time - System.currentTimeMillis()) + SystemClock.elapsedRealtime();
                }
                // A small stamp is taken as already on the elapsed clock and used only if it is
                // not ahead of it; otherwise the method falls through to now.
                if (monotonic_time <= SystemClock.elapsedRealtime()) {
                    return monotonic_time;
                }
            }
        }
        return SystemClock.elapsedRealtime();
    }

    /**
     * Result is (ads, (error code, detail code)); on success ads is non-empty and the pair is
     * (2000, 2000), otherwise ads is null. Each failure step also goes to ErrorReporter with
     * reportFlag passed through.
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> getPositionAds(JSONObject response, String posId, AdContext adContext, boolean reportFlag) {
        int code = response.optInt(HexDecryptUtils.decrypt(new byte[0], 158));
        // A non-zero top-level code is reported as is, but the returned pair is still (5004,
        // 2001).
        if (code != 0) {
            ErrorReporter.reportError(adContext, code, reportFlag);
            return new Pair(null, new Pair(Integer.valueOf(5004), Integer.valueOf(2001)));
        }
        JSONObject data = response.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 106));
        if (data == null) {
            ErrorReporter.reportError(adContext, 5004, reportFlag);
            return new Pair(null, new Pair(Integer.valueOf(5004), Integer.valueOf(2002)));
        }
        JSONObject posJson = data.optJSONObject(posId);
        if (posJson == null) {
            ErrorReporter.reportError(adContext, 5004, reportFlag);
            return new Pair(null, new Pair(Integer.valueOf(5004), Integer.valueOf(2003)));
        }
        // Unlike the top-level check, a non-zero position code is returned as the error code
        // itself, paired with detail 2004.
        code = posJson.optInt(HexDecryptUtils.decrypt(new byte[0], 93));
        if (code != 0) {
            ErrorReporter.reportError(adContext, code, reportFlag);
            return new Pair(null, new Pair(Integer.valueOf(code), Integer.valueOf(2004)));
        }
        JSONArray ads = posJson.optJSONArray(Base64DecryptUtils.decrypt(new byte[0], 2));
        if (ads != null && ads.length() > 0) {
            return new Pair(ads, new Pair(Integer.valueOf(2000), Integer.valueOf(2000)));
        }
        // A missing or empty ad array is reported as 5025 but returned as (5004, 2005).
        ErrorReporter.reportError(adContext, 5025, reportFlag);
        return new Pair(null, new Pair(Integer.valueOf(5004), Integer.valueOf(2005)));
    }

    /**
     * Same as filterAdsAndReport without per-index discard flags.
     */
    public static List<JSONObject> filterAds(JSONArray ads, ReportListener reportListener, String requestTag) {
        return filterAdsAndReport(ads, reportListener, requestTag, null);
    }

    /**
     * Drops ads whose app install state conflicts with the ad's install filter and reports them.
     * When given, discarded[i] is set to whether ad i was dropped.
     */
    public static List<JSONObject> filterAdsAndReport(JSONArray ads, ReportListener reportListener, String requestTag, boolean[] discarded) {
        JSONArray discardReports = new JSONArray();
        ArrayList arrayList = new ArrayList();
        if (ads != null) {
            // The flag array must line up index for index with the ads; on a mismatch nothing is
            // filtered or reported and an empty list comes back.
            if (discarded != null && ads.length() != discarded.length) {
                PluginLogger.log(HexDecryptUtils.decrypt(new byte[0], 184));
                return arrayList;
            }
            PluginLogger.log(Base64DecryptUtils.decrypt(new byte[0], 1) + ads.length(), new Object[0]);
            ReportBatch reportBatch = new ReportBatch();
            Context appContext = ConfigManager.getInstance().getAppContext();
            // Type-30 ads are checked for install state only when this config value is positive;
            // otherwise they are always kept.
            boolean checkType30 = ConfigManager.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[0], 172), 0) > 0;
            for (int i = 0; i < ads.length(); i++) {
                JSONObject adJson = ads.optJSONObject(i);
                boolean isApkAd = AdJsonParser.isApkAd(adJson);
                boolean type25 = isType25(adJson);
                boolean type1000 = isType1000Json(adJson);
                boolean type30 = isType30(adJson);
                // Only APK ads, type-25, type-1000 and (when enabled) type-30 ads carry a package
                // to check; every other ad is kept untouched.
                if (isApkAd || type25 || type1000 || (checkType30 && type30)) {
                    String packageName = null;
                    if (isApkAd) {
                        packageName = AdJsonParser.getPackageName(adJson);
                    } else if (type25) {
                        packageName = Base64DecryptUtils.decrypt(new byte[0], 54);
                    } else {
                        JSONObject appJson = adJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 75));
                        if (appJson != null) {
                            packageName = appJson.optString(Base64DecryptUtils.decrypt(new byte[0], 236));
                        }
                        // A type-1000 or type-30 ad with no package name cannot be checked, so it
                        // is kept rather than dropped.
                        if (TextUtils.isEmpty(packageName)) {
                            arrayList.add(adJson);
                            if (discarded != null) {
                                discarded[i] = false;
                            }
                            continue;
                        }
                    }
                    boolean isInstalled = ApkInstallChecker.isInstalled(appContext, packageName);
                    // Filter type 1 drops the ad when its app is installed and type 2 drops it
                    // when the app is missing; any other value keeps the ad. The batch reason
                    // codes 2 and 1 match what resolveInstallAction returns for the same cases.
                    int filterType = adJson.optInt(Base64DecryptUtils.decrypt(new byte[0], 110));
                    try {
                        boolean isDiscarded;
                        if (isInstalled && filterType == 1) {
                            reportBatch.add(adJson.optString(HexDecryptUtils.decrypt(new byte[0], 80)), 2);
                            isDiscarded = true;
                        } else if (!isInstalled && filterType == 2) {
                            reportBatch.add(adJson.optString(HexDecryptUtils.decrypt(new byte[]{48, 92}, 86)), 1);
                            isDiscarded = true;
                        } else {
                            arrayList.add(adJson);
                            isDiscarded = false;
                        }
                        if (discarded != null) {
                            discarded[i] = isDiscarded;
                        }
                        // reportListener is dereferenced here and again after the loop, so it must
                        // be non-null whenever ads is non-null.
                        if (isDiscarded) {
                            InstallTimeReporter.reportInstall(appContext, packageName, reportListener, requestTag);
                            ReportParams reportParams = new ReportParams();
                            reportParams.put(HexDecryptUtils.decrypt(new byte[0], 20), packageName);
                            reportParams.put(Base64DecryptUtils.decrypt(new byte[0], 48), System.currentTimeMillis() + "");
                            String installState = isInstalled ? Base64DecryptUtils.decrypt(new byte[0], 204) : HexDecryptUtils.decrypt(new byte[0], 42);
                            reportParams.put(HexDecryptUtils.decrypt(new byte[0], 77), installState);
                            reportParams.put(Base64DecryptUtils.decrypt(new byte[]{79, 86, 69, 106, 82, 105, 100, 68, 75, 107, 52, 61, 10}, 77), requestTag);
                            reportParams.put(HexDecryptUtils.decrypt(new byte[0], 7), Reporter.getReportKey(reportListener));
                            // Each dropped ad's params are collected so the all-dropped event
                            // below can carry the full list.
                            discardReports.put(reportParams);
                            AdContext adContext = new AdContext();
                            adContext.setPosId(reportListener.getPosId());
                            adContext.setPosition(reportListener.getPosition());
                            adContext.setAdId(adJson.optString(Base64DecryptUtils.decrypt(new byte[0], 16)));
                            adContext.setAdJson(adJson);
                            ReportManager.report(100202, adContext, Integer.valueOf(filterType), reportParams);
                            if (reportListener.getPosition() != null) {
                                // A second event keyed by the position value is sent only when the
                                // listener knows its position.
                                ReportManager.report(100212, adContext, Integer.valueOf(reportListener.getPosition().getValue()), reportParams);
                            }
                        }
                    } catch (Exception e) {
                        // A failure while filtering or reporting one ad is logged and the loop
                        // goes on to the next ad.
                        PluginLogger.log(Base64DecryptUtils.decrypt(new byte[0], 169) + e.getMessage(), new Object[0]);
                    }
                } else {
                    arrayList.add(adJson);
                    if (discarded != null) {
                        discarded[i] = false;
                    }
                }
            }
            int size = arrayList.size();
            // For splash, every kept ad after the first that lacks this field is added to the
            // batch with reason 3; the first ad is never checked.
            if (reportListener.getPosition() == AdPosition.SPLASH && size > 1) {
                for (int i = 1; i < size; i++) {
                    JSONObject keptJson = (JSONObject) arrayList.get(i);
                    if (TextUtils.isEmpty(keptJson.optString(HexDecryptUtils.decrypt(new byte[0], 189)))) {
                        reportBatch.add(keptJson.optString(Base64DecryptUtils.decrypt(new byte[0], 149)), 3);
                    }
                }
            }
            // Flushes the queued drop and splash reasons in one batch after all ads are handled.
            reportBatch.flush();
        }
        // Fires only when a non-empty input left nothing kept and the position is known; an early
        // return on a length mismatch never reaches this.
        if (!(ads == null || ads.length() <= 0 || arrayList.size() != 0) && reportListener.getPosition() != null) {
            ReportParams reportParams = new ReportParams();
            reportParams.put(Base64DecryptUtils.decrypt(new byte[0], 212), discardReports);
            ReportManager.reportEvent(100222, new AdContext().setPosId(reportListener.getPosId()), Integer.valueOf(reportListener.getPosition().getValue()), reportParams);
        }
        PluginLogger.log(Base64DecryptUtils.decrypt(new byte[0], 176) + arrayList.size(), new Object[0]);
        return arrayList;
    }

    /**
     * Single-ad form of the install filter without reporting: 0 keeps the ad, 2 means installed
     * under filter 1, 1 means missing under filter 2. Unlike filterAdsAndReport it never looks at
     * type-30 ads, and a type-1000 ad without a package returns 0 at once.
     */
    public static int resolveInstallAction(Context context, JSONObject adJson) {
        boolean isApkAd = AdJsonParser.isApkAd(adJson);
        boolean isType25 = isType25(adJson);
        boolean isType1000Json = isType1000Json(adJson);
        JSONObject appJson = adJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 73));
        String packageName = null;
        String appPackage = appJson != null ? appJson.optString(Base64DecryptUtils.decrypt(new byte[0], 239)) : null;
        boolean hasAppPackage = false;
        if (isType1000Json && !TextUtils.isEmpty(appPackage)) {
            hasAppPackage = true;
        }
        if (!(isApkAd || isType25 || hasAppPackage)) {
            return 0;
        }
        if (isApkAd) {
            packageName = AdJsonParser.getPackageName(adJson);
        } else if (isType25) {
            packageName = Base64DecryptUtils.decrypt(new byte[0], 191);
        } else if (hasAppPackage) {
            packageName = appPackage;
        }
        boolean isInstalled = ApkInstallChecker.isInstalled(context, packageName);
        int filterType = adJson.optInt(HexDecryptUtils.decrypt(new byte[0], 172));
        if (isInstalled && filterType == 1) {
            return 2;
        }
        return (isInstalled || filterType != 2) ? 0 : 1;
    }

    public static void checkTargetSdkWarning(Context context) {
        if (context != null) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            // Warns only when both the device and the app's target SDK are Android 11 (R) or later
            // and the permission is not requested; the warning is logged and sent as event
            // 1130005.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && targetSdkVersion >= Build.VERSION_CODES.R && !hasRequiredPermission(context)) {
                PluginLogger.log(Base64DecryptUtils.decrypt(new byte[0], 31), new Object[0]);
                ReportManager.report(1130005, null);
            }
        }
    }

    /**
     * The first call decides for the whole process whichever context it gets; later calls return
     * the cached value without touching the package manager. A null context returns false and does
     * not fill the cache.
     */
    public static boolean hasRequiredPermission(Context context) {
        if (context == null) {
            return false;
        }
        if (hasPermissionCache == null) {
            synchronized (AdUtils.class) {
                if (hasPermissionCache == null) {
                    // Set to false before the lookup so a failed package lookup or a missing
                    // permission both leave false cached.
                    hasPermissionCache = Boolean.FALSE;
                    String packageName = context.getPackageName();
                    try {
                        // Flag 4096 is PackageManager.GET_PERMISSIONS, needed for
                        // requestedPermissions to be filled in.
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 4096);
                        if (packageInfo.requestedPermissions != null) {
                            for (String permission : packageInfo.requestedPermissions) {
                                if (Base64DecryptUtils.decrypt(new byte[0], 41).equals(permission)) {
                                    hasPermissionCache = Boolean.TRUE;
                                    break;
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // the cached value stays false
                    }
                }
            }
        }
        return hasPermissionCache.booleanValue();
    }

    /**
     * Only APK-download items are checked, and only install state 1 from ApkStateManager counts as
     * true.
     */
    public static boolean isApkInstalledForAd(Context context, AdItem adItem) {
        if (!adItem.isApkDownload()) {
            return false;
        }
        String packageName = adItem.getApkInfo().getPackageName();
        if (ApkStateManager.getInstance().getInstallState(context, packageName) == 1) {
            return true;
        }
        return false;
    }

    public static void reportInstallFlag(JSONObject adJson, Context context) throws JSONException {
        // Stores one ad field in preferences only when the ad has a non-empty value for a separate
        // field, a context is given, and the config switch equals exactly 1.
        if (adJson != null && !TextUtils.isEmpty(adJson.optString(HexDecryptUtils.decrypt(new byte[0], 48))) && context != null && ConfigManager.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[0], 247), 0) == 1) {
            String value = adJson.optString(Base64DecryptUtils.decrypt(new byte[0], 215));
            String key = Base64DecryptUtils.decrypt(new byte[0], 78);
            PrefsHelper.putStringPref(key, value);
        }
    }

    /**
     * Expiry on the elapsed-realtime clock from getTimeBase. The item's own positive TTL wins;
     * otherwise a per-position config value is used, with 1560 minutes as the default.
     */
    public static long getExpireTimeMillis(AdItem adItem) {
        long timeBase = getTimeBase(adItem);
        // TTL in minutes
        int ttlMinutes = 1560;
        if (adItem.getTtl() > 0) {
            ttlMinutes = adItem.getTtl();
        } else {
            String configKey;
            switch (adItem.getPosition()) {
                case SPLASH:
                    configKey = Base64DecryptUtils.decrypt(new byte[0], 180);
                    break;
                case NATIVEUNIFIEDAD:
                case EXPRESS2:
                case NATIVEEXPRESSAD:
                    configKey = HexDecryptUtils.decrypt(new byte[0], 125);
                    break;
                case REWARDVIDEOAD:
                case REWARDVIDEOAD2:
                    configKey = Base64DecryptUtils.decrypt(new byte[0], 94);
                    break;
                case UNIFIED_BANNER:
                case Banner2:
                    configKey = HexDecryptUtils.decrypt(new byte[0], 63);
                    break;
                case UNIFIED_INTERSTITIAL:
                case INTERSTITIAL3:
                    configKey = Base64DecryptUtils.decrypt(new byte[0], 181);
                    break;
                case UNIFIED_INTERSTITIAL_FULLSCREEN:
                case INTERSTITIAL3_FULL:
                    configKey = Base64DecryptUtils.decrypt(new byte[0], 198);
                    break;
                default:
                    configKey = "";
                    break;
            }
            // Config values from 1 to 10000 are minutes; larger values are passed as a string key
            // to AdCountManager, which also falls back to 1560; zero or negative keeps 1560.
            int configTtl = ConfigManager.getInstance().getConfig().getIntByKey(adItem.getConfigKey(), configKey, 1560);
            if (configTtl > 0 && configTtl <= 10000) {
                ttlMinutes = configTtl;
            } else if (configTtl > 10000) {
                ttlMinutes = AdCountManager.getInstance().getCount(adItem.getCategory(), String.valueOf(configTtl), 1560);
            }
        }
        // The long cast keeps the multiply from overflowing int. With a TTL of 30 minutes and a
        // base of 1,000,000 the result is 30 × 60 × 1000 + 1,000,000 = 2,800,000; the default 1560
        // minutes adds 93,600,000 ms.
        return ((((long) ttlMinutes) * 60) * 1000) + timeBase;
    }

    public static String getAppKey(Context context) {
        // Returns null when there is no context or the config switch is not exactly 1, and an
        // empty string when the preference is unset.
        return context != null && ConfigManager.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[0], 55), 0) == 1
                ? PrefsHelper.getStringPref(Base64DecryptUtils.decrypt(new byte[0], 74), "") : null;
    }

    /**
     * Each JSON predicate here is null-safe and compares one integer field, which optInt reads as
     * 0 when it is absent, against a fixed value.
     */
    public static boolean isType25(JSONObject adJson) {
        return adJson != null && adJson.optInt(HexDecryptUtils.decrypt(new byte[0], 219)) == 25;
    }

    public static boolean isType3(int adType) {
        return adType == 3;
    }

    public static boolean isType3Ad(AdItem adItem) {
        return adItem == null ? false : isType3(adItem.getAdType());
    }

    public static boolean isType30(JSONObject adJson) {
        return adJson != null && adJson.optInt(HexDecryptUtils.decrypt(new byte[0], 163)) == 30;
    }

    public static boolean isType46(int sourceType) {
        return sourceType == 46;
    }

    public static boolean isType46Ad(AdItem adItem) {
        return adItem == null ? false : isType46(adItem.getSourceType());
    }

    public static boolean isType1000Json(JSONObject adJson) {
        return adJson != null && adJson.optInt(HexDecryptUtils.decrypt(new byte[0], 228)) == 1000;
    }

    /**
     * True for an item whose source type is 46 or whose ad type is 3; a null item is false.
     */
    public static boolean isTypeSpecialAd(AdItem adItem) {
        return adItem != null && (isType46Ad(adItem) || isType3Ad(adItem));
    }

    @Deprecated
    public static boolean isType3Json(JSONObject adJson) {
        return adJson == null ? false : isType3(adJson.optInt(HexDecryptUtils.decrypt(new byte[0], 61)));
    }

    @Deprecated
    public static boolean isType46Json(JSONObject adJson) {
        return adJson == null ? false : isType46(adJson.optInt(Base64DecryptUtils.decrypt(new byte[0], 131)));
    }

    @Deprecated
    public static boolean isAnyTypeJson(JSONObject adJson) {
        return isType46Json(adJson) || isType3Json(adJson);
    }

    /**
     * Returns true only for a positive expiry that the elapsed clock has passed; zero or negative
     * means no expiry.
     */
    public static boolean logIfExpired(long expireTime) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long overdue = elapsedRealtime - expireTime;
        if (elapsedRealtime <= expireTime || expireTime <= 0) {
            return false;
        }
        // Splits the overdue time into hours, minutes and seconds: 3,725,000 ms gives 1 hour, 62 %
        // 60 = 2 minutes and 3725 % 60 = 5 seconds.
        GDTLogger.e(String.format(Base64DecryptUtils.decrypt(new byte[0], 11), new Object[]{Long.valueOf(elapsedRealtime), Long.valueOf(expireTime), Long.valueOf(overdue / 3600000), Long.valueOf((overdue / 60000) % 60), Long.valueOf((overdue / 1000) % 60)}));
        return true;
    }
}
