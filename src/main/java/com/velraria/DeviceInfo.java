package com.velraria;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.android.envcheck.EnvCheckManager;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.channel2.ChannelResolver;
import app.sdk.core.base.report.EventReporter;
import app.ui2.AnimationHelper;
import app.util.AssetUnpacker;
import app.util.Base64Codec;
import app.sdk.core.base.util.CipherUtils;
import app.util.MetaValueUtils;
import app.sdk.core.base.util.HardwareIds;
import app.sdk.core.base.util.LocationInfo;
import app.common.util.AdLogger;
import app.common.util.Md5Util;
import app.util.KeyValueStore;
import app.sdk.core.base.util.StorageHelper;
import app.util.StringConstants;
import app.util.ThreadUtils;
import app.sdk.core.base.util.ValueParser;
import app.config.remote.LaunchConfig;
import app.device.identity.DeviceIdHelper;
import app.device.identity.PluginLoader;
import app.analytics.report.SdkManager;
import app.sdk.core.main.mode.RunModeHolder;
import app.config.store2.ConfigStore;
import app.strings.StringDecoder;

import java.io.File;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @apiNote 设备信息获取类
 */
public final class DeviceInfo {

    private static boolean delayedCheckStarted;
    private static boolean activityShown;
    private static boolean shouldReadDeviceId = true;
    private static boolean shouldReadChannel = true;
    public static final int NETWORK_TYPE_ETHERNET = 3;
    private static boolean shouldReadSubscriberId = true;
    private static String cachedSsid = "";
    public static final int NETWORK_TYPE_BLUETOOTH = 4;
    private static boolean shouldReadSsid = true;
    public static final int NETWORK_TYPE_NONE = 0;
    public static final int NETWORK_TYPE_MOBILE = 1;
    private static String cachedTelephonyId = "";
    private static JSONObject cachedJson;
    private static boolean isPollScheduled;
    private static int cachedPlatformFlag = -1;
    public static final int STATUS_CHARGING_OTHER = 5;
    public static final int NETWORK_TYPE_WIFI = 2;
    private static Context appContext;
    private static String cachedOperatorName = "";
    private static final HashMap<String, String> brandPackageMap = new HashMap<>();
    private static String vpnStatusKey;
    private static String devModeKey;
    private static String usbChargingKey;
    private static String usbDebugKey;
    private static String installedAppsKey;
    private static String installerKey;
    public static final String primaryPrefKey;
    public static final String secondaryPrefKey;
    public static final String tertiaryPrefKey;
    public static final String quaternaryPrefKey;

