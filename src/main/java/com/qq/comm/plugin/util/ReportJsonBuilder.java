/*
 * Builds device and ad-support JSON payloads, encrypts them with CryptoUtil and encodes the bytes
 * as URL-safe Base64 without line wrapping; decodeReport reverses this. buildReportParams and
 * buildReportJson each gather values from config, settings history and device helpers into a
 * JSONObject, serialize it and pass it through encodeReport. Any exception in those two methods
 * yields an empty string. buildAdTypeJson maps each ad position code supported for a position id
 * to the value 2.
 */
package com.qq.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.adtype.AdTypeChecker;
import com.qq.e.comm.plugin.constants.AdPosition;
import com.qq.e.comm.plugin.context.ConfigManager;
import com.qq.e.comm.plugin.encoding.EncodingConfig;
import com.qq.e.comm.plugin.gdtnativead.NativeExpressSupport;
import com.qq.e.comm.plugin.identifier.DeviceInfo;
import com.qq.e.comm.plugin.intersitial2.InterstitialSupport;
import com.qq.e.comm.plugin.report.ReportManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportJsonBuilder {

    public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 78);

    /**
     * The history count is SettingsStore's size plus the index of the position id. That index is
     * looked up only when extras holds a String under the key, so otherwise 0 is added; e.g. size
     * 5 and index 2 put 7.
     */
    public static String buildReportParams(Map<String, Object> extras) {
        ReportManager.report(1408000, null);
        try {
            int historyPosSize = 0;
            Object posIdValue;
            if (extras != null && (posIdValue = extras.get(Base64DecryptUtils.decrypt(new byte[]{}, 18))) instanceof String) {
                historyPosSize = SettingsStore.getInstance().indexOf((String) posIdValue);
            }
            int historySize = SettingsStore.getInstance().size();
            JSONObject json = new JSONObject();
            // The flag is on only when the config value is exactly 1. It controls whether the
            // second element of the client info pair and the Android ID are added.
            boolean enableT = ConfigManager.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 72), 0) == 1;
            Pair<String, String> ipPair = ClientInfo.getInfoPair();
            // A null pair skips both entries, whatever the flag says.
            if (ipPair != null) {
                json.put(Base64DecryptUtils.decrypt(new byte[]{}, 182), ipPair.first);
                if (enableT) {
                    json.put(HexDecryptUtils.decrypt(new byte[]{}, 34), ipPair.second);
                }
            }
            if (enableT) {
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 69), DeviceInfo.ANDROIDID.getValue(ConfigManager.getInstance().getContext()));
            }
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 248), DeviceState.getState());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 234), historySize + historyPosSize);
            String report = json.toString();
            String reportEncode = encodeReport(report);
            GdtLogger.debug(logTag, HexDecryptUtils.decrypt(new byte[]{}, 144), report, reportEncode);
            return reportEncode;
        } catch (Exception e) {
            GdtLogger.error(logTag, e.getMessage());
            return "";
        }
    }

    /**
     * Collects an install check for one fixed package, environment info, setting flags for the
     * position, the app version name and the ad-type map, then encodes the serialized JSON. A
     * JSONException from buildAdTypeJson is caught here and returns "".
     */
    public static String buildReportJson(String posId) {
        try {
            JSONObject json = new JSONObject();
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 188), com.qq.e.comm.plugin.apkmanager.util.ApkUtil.isInstalled(
                    ConfigManager.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 251)));
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 15), com.qq.e.comm.plugin.environment.EnvironmentInfo.getValue());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 1), AdFlags.buildSettingFlags(posId));
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 107), VersionUtil.getAppVersionName());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 29), buildAdTypeJson(posId));
            String report = json.toString();
            String reportEncode = encodeReport(report);
            GdtLogger.debug(logTag, HexDecryptUtils.decrypt(new byte[]{}, 245), report, reportEncode);
            return reportEncode;
        } catch (Exception e) {
            GdtLogger.error(logTag, e.getMessage());
            return "";
        }
    }

    /**
     * Splash is always listed. Interstitial and native express depend on their own support checks.
     * Fullscreen interstitial and reward video each need both AdTypeChecker support and an enabled
     * ad state.
     */
    public static JSONObject buildAdTypeJson(String posId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(String.valueOf(AdPosition.SPLASH.code), 2);
        if (InterstitialSupport.isEnabled(posId)) {
            json.put(String.valueOf(AdPosition.UNIFIED_INTERSTITIAL.code), 2);
        }
        if (NativeExpressSupport.isEnabled(posId)) {
            json.put(String.valueOf(AdPosition.NATIVEEXPRESSAD.code), 2);
        }
        Context context = ConfigManager.getInstance().getContext();
        if (AdTypeChecker.isSupported(HexDecryptUtils.decrypt(new byte[]{}, 180), context, posId)) {
            if (AdStateUtil.isAdEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 38), posId)) {
                json.put(String.valueOf(AdPosition.UNIFIED_INTERSTITIAL_FULLSCREEN.code), 2);
            }
        }
        if (AdTypeChecker.isSupported(HexDecryptUtils.decrypt(new byte[]{}, 50), context, posId)) {
            if (AdStateUtil.isAdEnabled(HexDecryptUtils.decrypt(new byte[]{}, 128), posId)) {
                json.put(String.valueOf(AdPosition.REWARDVIDEOAD.code), 2);
            }
        }
        return json;
    }

    /**
     * An empty or null input returns "" without encrypting, so callers get the same empty result
     * as on a JSON failure.
     */
    public static String encodeReport(String report) throws CryptoUtil.DataCryptException {
        if (TextUtils.isEmpty(report)) {
            GdtLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 24));
            return "";
        }
        // Base64 flags 10 = NO_WRAP | URL_SAFE
        String decodeStr = Base64.encodeToString(CryptoUtil.encrypt(report.getBytes(EncodingConfig.CHARSET)), 10).replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 144), "");
        GdtLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 235) + report + Base64DecryptUtils.decrypt(new byte[]{}, 158) + decodeStr, new Object[0]);
        return decodeStr;
    }

    /**
     * Decodes with the same Base64 flags as encodeReport and then decrypts. It returns "" for
     * empty input or a null decrypt result, and Base64.decode throws IllegalArgumentException on
     * malformed input, which is not caught.
     */
    public static String decodeReport(String eq) throws CryptoUtil.DataCryptException {
        String decodeStr = "";
        if (!TextUtils.isEmpty(eq)) {
            byte[] b = CryptoUtil.decrypt(Base64.decode(eq, 10));
            if (b != null) {
                decodeStr = new String(b, EncodingConfig.CHARSET);
            }
        }
        return decodeStr;
    }
}
