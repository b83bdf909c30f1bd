/*
 * Builds JSON objects that describe the running app, the device hardware, and the system and
 * network state, using static calls into helper classes. Each key comes from a runtime decrypt
 * call instead of a literal. Each method builds a new object on every call and shares no state
 * with the others, but the SdkContext debug flag is read on each call and changes which entries
 * are added. Inside the builders, failures are logged and the partly filled object is still
 * returned, while the package methods return null when input is missing.
 */
package app.service.binder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.clientinfo.AdvertisingIdHelper;

import ads.sdk.reflect.DeviceInfo;
import ads.sdk.util.NetworkUtils;
import app.common.util.AdLogger;
import app.common.util.SdkConfig;
import app.common.util.SdkContext;
import app.common.util.UniqueIds;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 设备信息采集工具类
 * 统一采集设备、系统、网络、应用等各类信息
 */
public final class DeviceInfoCollector {

    /**
     * 采集应用信息
     */
    public static JSONObject getAppInfo(Context context) {
        // A null context yields null instead of an empty object, so callers must null-check the
        // result.
        if (context == null) {
            return null;
        }
        // Delegates with the app's own package name, so the result holds the same three entries as
        // getPackageInfo.
        return getPackageInfo(context, context.getPackageName());
    }

    /**
     * 采集设备硬件信息
     */
    public static JSONObject getDeviceInfo(Context context) {
        JSONObject deviceInfo = new JSONObject();
        // Entries are put one after another; if any helper call or put throws, the later entries
        // are skipped and the returned object holds only those added before the failure.
        try {
            deviceInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 0xA4), DeviceInfo.getMinScreenSide(context));
            deviceInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 0xAD), DeviceInfo.getMaxScreenSide(context));
            // The cast truncates toward zero, so a density of 2.75 is stored as 2.
            deviceInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 0x5E), (int) DeviceInfo.getDensity(context));
            deviceInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 0xD5), Build.MODEL);
            deviceInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 0x72), Build.DEVICE);
            deviceInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0x58), DeviceInfo.getOsRelease(context));
            deviceInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xBD), DeviceInfo.getOsIncremental());
            deviceInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xB2), DeviceInfo.getSystemPropertyOrDefault());
            deviceInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0x21), SdkConfig.getPlatformName());
            deviceInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 0x77), Build.MANUFACTURER.toLowerCase(Locale.US));

            // The flag is stored as an entry and read again below to decide whether two more
            // entries are added.
            deviceInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 0x92), SdkContext.isDebugEnabledFlag());
            deviceInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0x8A), Base64DecryptUtils.decrypt(new byte[]{}, 0x46));

            // With the flag off the object ends with twelve entries; with it on, fourteen.
            if (SdkContext.isDebugEnabledFlag()) {
                deviceInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 0x52), DeviceInfo.getSystemPropertyOne());
                deviceInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xF3), DeviceInfo.getSystemPropertyThree());
            }
        } catch (Exception e) {
            // The exception is logged and not rethrown, so callers see a failure only as missing
            // entries.
            AdLogger.error(
                    Base64DecryptUtils.decrypt(new byte[]{}, 0x4F),
                    HexDecryptUtils.decrypt(new byte[]{}, 0x90),
                    e
            );
        }
        return deviceInfo;
    }

    /**
     * 采集系统与网络信息
     */
    public static JSONObject getSystemInfo(Context context) {
        JSONObject sysInfo = new JSONObject();
        try {
            sysInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0x4D), DeviceInfo.getLocaleString());
            sysInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0x88), DeviceInfo.getLanguage());
            sysInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 0x52), DeviceInfo.getCountryCode());
            sysInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xBA), DeviceInfo.getSystemPropertyTwo());
            sysInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xAC), NetworkUtils.getNetworkType3(context));
            sysInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xEF), NetworkUtils.getNetStateName(context));
            sysInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xA1), NetworkUtils.getOperatorCode(context));
            sysInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xCA), UniqueIds.randomId());
            sysInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0x8D), SdkContext.isSdkEnabled());

            // The branches are exclusive: the flag on adds two entries, off adds eight, and the
            // entry after the branch is added in both cases.
            if (SdkContext.isDebugEnabledFlag()) {
                sysInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0x4E), AdvertisingIdHelper.d().c());
                sysInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xEE), SdkConfig.queryBooleanFromProvider(context));
            } else {
                sysInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0x4C), DeviceInfo.getEncodedDeviceId(context));
                sysInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 0xA7), DeviceInfo.getCachedIdentifier(context));
                sysInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xE3), SdkConfig.queryStringFromProvider(context));
                sysInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0x89), DeviceInfo.getSecureSettingString(context));
                sysInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 0x5D), NetworkUtils.getBase64LocalIp());
                sysInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 0xA5), SdkConfig.getExtraPath(context));
                sysInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0x36), SdkConfig.getDataPath(context));
                sysInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 0xD0), DeviceInfo.getDeviceId(context));
            }

            // Added last, so an exception anywhere earlier leaves this entry out of the result.
            sysInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xD1), DeviceInfo.getUserAgent());
        } catch (Exception e) {
            // As in getDeviceInfo, the error is only logged and the partial object is still
            // returned.
            AdLogger.error(
                    Base64DecryptUtils.decrypt(new byte[]{}, 0x23),
                    HexDecryptUtils.decrypt(new byte[]{}, 0xA1),
                    e
            );
        }
        return sysInfo;
    }

    /**
     * 采集指定包信息
     */
    public static JSONObject getPackageInfo(Context context, String packageName) {
        // TextUtils.isEmpty treats both null and an empty name as missing, so either returns null.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        JSONObject pkgInfo = new JSONObject();
        try {
            // Adds three entries: a property state, the package name as passed in, and the version
            // code looked up for that package through the context.
            pkgInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 0xF4), DeviceInfo.getPropertyState());
            pkgInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 0x83), packageName);
            pkgInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 0xD5), DeviceInfo.getVersionCodeOfPackage(context, packageName));
        } catch (Exception e) {
            AdLogger.error(
                    HexDecryptUtils.decrypt(new byte[]{}, 0xDE),
                    HexDecryptUtils.decrypt(new byte[]{}, 0x70),
                    e
            );
        }
        // Returned even after a logged failure, so a non-null result may lack the later entries.
        return pkgInfo;
    }
}
