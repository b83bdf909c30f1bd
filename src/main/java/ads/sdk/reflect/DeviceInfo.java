/*
 * Static helpers that report device, display, package and locale data, caching the costlier
 * identifiers. Screen sides, device ID, hashed identifier and user agent are computed on first use
 * and kept in static fields. The device ID and identifier are also written to a PreferencesStore
 * that getPrefStore creates lazily, so later calls read the stored value before probing the system
 * again. getDeviceId gates on hasRequiredPermission before asking TelephonyManager, and
 * getCachedIdentifier hashes the MAC address from getWifiMacAddress. Several values are read
 * through ReflectiveStringCaller with a default, and country and language fall back to
 * Locale.getDefault.
 */
package ads.sdk.reflect;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FileProvider;

import app.common.util.AdLogger;
import app.common.util.Md5Util;
import app.common.util.PreferencesStore;
import app.common.util.SdkContext;
import app.common.util.StringUtils;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * 工具类，用于获取设备信息
 */
@SuppressLint({"MissingPermission", "HardwareIds", "WifiManagerPotentialLeak"})
public final class DeviceInfo {

    // MD5 of the Wi-Fi MAC address, filled by getCachedIdentifier; while empty, each call retries
    // the preference store and then the MAC lookup.
    public static volatile String cachedIdentifier;
    // Empty means not fetched yet; a failed fetch leaves it empty, so getUserAgent tries again on
    // the next call.
    public static String cachedUserAgent = "";
    // Volatile so the double-checked locking in getPrefStore never hands another thread a partly
    // built store.
    public static volatile PreferencesStore prefStore;
    // Zero means not measured; getMinScreenSide and getMaxScreenSide fill these once and then
    // return the cached value, even after rotation.
    public static volatile int minScreenSide;
    public static volatile int maxScreenSide;
    public static volatile String cachedDeviceId;

    // Returns an empty string instead of null when no default locale is available.
    public static String getLocaleString() {
        return Locale.getDefault() != null ? Locale.getDefault().toString() : "";
    }

    public static int getVersionCode(Context context) {
        return getVersionCodeOfPackage(context, context.getPackageName());
    }

