/*
 * Static helpers that pick a device identifier, test whether the current thread is the main one,
 * check a configured identifier, sign request parameters, read a numeric code from an asset file
 * and copy AppInfo fields into a TaskDetail. The methods share no state and can be called in any
 * order. getChannelId and signParams depend on DeviceInfo values, isDeviceIdInvalid reads
 * LaunchConfig, and readVersionCode reads the app's assets.
 */
package app.config.xml;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.velraria.DeviceInfo;

import app.channel.AppInfo;
import app.config.remote.LaunchConfig;
import app.common.util.AdLogger;
import app.common.util.Md5Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class AppInfoUtils {

    /**
     * Tries four DeviceInfo sources in a fixed order and returns the first non-empty one. Null and
     * empty results both fall through, and if every source is empty the result is an empty string,
     * never null.
     */
    public static String getChannelId() {
        String deviceId = DeviceInfo.getCachedDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        deviceId = DeviceInfo.getStoredDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        deviceId = DeviceInfo.getOrCreateFallbackId();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        deviceId = DeviceInfo.getOrCreateUuid();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        return "";
    }

    public static boolean isMainThread() {
        // Compares thread ids, so the result is true only on the thread that runs the main Looper.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    public static boolean isDeviceIdInvalid() {
        // Reads a property from LaunchConfig and logs it before it is checked.
        String deviceId = LaunchConfig.getInstance().getProp(Base64DecryptUtils.decrypt(new byte[]{},163));
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{},153), Base64DecryptUtils.decrypt(new byte[]{},175) + deviceId);

        // A missing or empty property counts as invalid.
        if (TextUtils.isEmpty(deviceId)) {
            return true;
        }

        // Only the property is lowercased, so it is compared in lowercase with the fixed decoded
        // value.
        deviceId = deviceId.toLowerCase();
        if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{},95), deviceId)) {
            return true;
        }


        return false;
    }

    /**
     * 创建签名：
     * 1.将参数按键排序；
     * 2.遍历排序后的参数，跳过空值和特定的键，将键值对连接到buffer；
     * 3.buffer最后追加一个后缀和DeviceInfo.getDeviceKey()的值；
     * 4.对buffer做MD5摘要，转为大写后返回；
     */
    public static String signParams(HashMap<String, String> params) {
        StringBuffer builder = new StringBuffer();

        // The TreeMap orders keys by natural String order, so the signature does not depend on
        // HashMap iteration order, and a null key would make the TreeMap constructor throw.
        // Example: {b=2, a=1, c=} appends a, then b, and skips c because its value is empty.
        Map<String, String> sortMap = new TreeMap<String, String>(params);
        Iterator arr = sortMap.entrySet().iterator();
        while (arr.hasNext()) {
            Map.Entry entry = (Map.Entry) arr.next();
            if (entry.getValue() != null && ((String) entry.getValue()).length() > 0) {
                // One decoded key is left out of the signed text, along with any entry whose value
                // is null or empty.
                if (!HexDecryptUtils.decrypt(new byte[]{},173).equals(entry.getKey())) {
                    builder.append((String) entry.getKey());
                    builder.append(HexDecryptUtils.decrypt(new byte[]{},14));
                    builder.append((String) entry.getValue());
                    builder.append(Base64DecryptUtils.decrypt(new byte[]{},101));
                }
            }
        }

        // After all pairs, a fixed suffix and the device key are appended, so the same parameters
        // sign differently on devices with different keys.
        builder.append(Base64DecryptUtils.decrypt(new byte[]{},116));
        builder.append(DeviceInfo.getDeviceKey());


        // The MD5 digest from Md5Util is uppercased before it is returned.
        String sign = Md5Util.md5(builder.toString()).toUpperCase();
        return sign;
    }

    /**
     * 从assets中读取文件内容并解析为整数，内容为空时返回0
     */
    public static int readVersionCode(Context context) {
        // The asset path is a decoded folder name, the platform separator and a decoded file name.
        String fileName = Base64DecryptUtils.decrypt(new byte[]{},160) + File.separator + HexDecryptUtils.decrypt(new byte[]{},0);
        InputStream is = null;
        String versionCode = null;
        try {
            is = context.getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            // The bytes are decoded with a charset whose name is itself a decoded string.
            versionCode = new String(buffer, HexDecryptUtils.decrypt(new byte[]{},34));
        } catch (IOException e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{},216), HexDecryptUtils.decrypt(new byte[]{},115) + versionCode);

        // A missing or unreadable asset leaves versionCode null because the IOException is
        // swallowed, so it yields 0, just as an empty file does.
        if (TextUtils.isEmpty(versionCode)) {
            return 0;
        }

        // A decoded substring is removed and whitespace is trimmed before parsing. Text that is
        // still not a decimal integer makes Integer.valueOf throw NumberFormatException.
        versionCode = versionCode.replace(Base64DecryptUtils.decrypt(new byte[]{},14), "").trim();

        int code = Integer.valueOf(versionCode);
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{},63), HexDecryptUtils.decrypt(new byte[]{},31) + code);
        return code;
    }

    /**
     * 将AppInfo转换为TaskDetail，appInfo为null时返回null
     */
    public static TaskDetail toAppInfo(AppInfo appInfo) {
        if (appInfo == null) {
            return null;
        }

        TaskDetail detail = new TaskDetail();
        String _appVersion = appInfo.getAppVersion();
        String _sdkVersion = appInfo.getSdkVersion();
        String _osType = appInfo.getPackageName();

        detail.setBookTitle(appInfo.getImei());
        // Empty version strings become 0 and an empty package name becomes -1. Non-empty values
        // are parsed with Integer.valueOf, so non-numeric text throws NumberFormatException.
        detail.setFlags(TextUtils.isEmpty(_appVersion) ? 0 : Integer.valueOf(_appVersion));
        detail.setMaxPages(TextUtils.isEmpty(_sdkVersion) ? 0 : Integer.valueOf(_sdkVersion));
        detail.setFontName(appInfo.getOsVersion());
        detail.setSpacing(TextUtils.isEmpty(_osType) ? -1 : Integer.valueOf(_osType));
        // The author is a fixed decoded value and the layout mode is always 0, whatever the input.
        detail.setAuthor(HexDecryptUtils.decrypt(new byte[]{},118));
        detail.setLayoutMode(0);
        return detail;
    }


}
