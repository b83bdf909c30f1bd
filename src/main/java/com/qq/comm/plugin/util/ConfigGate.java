/*
 * Reads global config switches and, when reporting is on, sends a monitoring request for a URI.
 * Each isXFlagOff method returns true when its integer is 0, which is also the default, so a
 * missing key counts as off.
 */
package com.qq.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.context.ConfigManager;

public class ConfigGate {
    public static boolean isFirstFlagOff() {
        return ConfigManager.getInstance().getConfigResolver().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 207), 0) == 0;
    }

    public static boolean isSecondFlagOff() {
        return ConfigManager.getInstance().getConfigResolver().getInt(HexDecryptUtils.decrypt(new byte[]{}, 31), 0) == 0;
    }

    public static boolean isThirdFlagOff() {
        return ConfigManager.getInstance().getConfigResolver().getInt(HexDecryptUtils.decrypt(new byte[]{}, 134), 0) == 0;
    }

    public static void reportIfEnabled(String uri) {
        // Reporting defaults to on (1) and is skipped for a null or empty URI.
        if (ConfigManager.getInstance().getConfigResolver().getInt(HexDecryptUtils.decrypt(new byte[]{}, 131), 1) != 0 && !TextUtils.isEmpty(uri)) {
            // The monitor builder is started with a config string before each report, then it
            // builds the report URL from the URI, which is requested over HTTP.
            com.tencent.ams.a.a.a.MonitorUrlBuilder.getInstance().start(ConfigManager.getInstance().getContext(), ConfigManager.getInstance().getConfigResolver().getRawString(HexDecryptUtils.decrypt(new byte[]{}, 55)));
            HttpRequestUtil.requestUrl(com.tencent.ams.a.a.a.MonitorUrlBuilder.getInstance().buildReportUrl(uri));
        }
    }
}