    static {
        brandPackageMap.put(HexDecryptUtils.decrypt(new byte[]{}, 87),
                Base64DecryptUtils.decrypt(new byte[]{}, 118));
        brandPackageMap.put(HexDecryptUtils.decrypt(new byte[]{}, 46),
                HexDecryptUtils.decrypt(new byte[]{}, 227));
        brandPackageMap.put(HexDecryptUtils.decrypt(new byte[]{}, 246),
                HexDecryptUtils.decrypt(new byte[]{}, 90));
        brandPackageMap.put(HexDecryptUtils.decrypt(new byte[]{}, 235),
                HexDecryptUtils.decrypt(new byte[]{}, 174));
        brandPackageMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 59),
                HexDecryptUtils.decrypt(new byte[]{}, 175));
        brandPackageMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 199),
                HexDecryptUtils.decrypt(new byte[]{}, 206));
        brandPackageMap.put(HexDecryptUtils.decrypt(new byte[]{}, 252),
                HexDecryptUtils.decrypt(new byte[]{}, 121));
        brandPackageMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 199),
                Base64DecryptUtils.decrypt(new byte[]{}, 197));
        brandPackageMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 108),
                HexDecryptUtils.decrypt(new byte[]{}, 162));
        brandPackageMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 19),
                Base64DecryptUtils.decrypt(new byte[]{}, 221));
        brandPackageMap.put(HexDecryptUtils.decrypt(new byte[]{}, 73),
                Base64DecryptUtils.decrypt(new byte[]{}, 138));
        brandPackageMap.put(HexDecryptUtils.decrypt(new byte[]{}, 88),
                Base64DecryptUtils.decrypt(new byte[]{}, 203));
        vpnStatusKey = Base64DecryptUtils.decrypt(new byte[]{}, 74);
        devModeKey = HexDecryptUtils.decrypt(new byte[]{}, 249);
        usbChargingKey = Base64DecryptUtils.decrypt(new byte[]{}, 77);
        usbDebugKey = HexDecryptUtils.decrypt(new byte[]{}, 250);
        installedAppsKey = HexDecryptUtils.decrypt(new byte[]{}, 124);
        installerKey = HexDecryptUtils.decrypt(new byte[]{}, 24);
        primaryPrefKey = Base64DecryptUtils.decrypt(new byte[]{}, 72);
        secondaryPrefKey = HexDecryptUtils.decrypt(new byte[]{}, 235);
        tertiaryPrefKey = HexDecryptUtils.decrypt(new byte[]{}, 78);
        quaternaryPrefKey = HexDecryptUtils.decrypt(new byte[]{}, 124);
    }

    private DeviceInfo() {
    }

    public static String getDeviceKey() {
        return MetaValueUtils.getValueOrDefault(appContext);
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static int checkWirelessInterfaceUp() {
        try {
            final Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                final NetworkInterface networkInterface = networkInterfaces.nextElement();
                if (networkInterface == null) {
                    return 0;
                }
                if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0
                        && (networkInterface.getName().equals(Base64DecryptUtils.decrypt(new byte[]{}, 130))
                        || networkInterface.getName().equals(HexDecryptUtils.decrypt(new byte[]{}, 61)))) {
                    return 1;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return 0;
    }

    public static String getOrCreateUuid() {
        final byte[] loadBytes = ConfigStore.loadBytes(20);
        if (loadBytes != null && loadBytes.length > 0) {
            return new String(loadBytes);
        }
        final String string = UUID.randomUUID().toString();
        ConfigStore.saveBytes(20, string.getBytes());
        return string;
    }

    public static void saveSdkToken(final String s) {
        if (!TextUtils.isEmpty(s)) {
            KeyValueStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 93), s);
        }
    }

    public static String getDeviceTag() {
        return MetaValueUtils.getAltValueOrDefault(appContext);
    }

    public static int getStubValue() {
        return 0;
    }

    public static void saveFlagValue(final int n) {
        KeyValueStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 71), n);
    }

    public static String getHashedDeviceId() {
        int n = ConfigStore.loadInt(12);
        if (n == 0) {
            String s = getCachedDeviceId();
            if (s.length() == 0) {
                s = getStoredDeviceId();
                if (s.length() == 0) {
                    s = getOrCreateUuid();
                }
            }
            n = (int) hashBytesToLong((getChannelId() + s).getBytes());
            ConfigStore.saveInt(12, n);
        }
        return "" + n;
    }

    public static String getPrimaryDeviceId() {
        final String telephonyDeviceId = getTelephonyDeviceId();
        if (TextUtils.isEmpty(cachedOperatorName)) {
            return telephonyDeviceId;
        }
        return cachedOperatorName;
    }

    public static String getStoredToken() {
        return KeyValueStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 147), "");
    }

    public static void saveSessionId(final String s) {
        KeyValueStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 34), s);
    }

    public static String getInstallerPackageName2() {
        final String string = KeyValueStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 109));
        if (!TextUtils.equals(string, HexDecryptUtils.decrypt(new byte[]{}, 123))) {
            return string;
        }
        String s = HexDecryptUtils.decrypt(new byte[]{}, 223);
        try {
            s = appContext.getPackageManager().getInstallerPackageName(appContext.getPackageName());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (s == null) {
            s = Base64DecryptUtils.decrypt(new byte[]{}, 111);
        }
        KeyValueStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 111), s);
        try {
            final HashMap<String, String> hashMap = new HashMap<>();
            final String event = HexDecryptUtils.decrypt(new byte[]{}, 114);
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 206), s);
            EventReporter.INSTANCE.report(SdkManager.getSdkManager().getApplication(), event, hashMap);
        } catch (Throwable ignored) {
        }
        return s;
    }

    public static int getStoredIntValue() {
        return KeyValueStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 140), 0);
    }

    // The app id the report server gave (ReportCache.saveConfig)
    public static String getAppId() {
        return KeyValueStore.getString(StringConstants.KEY_APP_ID, "");
    }

    public static String getChannelId() {
        if (!SdkManager.getSdkManager().isPrivacyAccepted()) {
            return "";
        }
        String s = KeyValueStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 124));
        if (TextUtils.equals(s, Base64DecryptUtils.decrypt(new byte[]{}, 179)) && shouldReadChannel) {
            shouldReadChannel = false;
            s = HardwareIds.getChannel();
            KeyValueStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 191), s);
        }
        return s;
    }

    public static boolean openMarketLink(final Activity activity, final String str) {
        try {
            final String telephonyDeviceId = getTelephonyDeviceId();
            final String brand = Build.BRAND;
            final ArrayList<String> brandPackages = getBrandPackages(new String[]{telephonyDeviceId}, brand);
            final String string = HexDecryptUtils.decrypt(new byte[]{}, 135) + str;
            final Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 34));
            intent.setData(Uri.parse(string));
            final PackageManager packageManager = appContext.getPackageManager();
            for (final String pkg : brandPackages) {
                try {
                    if (TextUtils.isEmpty(pkg)) {
                        continue;
                    }
                    intent.setPackage(pkg);
                    if (packageManager.queryIntentActivities(intent, 32).size() <= 0) {
                        intent.setPackage("");
                        continue;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    return false;
                }
                break;
            }
            activity.startActivity(intent);
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    public static boolean isSimReady() {
        if (!SdkManager.getSdkManager().isPrivacyAccepted()) {
            return false;
        }
        return ((TelephonyManager) appContext.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 237))).getSimState() == 5;
    }

    public static boolean tryLaunchBrandApp(final String s) {
        try {
            final Iterator<String> iterator = getBrandPackages(new String[]{getTelephonyDeviceId()}, Build.BRAND).iterator();
            while (iterator.hasNext()) {
                final String pkg = iterator.next();
                if (TextUtils.isEmpty(pkg)) {
                    continue;
                }
                try {
                    final String string = HexDecryptUtils.decrypt(new byte[]{}, 37) + s;
                    final Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 88));
                    intent.setPackage(pkg);
                    intent.setData(Uri.parse(string));
                    if (appContext.getPackageManager().queryIntentActivities(intent, 32).size() > 0) {
                        final Context context = appContext;
                        if (context instanceof Activity) {
                            context.startActivity(intent);
                            return true;
                        }
                        AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 187));
                        return false;
                    }
                } catch (Throwable t) {
                    final String tag = Base64DecryptUtils.decrypt(new byte[]{}, 171);
                    AdLogger.printDebug(tag, HexDecryptUtils.decrypt(new byte[]{}, 227) + t.toString());
                }
            }
            return false;
        } catch (Throwable t) {
            final String message = Base64DecryptUtils.decrypt(new byte[]{}, 153) + t.toString();
            AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 227), message);
            return false;
        }
    }

    public static String getStoredDeviceInfo() {
        return KeyValueStore.getString(StringConstants.STORED_INFO_KEY, "");
    }

    public static String getOrSaveDeviceKey() {
        String s = KeyValueStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 120), "");
        if (TextUtils.isEmpty(s)) {
            s = getTelephonyDeviceId();
            KeyValueStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 19), s);
        }
        return s;
    }

    public static String getCompositeDeviceId() {
        if (!SdkManager.getSdkManager().isPrivacyAccepted()) {
            return "";
        }
        final byte[] loadBytes = ConfigStore.loadBytes(22);
        if (loadBytes != null && loadBytes.length > 0) {
            return new String(loadBytes);
        }
        String deviceId = getCachedDeviceId();
        final String channelId = getChannelId();
        if (deviceId.length() == 0) {
            deviceId = getStoredDeviceId();
            if (deviceId == null || deviceId.length() == 0) {
                deviceId = getOrCreateFallbackId();
                if (deviceId == null || deviceId.length() == 0) {
                    deviceId = getOrCreateUuid();
                }
            }
        }
        final String md5Hex = Md5Util.md5(deviceId + channelId);
        ConfigStore.saveBytes(22, md5Hex.getBytes());
        return md5Hex;
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String getFallbackHashedId() {
        int n = ConfigStore.loadInt(23);
        if (n == 0) {
            String s = getCachedDeviceId();
            if (s.length() == 0) {
                s = getStoredDeviceId();
                if (s.length() == 0) {
                    return "";
                }
            }
            n = (int) hashBytesToLong((getChannelId() + s).getBytes());
            ConfigStore.saveInt(23, n);
        }
        return "" + n;
    }

    public static String getStoredSerial() {
        return KeyValueStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 249), "");
    }

    public static String buildDeviceInfoJson() {
        final JSONObject jsonObject = new JSONObject();
        final String string = HexDecryptUtils.decrypt(new byte[]{}, 155);
        try {
            jsonObject.put(string, getVpnStatus());
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 75), getDevModeStatus());
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 85), getUsbChargingStatus());
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 217), getUsbDebugStatus());
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 185), getInstalledAppsFlag());
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 138), getInstallerValue());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static int getUnsetCode() {
        if (appContext != null) {
            return KeyValueStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 134), -1);
        }
        return -1;
    }

    public static int checkEnvironmentRisk() {
        if (getStoredIntValue() == 0 && getStoredState() == 1 && !LaunchConfig.getInstance().isShowHelp()) {
            if (getAdbEnabled() <= 0 && !isUsbPowered()) {
                final String lowerCase = getWifiSsid().toLowerCase();
                if (!lowerCase.contains(StringConstants.SECOND_STRING) && !lowerCase.contains(StringConstants.FIRST_STRING)) {
                    return 1;
                }
            }
            return 0;
        }
        return 1;
    }

    public static void saveStoredCode(final int n) {
        KeyValueStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 145), n);
    }

    public static String getOrCreateFallbackId() {
        if (!SdkManager.getSdkManager().isPrivacyAccepted()) {
            return "";
        }
        final byte[] loadBytes = ConfigStore.loadBytes(24);
        if (loadBytes != null && loadBytes.length > 0) {
            final String s = new String(loadBytes);
            if (isBlankAfterStripping(s)) {
                return "";
            }
            return s;
        }
        String fallbackId = HardwareIds.getFallbackId(appContext);
        if (TextUtils.isEmpty(fallbackId) || isBlankAfterStripping(fallbackId)) {
            fallbackId = getOrCreateUuid();
        }
        ConfigStore.saveBytes(24, fallbackId.getBytes());
        return fallbackId;
    }

    public static String getStoredDeviceId() {
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 114));
        if (!SdkManager.getSdkManager().isPrivacyAccepted()) {
            return "";
        }
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 150));
        final String string = KeyValueStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 165), "");
        if (TextUtils.isEmpty(string) && SdkManager.getSdkManager().getActivity() != null) {
            collectRemoteConfig(SdkManager.getSdkManager().getActivity());
        }
        if (isBlankAfterStripping(string)) {
            return "";
        }
        return string;
    }

    public static String getJsonValue(final String s) {
        final JSONObject json = cachedJson;
        if (json != null && json.has(s)) {
            try {
                return cachedJson.getString(s);
            } catch (JSONException ex) {
                ex.printStackTrace();
                return "";
            }
        }
        return "";
    }

    public static String getTelephonyDeviceId() {
        if (!TextUtils.isEmpty(cachedTelephonyId)) {
            return cachedTelephonyId;
        }
        String channel;
        if (appContext != null) {
            channel = ChannelResolver.shared().resolveCsjChannel(appContext);
            final String message = HexDecryptUtils.decrypt(new byte[]{}, 66) + channel;
            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 153), message);
            if (TextUtils.isEmpty(channel)) {
                channel = getDeviceFallbackIdValue();
            } else {
                cachedOperatorName = ChannelResolver.shared().getCachedChannel(appContext);
                final String operatorMessage = Base64DecryptUtils.decrypt(new byte[]{}, 2) + cachedOperatorName;
                AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 64), operatorMessage);
            }
            final String channelMessage = HexDecryptUtils.decrypt(new byte[]{}, 185) + channel;
            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 242), channelMessage);
            if (TextUtils.isEmpty(channel)) {
                channel = HexDecryptUtils.decrypt(new byte[]{}, 48);
            }
            if (channel.length() > 30) {
                channel = HexDecryptUtils.decrypt(new byte[]{}, 210);
            }
        } else {
            channel = "";
        }
        final String message = HexDecryptUtils.decrypt(new byte[]{}, 87) + channel;
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 154), message);
        cachedTelephonyId = channel;
        return channel;
    }

    public static String getMapValueOrEmpty(final Map<String, String> map, final String s) {
        String s2 = "";
        if (map != null && map.containsKey(s)) {
            final String s3 = map.get(s);
            if (s3 != null) {
                s2 = s3;
            }
        }
        return s2;
    }

    public static String getDeviceCode() {
        return MetaValueUtils.getValue(appContext);
    }

    public static String getWifiSsid() {
        if (!SdkManager.getSdkManager().isPrivacyAccepted()) {
            return "";
        }
        if (shouldReadSsid) {
            shouldReadSsid = false;
            String ssid = "";
            readSsid:
            {
                String extraInfo = "";
                WifiManager wifiManager = null;
                WifiInfo connectionInfo = null;
                boolean lookupConfigured = false;
                try {
                    final int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt > Build.VERSION_CODES.O && sdkInt < Build.VERSION_CODES.P) {
                        if (sdkInt == Build.VERSION_CODES.O_MR1) {
                            final ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getApplicationContext()
                                    .getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 164));
                            if (connectivityManager != null) {
                                final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                                if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getExtraInfo() != null) {
                                    extraInfo = activeNetworkInfo.getExtraInfo();
                                }
                            }
                        }
                    } else {
                        wifiManager = (WifiManager) appContext.getApplicationContext()
                                .getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 249));
                        if (wifiManager != null && wifiManager.isWifiEnabled()) {
                            connectionInfo = wifiManager.getConnectionInfo();
                            if (connectionInfo != null) {
                                extraInfo = connectionInfo.getSSID();
                                lookupConfigured = sdkInt >= 19;
                            }
                        }
                    }
                } catch (Exception ex) {
                    break readSsid;
                }
                // the SSID may be hidden; look it up among the configured networks
                try {
                    if (lookupConfigured && (TextUtils.isEmpty(extraInfo)
                            || extraInfo.contains(Base64DecryptUtils.decrypt(new byte[]{}, 117)))) {
                        final int networkId = connectionInfo.getNetworkId();
                        final List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                        if (configuredNetworks != null) {
                            for (final WifiConfiguration wifiConfiguration : configuredNetworks) {
                                if (wifiConfiguration.networkId == networkId) {
                                    extraInfo = wifiConfiguration.SSID;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ssid = extraInfo;
                    break readSsid;
                }
                try {
                    if (!TextUtils.isEmpty(extraInfo)) {
                        if (extraInfo.contains(Base64DecryptUtils.decrypt(new byte[]{}, 180))) {
                            break readSsid;
                        }
                        if (extraInfo.contains(Base64DecryptUtils.decrypt(new byte[]{}, 84))) {
                            ssid = extraInfo.replace(Base64DecryptUtils.decrypt(new byte[]{}, 169), "");
                            break readSsid;
                        }
                    }
                } catch (Exception ignored) {
                }
                ssid = extraInfo;
            }
            cachedSsid = ssid;
        }
        return cachedSsid;
    }

    public static void startDelayedCheck() {
        if (!delayedCheckStarted) {
            delayedCheckStarted = true;
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(10000L);
                        if (TextUtils.isEmpty(KeyValueStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 91), ""))) {
                            SdkManager.getSdkManager().recordLaunch(1);
                        }
                    } catch (InterruptedException t) {
                        t.printStackTrace();
                    }
                }
            }.start();
        }
    }

    public static void initialize(final Context context) {
        KeyValueStore.init(context);
        StorageHelper.init(context);
        DeviceInfo.appContext = context;
        ConfigStore.init(context);
        LocationInfo.getInstance().requestLocation();
        fetchRemoteInfoAsync();
        final String string = KeyValueStore.getMMKV().getString(HexDecryptUtils.decrypt(new byte[]{}, 201), "");
        try {
            cachedJson = string.length() > 0 ? new JSONObject(string) : new JSONObject();
        } catch (Throwable ignored) {
        }
    }

    // The channel the app was installed from, as the pay reports give it
    public static String getCs() {
        return getChannelId();
    }

    // The network type (NETWORK_TYPE_*) as text
    public static String getNetType() {
        return String.valueOf(getNetworkType());
    }

    public static int getNetworkType() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 31));
        final NetworkInfo activeNetworkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            final int type = activeNetworkInfo.getType();
            if (type == 1) {
                return NETWORK_TYPE_WIFI;
            }
            if (type == 9) {
                return NETWORK_TYPE_ETHERNET;
            }
            if (type == 7) {
                return NETWORK_TYPE_BLUETOOTH;
            }
            final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(0);
            if (networkInfo != null && NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                return NETWORK_TYPE_MOBILE;
            }
        }
        return NETWORK_TYPE_NONE;
    }

    public static int getOperatorType() {
        if (!SdkManager.getSdkManager().isPrivacyAccepted()) {
            return 0;
        }
        if (appContext == null) {
            return 0;
        }
        if (!isSimReady()) {
            return -1;
        }
        int n = 0;
        final String networkOperator = ((TelephonyManager) appContext.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 196))).getNetworkOperator();
        if (!TextUtils.isEmpty(networkOperator)) {
            if (!HexDecryptUtils.decrypt(new byte[]{}, 30).equals(networkOperator)
                    && !HexDecryptUtils.decrypt(new byte[]{}, 229).equals(networkOperator)
                    && !HexDecryptUtils.decrypt(new byte[]{}, 39).equals(networkOperator)) {
                if (!HexDecryptUtils.decrypt(new byte[]{}, 49).equals(networkOperator)
                        && !Base64DecryptUtils.decrypt(new byte[]{}, 112).equals(networkOperator)
                        && !HexDecryptUtils.decrypt(new byte[]{}, 127).equals(networkOperator)
                        && !Base64DecryptUtils.decrypt(new byte[]{}, 76).equals(networkOperator)) {
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 214).equals(networkOperator)
                            || Base64DecryptUtils.decrypt(new byte[]{}, 190).equals(networkOperator)
                            || HexDecryptUtils.decrypt(new byte[]{}, 169).equals(networkOperator)) {
                        n = 3;
                    }
                } else {
                    n = 1;
                }
            } else {
                n = 2;
            }
        } else {
            n = -1;
        }
        return n;
    }

    public static String getSdkVersionName() {
        return DeviceIdHelper.getInstance().getDeviceId();
    }

    public static int getAdbEnabled() {
        final Context context = appContext;
        if (context != null) {
            return Settings.Secure.getInt(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 109), 0);
        }
        return 0;
    }

    public static String getStoredAccountId() {
        return KeyValueStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 231), "");
    }

    public static void saveJsonValue(final String s, final String jsonString) {
        try {
            cachedJson.put(s, jsonString);
            KeyValueStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[]{}, 251), cachedJson.toString());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public static String getStoredOaid() {
        return KeyValueStore.getString(StringConstants.STORED_ID_KEY, "");
    }

    public static String getExtendedDeviceId() {
        return HardwareIds.getExtendedId(appContext);
    }

    public static String readCachedValue(final String s, final String key) {
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(key)) {
            final String hash = Md5Util.md5(getDeviceCode() + s);
            final String content = AssetUnpacker.readContent(appContext, StringConstants.CACHE_PATH_PREFIX + hash);
            return !TextUtils.isEmpty(content) ? ValueParser.parse(content, key) : content;
        }
        return "";
    }

    public static String getDefaultLabel() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 158);
    }

    public static String formatTimestamp(final long n, final String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(n));
    }

    public static int getMusicVolume() {
        final AudioManager audioManager = (AudioManager) appContext.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 60));
        if (audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }

    public static String getLocationString() {
        String s = "";
        final ArrayList<String> list = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 136)) != 0) {
            list.add(HexDecryptUtils.decrypt(new byte[]{}, 123));
        }
        if (ContextCompat.checkSelfPermission(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 59)) != 0) {
            list.add(HexDecryptUtils.decrypt(new byte[]{}, 210));
        }
        if (list.size() == 0) {
            final LocationManager locationManager = (LocationManager) appContext.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 137));
            Location location = null;
            final Iterator<String> iterator = locationManager.getProviders(true).iterator();
            while (iterator.hasNext()) {
                final Location lastKnownLocation = locationManager.getLastKnownLocation(iterator.next());
                if (lastKnownLocation != null && (location == null || lastKnownLocation.getAccuracy() < location.getAccuracy())) {
                    location = lastKnownLocation;
                }
            }
            if (location != null) {
                s = location.getLongitude() + Base64DecryptUtils.decrypt(new byte[]{}, 150) + location.getLatitude();
                final String message = Base64DecryptUtils.decrypt(new byte[]{}, 149) + s;
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 22), message);
            }
        }
        return s;
    }

    public static String getBlankValue() {
        return "";
    }

    public static boolean openAppFromMap(final Activity activity, final Map<String, String> map) {
        for (final Map.Entry<String, String> entry : map.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue()) && checkPackageInstalled(appContext, entry.getKey())) {
                final String string = HexDecryptUtils.decrypt(new byte[]{}, 180) + entry.getValue();
                final Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 194));
                intent.setPackage(entry.getKey());
                intent.setData(Uri.parse(string));
                activity.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    public static String encryptWithKeys(final String s, final String s2) {
        try {
            return CipherUtils.encrypt(SdkManager.getSdkManager().getContextForUi(), SdkManager.getSdkManager().isSuspiciousEnv(), s, s2);
        } catch (Exception ex) {
            return "";
        }
    }

    public static String getSensorInfo() {
        final List<Sensor> sensorList = ((SensorManager) appContext.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 226))).getSensorList(-1);
        final StringBuilder sb = new StringBuilder();
        int n = 1;
        for (final Sensor sensor : sensorList) {
            sb.append(n + HexDecryptUtils.decrypt(new byte[]{}, 158));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 234) + sensor.getId() + HexDecryptUtils.decrypt(new byte[]{}, 1));
            }
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 80) + sensor.getType() + Base64DecryptUtils.decrypt(new byte[]{}, 87));
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 129) + sensor.getName() + HexDecryptUtils.decrypt(new byte[]{}, 220));
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 243) + sensor.getVersion() + HexDecryptUtils.decrypt(new byte[]{}, 42));
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 7) + sensor.getVendor() + Base64DecryptUtils.decrypt(new byte[]{}, 217));
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 207) + sensor.getMaximumRange() + Base64DecryptUtils.decrypt(new byte[]{}, 17));
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 225) + sensor.getMinDelay() + HexDecryptUtils.decrypt(new byte[]{}, 184));
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 252) + sensor.getPower() + Base64DecryptUtils.decrypt(new byte[]{}, 205));
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 125) + sensor.getResolution() + HexDecryptUtils.decrypt(new byte[]{}, 152));
            ++n;
        }
        return sb.toString();
    }

    public static String getStoragePath() {
        if (!isExternalStorageMounted(appContext)) {
            return getFilesDirPath();
        }
        final File externalFilesDir = appContext.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            return externalFilesDir.getAbsolutePath();
        }
        return getFilesDirPath();
    }

    public static int getPlatformFlag() {
        if (cachedPlatformFlag != -1) {
            return cachedPlatformFlag;
        }
        final String prop = LaunchConfig.getInstance().getProp(HexDecryptUtils.decrypt(new byte[]{}, 116));
        if (!TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 255), prop)) {
            if (!TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 7), prop)) {
                final Application application = SdkManager.getSdkManager().getApplication();
                if (AssetUnpacker.assetExists(HexDecryptUtils.decrypt(new byte[]{}, 23), application)) {
                    cachedPlatformFlag = 1;
                } else {
                    cachedPlatformFlag = 0;
                }
            } else {
                cachedPlatformFlag = 0;
            }
        } else {
            cachedPlatformFlag = 1;
        }
        return cachedPlatformFlag;
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static String getStoredIdentifier() {
        return KeyValueStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 113), "");
    }

    public static long getBootTimeMillis() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static String getStoredIdIfNotVpn() {
        if (isVpnActive()) {
            return "";
        }
        return KeyValueStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 79), "");
    }

    public static String getFilesDirPath() {
        return appContext.getFilesDir().getAbsolutePath();
    }

    public static String getDevModeStatus() {
        return KeyValueStore.getString(devModeKey, "" + EnvCheckManager.isDevModeOn(SdkManager.getSdkManager().getContextForUi()));
    }

    public static String getUsbDebugStatus() {
        return KeyValueStore.getString(usbDebugKey, "" + EnvCheckManager.isUsbDebugOn(SdkManager.getSdkManager().getContextForUi()));
    }

    public static void saveDeviceSecret(final String s) {
        KeyValueStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 133), s);
    }

    private static int parseHexDigit(final char c) {
        int n;
        if (c >= 'a') {
            n = c - 97 + 10;
        } else if (c >= 'A') {
            n = c - 65 + 10;
        } else {
            n = c - 48;
        }
        return n & 0xF;
    }

    public static boolean openAppMarket(final Activity activity) {
        if (activity == null) {
            return false;
        }
        boolean opened = false;
        try {
            final String packageName = activity.getPackageName();
            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 128) + packageName);
            final String telephonyDeviceId = getTelephonyDeviceId();
            final String brand = Build.BRAND;
            final Iterator<String> iterator = getBrandPackages(new String[]{telephonyDeviceId}, brand).iterator();
            while (!opened && iterator.hasNext()) {
                final String pkg = iterator.next();
                AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 243) + pkg);
                if (TextUtils.isEmpty(pkg)) {
                    continue;
                }
                try {
                    final String string = Base64DecryptUtils.decrypt(new byte[]{}, 175) + packageName;
                    final Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 19));
                    intent.setPackage(pkg);
                    intent.setData(Uri.parse(string));
                    final PackageManager packageManager = activity.getPackageManager();
                    AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 115),
                            Base64DecryptUtils.decrypt(new byte[]{113, 99, 113, 43, 49, 54, 72, 73, 118, 77, 85, 113, 108, 103, 119, 61, 10}, 200) + activity);
                    if (packageManager.queryIntentActivities(intent, 32).size() > 0 && !(activity instanceof Activity)) {
                        AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{69, 51, 119, 79, 97, 48, 89, 114, 83, 105, 82, 70, 73, 107, 99, 49, 10}, 112),
                                HexDecryptUtils.decrypt(new byte[]{}, 34));
                        AnimationHelper.showToast(activity, Base64DecryptUtils.decrypt(new byte[]{}, 206));
                    } else {
                        activity.startActivity(intent);
                        opened = true;
                    }
                    AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{113, 77, 101, 49, 48, 80, 50, 81, 56, 90, 47, 43, 109, 102, 121, 79, 10}, 203),
                            HexDecryptUtils.decrypt(new byte[]{}, 228));
                } catch (Exception ex) {
                    AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 203) + ex.toString());
                    AnimationHelper.showToast(activity, HexDecryptUtils.decrypt(new byte[]{}, 102));
                    opened = false;
                }
            }
            return opened;
        } catch (Exception ex) {
            try {
                AnimationHelper.showToast(activity, Base64DecryptUtils.decrypt(new byte[]{}, 236));
                AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 113) + ex.toString());
            } catch (Throwable t) {
                return opened;
            }
            return false;
        } catch (Throwable t) {
            return opened;
        }
    }

    public static String[] getStoredTagList() {
        if (!SdkManager.getSdkManager().isPrivacyAccepted()) {
            return null;
        }
        final byte[] loadBytes = ConfigStore.loadBytes(25);
        if (loadBytes != null && loadBytes.length > 0) {
            return new String(loadBytes).split(Base64DecryptUtils.decrypt(new byte[]{}, 113));
        }
        return null;
    }

    public static void saveVpnStatus(final String s) {
        KeyValueStore.putString(vpnStatusKey, s);
    }

    private static void fetchRemoteInfoAsync() {
        if (TextUtils.isEmpty(KeyValueStore.getMMKV().getString(HexDecryptUtils.decrypt(new byte[]{}, 146), ""))) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        final Class<?> providerClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 112));
                        final String factoryName = Base64DecryptUtils.decrypt(new byte[]{}, 88);
                        final Object info = providerClass.getDeclaredMethod(factoryName, Context.class).invoke(providerClass, getAppContext());
                        if (info == null) {
                            return;
                        }
                        final Class<?> infoClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 60));
                        final String getterName = Base64DecryptUtils.decrypt(new byte[]{}, 154);
                        final String value = (String) infoClass.getDeclaredMethod(getterName).invoke(info);
                        KeyValueStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[]{}, 136), value);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }.start();
        }
    }

    private static ArrayList<String> getBrandPackages(final String[] array, final String s) {
        final ArrayList<String> list = new ArrayList<>();
        String fallback = "";
        if (array != null && array.length > 0) {
            for (final String item : array) {
                final String key = item.toLowerCase();
                final String pkg;
                if (key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 136))) {
                    pkg = brandPackageMap.get(HexDecryptUtils.decrypt(new byte[]{}, 39));
                    list.add(brandPackageMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 123)));
                } else if (key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 11))) {
                    pkg = brandPackageMap.get(HexDecryptUtils.decrypt(new byte[]{}, 91));
                } else if (key.contains(HexDecryptUtils.decrypt(new byte[]{}, 34))) {
                    pkg = brandPackageMap.get(HexDecryptUtils.decrypt(new byte[]{}, 212));
                } else if (key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 238))) {
                    pkg = brandPackageMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 126));
                } else if (key.contains(HexDecryptUtils.decrypt(new byte[]{}, 132))) {
                    pkg = brandPackageMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 202));
                } else if (key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 251))) {
                    pkg = brandPackageMap.get(HexDecryptUtils.decrypt(new byte[]{}, 153));
                } else if (key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 122))) {
                    pkg = brandPackageMap.get(HexDecryptUtils.decrypt(new byte[]{}, 246));
                } else if (key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 198))) {
                    pkg = brandPackageMap.get(HexDecryptUtils.decrypt(new byte[]{}, 215));
                } else if (key.contains(HexDecryptUtils.decrypt(new byte[]{}, 208))) {
                    pkg = brandPackageMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 131));
                } else if (key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 143))) {
                    pkg = brandPackageMap.get(HexDecryptUtils.decrypt(new byte[]{}, 175));
                } else if (key.contains(HexDecryptUtils.decrypt(new byte[]{}, 131))) {
                    pkg = brandPackageMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 34));
                } else {
                    continue;
                }
                list.add(pkg);
            }
        }
        // fall back to the device brand when no channel matched
        if (list.size() <= 0 && !TextUtils.isEmpty(s)) {
            final String lowerCase = s.toLowerCase();
            if (lowerCase.contains(Base64DecryptUtils.decrypt(new byte[]{}, 158))) {
                fallback = brandPackageMap.get(HexDecryptUtils.decrypt(new byte[]{}, 219));
                list.add(brandPackageMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 251)));
            } else if (lowerCase.contains(Base64DecryptUtils.decrypt(new byte[]{}, 253))) {
                fallback = brandPackageMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 204));
            } else if (lowerCase.contains(HexDecryptUtils.decrypt(new byte[]{}, 81))) {
                fallback = brandPackageMap.get(HexDecryptUtils.decrypt(new byte[]{}, 237));
            } else if (lowerCase.contains(HexDecryptUtils.decrypt(new byte[]{}, 83))) {
                fallback = brandPackageMap.get(HexDecryptUtils.decrypt(new byte[]{}, 166));
            } else if (lowerCase.contains(HexDecryptUtils.decrypt(new byte[]{}, 53))) {
                fallback = brandPackageMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 4));
            } else if (lowerCase.contains(HexDecryptUtils.decrypt(new byte[]{}, 237))) {
                fallback = brandPackageMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 202));
            } else if (lowerCase.contains(HexDecryptUtils.decrypt(new byte[]{}, 93))) {
                fallback = brandPackageMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 250));
            } else if (lowerCase.contains(HexDecryptUtils.decrypt(new byte[]{}, 64))) {
                fallback = brandPackageMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 91));
            } else if (lowerCase.contains(HexDecryptUtils.decrypt(new byte[]{}, 103))) {
                fallback = brandPackageMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 218));
            } else if (lowerCase.contains(Base64DecryptUtils.decrypt(new byte[]{}, 25))) {
                fallback = brandPackageMap.get(HexDecryptUtils.decrypt(new byte[]{}, 203));
            } else if (lowerCase.contains(Base64DecryptUtils.decrypt(new byte[]{}, 166))) {
                fallback = brandPackageMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 171));
            }
            list.add(fallback);
        }
        return list;
    }

    public static String getVersionCode() {
        String string = "";
        try {
            string = "" + appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return string;
    }

    public static boolean openUri(final String s) {
        final String action = HexDecryptUtils.decrypt(new byte[]{}, 210);
        try {
            final Uri data = Uri.parse(s);
            final Intent intent = new Intent(action, data);
            appContext.startActivity(intent);
            return true;
        } catch (Exception ex) {
            final String message = HexDecryptUtils.decrypt(new byte[]{}, 48) + ex.toString();
            AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 58), message);
            return false;
        }
    }

    public static String getVpnStatus() {
        return KeyValueStore.getString(vpnStatusKey, "" + EnvCheckManager.isVpnConnected());
    }

    public static int getSystemFlag() {
        return app.util.DeviceInfo.getFlag(appContext);
    }

    private static List<String> parseAppList(final Context context) {
        final String listName = LaunchConfig.getInstance().getProp(HexDecryptUtils.decrypt(new byte[]{}, 237));
        final String listSuffix = LaunchConfig.getInstance().getProp(Base64DecryptUtils.decrypt(new byte[]{}, 10));
        final String nameMessage = HexDecryptUtils.decrypt(new byte[]{}, 82) + listName;
        AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 68), nameMessage);
        String content = AssetUnpacker.readContent(context, listName + Base64DecryptUtils.decrypt(new byte[]{}, 76) + listSuffix);
        if (!TextUtils.isEmpty(listName) && !listName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 41))) {
            final String rawMessage = Base64DecryptUtils.decrypt(new byte[]{}, 29) + content;
            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 5), rawMessage);
            // the content is Base64-encoded twice
            content = new String(Base64Codec.decode(new String(Base64Codec.decode(content.toString()))));
            final String decodedMessage = HexDecryptUtils.decrypt(new byte[]{}, 156) + content;
            AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 1), decodedMessage);
        }
        final String contentMessage = Base64DecryptUtils.decrypt(new byte[]{}, 211) + content;
        AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 119), contentMessage);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        final List<String> list = new ArrayList<>();
        boolean parsed;
        try {
            try {
                final JSONArray jsonArray = new JSONArray(content);
                for (int i = 0; i < jsonArray.length(); i++) {
                    final String item = jsonArray.getString(i);
                    AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 28) + item);
                    list.add(item);
                }
                parsed = true;
            } catch (JSONException ex) {
                final String tag = HexDecryptUtils.decrypt(new byte[]{}, 23);
                AdLogger.printDebug(tag, Base64DecryptUtils.decrypt(new byte[]{}, 184) + ex.toString());
                parsed = false;
            }
        } catch (Throwable t) {
            final String message = Base64DecryptUtils.decrypt(new byte[]{}, 104) + list.size();
            AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 205), message);
            throw t;
        }
        final String message;
        final String tag;
        if (parsed) {
            message = Base64DecryptUtils.decrypt(new byte[]{}, 184) + list.size();
            tag = Base64DecryptUtils.decrypt(new byte[]{}, 182);
        } else {
            message = Base64DecryptUtils.decrypt(new byte[]{}, 145) + list.size();
            tag = HexDecryptUtils.decrypt(new byte[]{}, 12);
        }
        AdLogger.printDebug(tag, message);
        return list;
    }

    public static void saveKeyValue(final String s) {
        KeyValueStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 0), s);
    }

    private static boolean isPreinstalledAppPresent() {
        return isPackageInstalled(Base64DecryptUtils.decrypt(new byte[]{}, 200));
    }

    public static void saveUsbDebugValue(final String s) {
        KeyValueStore.putString(usbDebugKey, s);
    }

    public static String getDeviceSignature() {
        return MetaValueUtils.getValue(appContext);
    }

    private static boolean isBlankAfterStripping(final String s) {
        return TextUtils.isEmpty(s.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 199), "")
                .replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 94), "")
                .replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 208), ""));
    }

    private static String getDeviceFallbackIdValue() {
        final Context context = appContext;
        String s;
        if (context != null) {
            s = app.util.DeviceInfo.getMetaData(context, Base64DecryptUtils.decrypt(new byte[]{}, 102));
            if (TextUtils.isEmpty(s)) {
                s = app.util.DeviceInfo.getMetaData(appContext, StringDecoder.decrypt(HexDecryptUtils.decrypt(new byte[]{}, 216)));
            }
            cachedOperatorName = app.util.DeviceInfo.getMetaData(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 218));
            if (!TextUtils.isEmpty(s) && s.length() > 30) {
                return Base64DecryptUtils.decrypt(new byte[]{}, 199);
            }
        } else {
            s = "";
        }
        return s;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static byte[] hexToBytes(final String s) {
        final int n = s.length() / 2;
        final byte[] array = new byte[n];
        int n2 = 0;
        int n3 = 0;
        while (n2 < n) {
            final int n4 = n3 + 1;
            final char char1 = s.charAt(n3);
            final char char2 = s.charAt(n4);
            array[n2] = (byte) (parseHexDigit(char1) << 4 | parseHexDigit(char2));
            ++n2;
            n3 = n4 + 1;
        }
        return array;
    }

    public static boolean isSuspiciousDevice() {
        final String telephonyDeviceId = getTelephonyDeviceId();
        boolean result = true;
        boolean matched = false;
        if (!TextUtils.isEmpty(telephonyDeviceId) && (telephonyDeviceId.contains(Base64DecryptUtils.decrypt(new byte[]{}, 241))
                || telephonyDeviceId.contains(HexDecryptUtils.decrypt(new byte[]{}, 58))
                || telephonyDeviceId.contains(HexDecryptUtils.decrypt(new byte[]{}, 239))
                || telephonyDeviceId.contains(HexDecryptUtils.decrypt(new byte[]{}, 249)))) {
            final int mode = RunModeHolder.getInstance().getMode();
            final String installer = getInstallerPackageName2();
            final String message = HexDecryptUtils.decrypt(new byte[]{}, 59) + installer;
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 179), message);
            if (mode != 1) {
                if (!TextUtils.isEmpty(installer)) {
                    final List<String> list = parseAppList(appContext);
                    if (list != null && list.size() > 0) {
                        for (final String item : list) {
                            if (installer.contains(item)) {
                                matched = true;
                            }
                        }
                        return matched;
                    }
                }
                result = false;
            }
        }
        return result;
    }

    public static void saveInstallerValue(final String s) {
        KeyValueStore.putString(installerKey, s);
    }

    public static String getInstallerValue() {
        return KeyValueStore.getString(installerKey, "" + getInstallerPackageName2());
    }

    public static void saveSystemSetting(final String s) {
        KeyValueStore.putString(devModeKey, s);
    }

    public static String getUsbChargingStatus() {
        return KeyValueStore.getString(usbChargingKey, "" + EnvCheckManager.isUsbCharging());
    }

    public static String bytesToHex(final byte[] array) {
        if (array == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder(array.length * 2);
        for (final byte b : array) {
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 217).charAt((b & 0xF0) >> 4));
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 189).charAt(b & 0xF));
        }
        return sb.toString();
    }

    public static void saveInstalledAppsValue(final String s) {
        KeyValueStore.putString(installedAppsKey, s);
    }

    public static void collectRemoteConfig(final Context context) {
        if (!SdkManager.getSdkManager().isReportEnabled()) {
            return;
        }
        final String message = HexDecryptUtils.decrypt(new byte[]{}, 37) + KeyValueStore.getMMKV().getString(Base64DecryptUtils.decrypt(new byte[]{}, 103), "");
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 96), message);
        if (!activityShown && TextUtils.isEmpty(KeyValueStore.getMMKV().getString(HexDecryptUtils.decrypt(new byte[]{}, 61), ""))) {
            new PluginLoader().start(context, new PluginLoader.ResultCallback() {
                @Override
                public void onResult(final String s) {
                    if (!TextUtils.isEmpty(s)) {
                        final String resultMessage = HexDecryptUtils.decrypt(new byte[]{}, 45) + s;
                        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 42), resultMessage);
                        KeyValueStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[]{}, 208), s);
                    }
                    DeviceIdHelper.getInstance().refreshId(s);
                }
            });
        }
        if (context instanceof Activity) {
            activityShown = true;
        }
    }

    public static long hashBytesToLong(final byte[] array) {
        long n = 0L;
        for (int length = array.length, i = 0; i < length; ++i) {
            n = (n << 4) + (array[i] & 0xFF);
            final long high = ~0xfffffffL & n;
            if (high != 0L) {
                n = n ^ high >> 24 ^ high;
            }
        }
        return n;
    }

    public static String getInstalledAppsFlag() {
        return KeyValueStore.getString(installedAppsKey, "" + isPreinstalledAppPresent());
    }

    public static void saveDeviceLabel(final String s) {
        KeyValueStore.putString(usbChargingKey, s);
    }

    public static String getSystemProperty(String s) {
        final String methodName = HexDecryptUtils.decrypt(new byte[]{}, 219);
        try {
            final Method declaredMethod = Build.class.getDeclaredMethod(methodName, String.class);
            declaredMethod.setAccessible(true);
            s = declaredMethod.invoke(null, Base64DecryptUtils.decrypt(new byte[]{}, 202)).toString();
        } catch (Exception ignored) {
        }
        return s;
    }

    public static int detectHookFramework() {
        try {
            if (Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 182)) != null) {
                return 1;
            }
        } catch (Throwable ignored) {
        }
        final Class<?> propertiesClass;
        try {
            propertiesClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 14));
        } catch (Exception ex) {
            return 0;
        }
        final String methodName = HexDecryptUtils.decrypt(new byte[]{}, 126);
        final Method method;
        try {
            method = propertiesClass.getMethod(methodName);
        } catch (Exception ex) {
            return 0;
        }
        final String expected = HexDecryptUtils.decrypt(new byte[]{}, 108);
        try {
            if (expected.equals(method.invoke(propertiesClass))) {
                return 1;
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static String getSerialNumber() {
        final String[] keys = {};
        String serial = "";
        for (int i = 0; i < 3; i++) {
            final String key = keys[i];
            if (!TextUtils.isEmpty(serial)) {
                final Class<?> propertiesClass;
                try {
                    propertiesClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 120));
                } catch (Exception ex) {
                    continue;
                }
                final String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 42);
                try {
                    serial = (String) propertiesClass.getMethod(methodName, String.class).invoke(null, key);
                } catch (Exception ignored) {
                }
            }
        }
        return TextUtils.isEmpty(serial) ? Build.SERIAL : serial;
    }

    public static String getHashedUuid() {
        return "" + hashBytesToLong(getOrCreateUuid().getBytes());
    }

    public static void copyToClipboard(final String text) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final ClipboardManager clipboardManager = (ClipboardManager) getAppContext()
                        .getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 11));
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(Base64DecryptUtils.decrypt(new byte[]{}, 177), text));
                }
            }
        });
    }

    public static boolean isVpnActive() {
        final String primaryDeviceId = getPrimaryDeviceId();
        return !TextUtils.equals(primaryDeviceId, getTelephonyDeviceId()) && primaryDeviceId.contains(HexDecryptUtils.decrypt(new byte[]{}, 174));
    }

    public static String getPackageName() {
        return appContext.getPackageName();
    }

    public static String getOrSaveOperatorId() {
        String s = KeyValueStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 233), "");
        if (TextUtils.isEmpty(s)) {
            s = getDeviceCode();
            KeyValueStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 51), s);
        }
        return s;
    }

    public static String getHardwareName() {
        return Build.HARDWARE;
    }

    public static String getAppLabel() {
        final Context context = appContext;
        if (context != null) {
            try {
                return context.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).applicationInfo
                        .loadLabel(appContext.getPackageManager()).toString();
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        return "";
    }

    public static String getCachedDeviceId() {
        if (!SdkManager.getSdkManager().isPrivacyAccepted()) {
            return "";
        }
        final byte[] loadBytes = ConfigStore.loadBytes(19);
        if (loadBytes != null && loadBytes.length > 0) {
            return new String(loadBytes);
        }
        String s = "";
        if (shouldReadDeviceId) {
            shouldReadDeviceId = false;
            final String deviceId = HardwareIds.getDeviceId(appContext);
            if (deviceId != null) {
                s = deviceId;
            }
            ConfigStore.saveBytes(19, s.getBytes());
        }
        return s;
    }

    public static boolean isExternalStorageMounted(final Context context) {
        return Environment.getExternalStorageState().equals(Base64DecryptUtils.decrypt(new byte[]{}, 219));
    }

    public static String getStoredSimInfo() {
        String s = KeyValueStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 141), "");
        if (!SdkManager.getSdkManager().isSdkInitialized()) {
            return s;
        }
        if (TextUtils.isEmpty(s)) {
            if (TextUtils.isEmpty(app.util.DeviceInfo.getMetaData(SdkManager.getSdkManager().getContextForUi(), HexDecryptUtils.decrypt(new byte[]{}, 2)))) {
                SdkManager.getSdkManager().recordLaunch(0);
            }
            if (!LaunchConfig.getInstance().hasNotice()) {
                s = Base64DecryptUtils.decrypt(new byte[]{}, 169);
            }
        }
        return s;
    }

    public static int getChargingPlugType() {
        final IntentFilter filter = new IntentFilter(Base64DecryptUtils.decrypt(new byte[]{}, 118));
        final Intent registerReceiver = appContext.registerReceiver(null, filter);
        if (registerReceiver != null) {
            final int intExtra = registerReceiver.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 212), -1);
            if (intExtra == 2 || intExtra == 5) {
                return registerReceiver.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 152), -1);
            }
        }
        return -1;
    }

    public static String getDeviceIdChain() {
        if (!SdkManager.getSdkManager().isPrivacyAccepted()) {
            return "";
        }
        String cachedDeviceId = getCachedDeviceId();
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = getStoredDeviceId();
            if (TextUtils.isEmpty(cachedDeviceId)) {
                cachedDeviceId = getOrCreateUuid();
            }
        }
        return cachedDeviceId;
    }

    public static String getStoredIdSafely() {
        if (isVpnActive()) {
            return "";
        }
        return KeyValueStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 238), "");
    }

    public static String getStoredRegion() {
        return KeyValueStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 248), "");
    }

    public static String getSecondaryDeviceId() {
        if (!SdkManager.getSdkManager().isPrivacyAccepted()) {
            return "";
        }
        final byte[] loadBytes = ConfigStore.loadBytes(21);
        if (loadBytes != null && loadBytes.length > 0) {
            return new String(loadBytes);
        }
        String s = "";
        if (shouldReadSubscriberId) {
            shouldReadSubscriberId = false;
            final String subscriberId = HardwareIds.getSubscriberId(appContext);
            if (subscriberId != null) {
                s = subscriberId;
            }
            ConfigStore.saveBytes(21, s.getBytes());
        }
        return s;
    }

    public static int getBatteryStatus() {
        final IntentFilter filter = new IntentFilter(HexDecryptUtils.decrypt(new byte[]{}, 157));
        final Intent registerReceiver = appContext.registerReceiver(null, filter);
        return registerReceiver != null ? registerReceiver.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 52), -1) : 0;
    }

    public static boolean isPackageInstalled(final String s) {
        try {
            return appContext.getPackageManager().getPackageInfo(s, 0) != null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static boolean checkPackageInstalled(final Context context, final String s) {
        return isPackageInstalled(s);
    }

    public static int getStoredState() {
        return KeyValueStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 121), 1);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getStoredPreference() {
        String string = "";
        try {
            string = KeyValueStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 208), "");
        } catch (Exception ignored) {
        }
        return string;
    }

    public static String getStoredPreferenceValue() {
        return KeyValueStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 190), "");
    }

    public static String getVersionName() {
        String versionName;
        try {
            versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    public static String getBoardName() {
        return Build.BOARD;
    }

    public static String getStoredSerialValue(final Context context) {
        return KeyValueStore.getMMKV().getString(Base64DecryptUtils.decrypt(new byte[]{}, 247), "");
    }

    public static void saveVersionInfo(final String s) {
        KeyValueStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 30), s);
    }

    public static void scheduleRetryCheck() {
        if (!isPollScheduled) {
            isPollScheduled = true;
            final String value = app.util.DeviceInfo.getMetaData(SdkManager.getSdkManager().getContextForUi(), HexDecryptUtils.decrypt(new byte[]{}, 81));
            if (!TextUtils.isEmpty(value) && value.length() > 3) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(12000L);
                            if (TextUtils.isEmpty(KeyValueStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 19), ""))) {
                                SdkManager.getSdkManager().recordLaunch(1);
                            }
                        } catch (InterruptedException t) {
                            t.printStackTrace();
                        }
                    }
                }.start();
            } else {
                SdkManager.getSdkManager().recordLaunch(5);
            }
        }
    }

    public static boolean isUsbPowered() {
        final IntentFilter filter = new IntentFilter(HexDecryptUtils.decrypt(new byte[]{}, 113));
        final Intent registerReceiver = appContext.registerReceiver(null, filter);
        boolean b = false;
        if (registerReceiver != null) {
            final int intExtra = registerReceiver.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 145), -1);
            if ((intExtra == 2 || intExtra == 5)
                    && registerReceiver.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 68), -1) == 2) {
                b = true;
            }
        }
        return b;
    }

    public static boolean openBrandApp(final Activity activity, final String s) {
        final String telephonyDeviceId = getTelephonyDeviceId();
        final String brand = Build.BRAND;
        for (final String s2 : getBrandPackages(new String[]{telephonyDeviceId}, brand)) {
            try {
                if (!TextUtils.isEmpty(s2) && checkPackageInstalled(appContext, s2)) {
                    final String string = Base64DecryptUtils.decrypt(new byte[]{}, 101) + s;
                    final Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 182));
                    intent.setPackage(s2);
                    intent.setData(Uri.parse(string));
                    activity.startActivity(intent);
                    return true;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return false;
    }

    public static String getBrandName() {
        return Build.BRAND;
    }

    public static String getStoredChannelInfo() {
        return KeyValueStore.getString(StringConstants.STORED_CHANNEL_KEY, "");
    }

    public static String getStoredDeviceCode() {
        return KeyValueStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 152), "");
    }

    public static String buildCellLocationJson() {
        if (!SdkManager.getSdkManager().isPrivacyAccepted()) {
            return "";
        }
        String result = "";
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 194));
            final CellLocation cellLocation = telephonyManager.getCellLocation();
            if (cellLocation == null) {
                return "";
            }
            final JSONObject jsonObject = new JSONObject();
            int lac;
            int cid;
            String mcc;
            String mnc;
            if (cellLocation instanceof GsmCellLocation) {
                final GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                lac = gsmCellLocation.getLac();
                cid = gsmCellLocation.getCid();
                final String networkOperator = telephonyManager.getNetworkOperator();
                if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() > 3) {
                    mcc = networkOperator.substring(0, 3);
                    mnc = networkOperator.substring(3);
                } else {
                    mnc = "";
                    mcc = "";
                }
            } else if (cellLocation instanceof CdmaCellLocation) {
                final CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                lac = cdmaCellLocation.getNetworkId();
                final String networkOperator = telephonyManager.getNetworkOperator();
                if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() > 3) {
                    mcc = networkOperator.substring(0, 3);
                    mnc = networkOperator.substring(3);
                } else {
                    mnc = "";
                    mcc = "";
                }
                cid = cdmaCellLocation.getBaseStationId();
            } else {
                mnc = "";
                mcc = "";
                cid = 0;
                lac = 0;
            }
            try {
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 129), "" + cid);
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 120), mcc);
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 255), mnc);
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 123), "" + lac);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            result = jsonObject.toString();
        } catch (Exception ignored) {
        }
        return result;
    }
}