    // Returns -1 when getPackageInfo finds nothing (it maps any lookup exception to null) and -2
    // when the package is installed but disabled, so callers can tell the two apart from a real
    // versionCode.
    public static int getVersionCodeOfPackage(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo(context, packageName, 0);
        if (packageInfo == null) {
            return -1;
        }
        return packageInfo.applicationInfo.enabled ? packageInfo.versionCode : -2;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // Taking the max makes the result orientation independent: a 1080x2340 display gives 2340
    // whether it is held portrait or landscape.
    public static int getMaxScreenSide(Context context) {
        if (DeviceInfo.maxScreenSide == 0) {
            // From KitKat on it measures the default display's real metrics through WindowManager;
            // older versions use the resource metrics instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 128))).getDefaultDisplay().getRealMetrics(displayMetrics);
                DeviceInfo.maxScreenSide = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
            } else {
                DeviceInfo.maxScreenSide = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
        }
        return DeviceInfo.maxScreenSide;
    }

    // Mirror of getMaxScreenSide using Math.min, so the same 1080x2340 display gives 1080 in
    // either orientation.
    public static int getMinScreenSide(Context context) {
        if (DeviceInfo.minScreenSide == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 250))).getDefaultDisplay().getRealMetrics(displayMetrics);
                DeviceInfo.minScreenSide = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
            } else {
                DeviceInfo.minScreenSide = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
        }
        return DeviceInfo.minScreenSide;
    }

    public static String getPackageName(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            return null;
        }
    }

    // Above Android P it returns false without checking anything, which makes getDeviceId stop
    // before TelephonyManager. On P it checks one permission only when a reflectively read string
    // equals an expected value; otherwise, and below P, it checks a second permission. A
    // checkPermission result of 0 is PERMISSION_GRANTED.
    public static boolean hasRequiredPermission(Context context) {
        boolean granted = false;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return false;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            String callStringMethod = ReflectiveStringCaller.callStringMethod(HexDecryptUtils.decrypt(new byte[]{}, 25));
            // The literal is the receiver of equals, so a null from callStringMethod just fails
            // the match and falls through to the general check.
            if (Base64DecryptUtils.decrypt(new byte[]{}, 121).equals(callStringMethod)) {
                int myPid = Process.myPid();
                int myUid = Process.myUid();
                if (context.checkPermission(Base64DecryptUtils.decrypt(new byte[]{}, 206), myPid, myUid) == 0) {
                    granted = true;
                }
                return granted;
            }
        }
        int myPid = Process.myPid();
        int myUid = Process.myUid();
        if (context.checkPermission(HexDecryptUtils.decrypt(new byte[]{}, 134), myPid, myUid) == 0) {
            granted = true;
        }
        return granted;
    }

    // Double-checked locking: the unsynchronized read keeps later calls lock-free, and the second
    // check inside the lock stops two threads from each creating a store.
    public static PreferencesStore getPrefStore() {
        if (prefStore == null) {
            synchronized (DeviceInfo.class) {
                if (prefStore == null) {
                    prefStore = new PreferencesStore(Base64DecryptUtils.decrypt(new byte[]{}, 239));
                }
            }
        }
        return prefStore;
    }

    // Looks in three places in order: the static cache, the preference store, then
    // TelephonyManager. A value from TelephonyManager is persisted only when it is non-empty. A
    // null context or missing permission returns null without caching, so the lookup runs again
    // next time.
    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(DeviceInfo.cachedDeviceId)) {
            PreferencesStore prefStore = getPrefStore();
            DeviceInfo.cachedDeviceId = prefStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 240), null);
            if (TextUtils.isEmpty(DeviceInfo.cachedDeviceId)) {
                try {
                    if (context == null || !hasRequiredPermission(context)) {
                        return null;
                    }
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 36));
                    if (telephonyManager != null) {
                        DeviceInfo.cachedDeviceId = telephonyManager.getDeviceId();
                    }
                    // Exceptions from the service lookup or getDeviceId are swallowed, leaving
                    // whatever was cached and returning it.
                    if (!TextUtils.isEmpty(DeviceInfo.cachedDeviceId)) {
                        prefStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 2), DeviceInfo.cachedDeviceId);
                    }
                } catch (Exception e) {
                }
            }
        }
        return DeviceInfo.cachedDeviceId;
    }

    // Returns the MD5 of the device ID, or null when no ID is available, so the raw ID is not
    // handed out here.
    public static String getEncodedDeviceId(Context context) {
        String deviceId = getDeviceId(context);
        return !TextUtils.isEmpty(deviceId) ? Md5Util.md5(deviceId) : null;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds half up for non-negative values, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28px.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        // Inverse of dpToPx with the same rounding: 28px at density 2.75 is 10.18 + 0.5, truncated
        // to 10dp.
        return (int) ((px / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int pxToSp(Context context, float px) {
        // Uses scaledDensity, which includes the user's font scale, so the result differs from
        // pxToDp when the font size is changed.
        return (int) ((px / context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public static String getOsRelease(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getOsIncremental() {
        // Substitutes a fixed string when INCREMENTAL is empty, so callers never get an empty
        // value from here.
        return TextUtils.isEmpty(Build.VERSION.INCREMENTAL) ? Base64DecryptUtils.decrypt(new byte[]{}, 52) : Build.VERSION.INCREMENTAL;
    }

    public static boolean isNightMode(Context context) {
        if (context == null) {
            return false;
        }
        // 48 is the night-mode mask (0x30) and 32 is UI_MODE_NIGHT_YES (0x20). The application
        // context is read, so an activity-level night override is not seen.
        return (context.getApplicationContext().getResources().getConfiguration().uiMode & 48) == 32;
    }

    public static Context toApplicationContext(Context context) {
        // A null input comes back as null, and a context without an application context is
        // returned unchanged.
        return context != null && context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo(context, packageName, 0);
        // Installed means getPackageInfo returned info that carries applicationInfo; any lookup
        // failure counts as not installed.
        return (packageInfo == null || packageInfo.applicationInfo == null) ? false : true;
    }

    // Any exception, including a missing package, becomes null, so null means either absent or
    // unreadable.
    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            return null;
        }
    }

    // Returns true only after startActivity succeeds; a package without a launchable activity or a
    // failed start gives false, and the failure is logged.
    public static boolean launchApp(Context context, String packageName) {
        try {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntentForPackage != null) {
                context.startActivity(launchIntentForPackage);
                return true;
            }
        } catch (Exception e) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 99), e);
        }
        return false;
    }

    public static String getVersionNameOfPackage(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo(context, packageName, 0);
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return null;
    }

    public static String getAppVersionName(Context context) {
        return getVersionNameOfPackage(context, context.getPackageName());
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // -1.0f is a failure sentinel, so callers that scale or divide by the density must check for
    // it.
    public static float getDensity(Context context) {
        try {
            return context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 185), e);
            return -1.0f;
        }
    }

    // Starts an install activity for the file at path. From Android N on, file URIs given to
    // another app are rejected, so a content URI is built through FileProvider with read
    // permission granted. The authority is the package name plus a suffix and must match a
    // provider declared for the app.
    public static void installApk(Context context, String path) {
        Intent intent;
        try {
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 57));
            intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 35));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // NEW_TASK lets the start succeed from a non-activity context; the read grant lets
                // the receiving app open the content URI.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + HexDecryptUtils.decrypt(
                            new byte[]{}, 153), new File(path)), HexDecryptUtils.decrypt(new byte[]{}, 95));
                } catch (Exception e) {
                    AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 176), HexDecryptUtils.decrypt(new byte[]{}, 121), e);
                    // If the content URI cannot be built, the method logs and returns without
                    // starting anything.
                    return;
                }
            } else {
                intent.setDataAndType(Uri.fromFile(new File(path)), HexDecryptUtils.decrypt(new byte[]{}, 39));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e2) {
            // Catches failures such as no activity handling the intent; they are logged as
            // warnings, not thrown.
            AdLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 220), HexDecryptUtils.decrypt(new byte[]{}, 136), e2);
        }
    }

    // Same cache order as getDeviceId: static field, preference store, then the MD5 of the Wi-Fi
    // MAC, persisted only when a MAC was found. The value is logged on every call, even when it is
    // still null.
    public static String getCachedIdentifier(Context context) {
        if (TextUtils.isEmpty(DeviceInfo.cachedIdentifier)) {
            DeviceInfo.cachedIdentifier = getPrefStore().getString(Base64DecryptUtils.decrypt(new byte[]{}, 4), null);
            if (TextUtils.isEmpty(DeviceInfo.cachedIdentifier)) {
                String wifiMacAddress = getWifiMacAddress(context);
                if (!TextUtils.isEmpty(wifiMacAddress)) {
                    DeviceInfo.cachedIdentifier = Md5Util.md5(wifiMacAddress);
                    getPrefStore().putString(Base64DecryptUtils.decrypt(new byte[]{}, 201), DeviceInfo.cachedIdentifier);
                }
            }
        }
        AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 70) + DeviceInfo.cachedIdentifier);
        return DeviceInfo.cachedIdentifier;
    }

    public static String getSystemPropertyOne() {
        return ReflectiveStringCaller.callStringMethodWithDefault(HexDecryptUtils.decrypt(new byte[]{}, 58), "");
    }

    public static String getSystemPropertyTwo() {
        return ReflectiveStringCaller.callStringMethodWithDefault(HexDecryptUtils.decrypt(new byte[]{}, 244), "");
    }

    public static String getSystemPropertyThree() {
        return ReflectiveStringCaller.callStringMethodWithDefault(Base64DecryptUtils.decrypt(new byte[]{}, 17), "");
    }

    // Unlike the other property readers, its fallback is a fixed string rather than an empty one.
    public static String getSystemPropertyOrDefault() {
        return ReflectiveStringCaller.callStringMethodWithDefault(Base64DecryptUtils.decrypt(new byte[]{}, 160),
                Base64DecryptUtils.decrypt(new byte[]{}, 63));
    }

    // Logs two messages, then returns one of two fixed strings: the first only when both
    // reflective reads return null, the second when at least one gives a value.
    public static String getPropertyState() {
        Object[] emptyArgs = {};
        AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 191), emptyArgs);
        Object[] emptyArgs2 = {};
        AdLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 0), emptyArgs2);
        if (ReflectiveStringCaller.callStringMethod(Base64DecryptUtils.decrypt(new byte[]{}, 86)) == null
                && ReflectiveStringCaller.callStringMethod(HexDecryptUtils.decrypt(new byte[]{}, 177)) == null) {
            return HexDecryptUtils.decrypt(new byte[]{}, 153);
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 251);
    }

    // Below Android M it asks WifiManager for the connection's MAC; from M on it reads the
    // hardware address of a named network interface instead. Any exception gives null.
    public static String getWifiMacAddress(Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return ((WifiManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 38))).getConnectionInfo().getMacAddress();
            }
            return getWlanMacAddress();
        } catch (Exception e) {
            return null;
        }
    }

    // Scans network interfaces for the one with the expected name and formats its hardware address
    // byte by byte. Returns null when there are no interfaces, no match, or the match has no
    // address.
    public static String getWlanMacAddress() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                return null;
            }
            String interfaceName = Base64DecryptUtils.decrypt(new byte[]{}, 157);
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                if (networkInterface != null && TextUtils.equals(interfaceName, networkInterface.getName())) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress != null && hardwareAddress.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : hardwareAddress) {
                            // Each byte is boxed with Byte.valueOf so String.format can apply the
                            // pattern; the pattern appends a separator after every byte, including
                            // the last one.
                            sb.append(String.format(HexDecryptUtils.decrypt(new byte[]{}, 93), Byte.valueOf(b)));
                        }
                        // drop the trailing separator
                        int length = sb.length();
                        if (length > 0) {
                            sb.deleteCharAt(length - 1);
                        }
                        return sb.toString();
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    // Takes the reflectively read country first. When that is empty on Android N or later, it
    // reflectively gets an object from a static method, reads its count, and when the count is
    // positive takes element 0 and reads a string from it. Locale.getDefault is the last fallback.
    public static String getCountryCode() {
        String country = ReflectiveStringCaller.callStringMethodWithDefault(Base64DecryptUtils.decrypt(new byte[]{}, 145), "");
        try {
            if (!TextUtils.isEmpty(country)) {
                return country;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 95));
                Object instance = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 100)).invoke(null);
                Object count = instance.getClass().getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 75)).invoke(instance);
                if (count instanceof Integer && ((Integer) count).intValue() > 0) {
                    Object element = instance.getClass().getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 65), int.class).invoke(instance, 0);
                    Object result = element.getClass().getMethod(HexDecryptUtils.decrypt(new byte[]{}, 192)).invoke(element);
                    if (result instanceof String) {
                        country = (String) result;
                    }
                }
            }
        } catch (Exception e) {
            // A reflection failure returns the current value straight away, often empty, and skips
            // the Locale fallback below.
            return country;
        }
        try {
            if (TextUtils.isEmpty(country)) {
                country = Locale.getDefault().getCountry();
            }
        } catch (Exception e) {
        }
        return country;
    }

    public static String getLanguage() {
        String language = ReflectiveStringCaller.callStringMethodWithDefault(HexDecryptUtils.decrypt(new byte[]{}, 152), "");
        // Falls back to the default locale's language when the reflective read is empty.
        return TextUtils.isEmpty(language) ? Locale.getDefault().getLanguage() : language;
    }

    // True only when a running process named exactly like the package has background importance,
    // so other processes of the app are ignored. A missing ActivityManager or an empty process
    // list gives false.
    public static boolean isAppInBackground(Application application) {
        ActivityManager activityManager = (ActivityManager) application.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 159));
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null || runningAppProcesses.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo != null) {
                String processName = runningAppProcessInfo.processName;
                // 400: importance of a background (cached) process
                if (!TextUtils.isEmpty(processName) && TextUtils.equals(processName, application.getPackageName())
                        && runningAppProcessInfo.importance == 400) {
                    return true;
                }
            }
        }
        return false;
    }

    // Hashes a Settings.Secure value with MD5 and returns an empty string if the read or the hash
    // throws.
    public static String getSecureSettingString(Context context) {
        try {
            return Md5Util.md5(Settings.Secure.getString(context.getContentResolver(), Base64DecryptUtils.decrypt(new byte[]{}, 151)));
        } catch (Exception e) {
            return "";
        }
    }

    // Returns the cached agent when non-empty, otherwise fetches it from the app context held by
    // SdkContext. Calls are not synchronized, so concurrent first calls may each fetch it and the
    // last write wins.
    public static String getUserAgent() {
        if (StringUtils.isNotEmpty(DeviceInfo.cachedUserAgent)) {
            return DeviceInfo.cachedUserAgent;
        }
        // WebView needs a Looper on the calling thread
        if (Looper.myLooper() == null) {
            // The prepared Looper stays attached to the calling thread after this method returns.
            Looper.prepare();
        }
        try {
            // From JELLY_BEAN_MR1 the static WebSettings call avoids building a WebView; older
            // versions create one only to read its settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                DeviceInfo.cachedUserAgent = WebSettings.getDefaultUserAgent(SdkContext.getAppContext());
            } else {
                DeviceInfo.cachedUserAgent = new WebView(SdkContext.getAppContext()).getSettings().getUserAgentString();
            }
        } catch (Exception e) {
        }
        return DeviceInfo.cachedUserAgent;
    }


    // The system build's flavour (user, userdebug, eng)
    public static String getRomFlavor() {
        return Build.TYPE;
    }
}
