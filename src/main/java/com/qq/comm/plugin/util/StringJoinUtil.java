/*
 * Joins two non-empty strings with a separator only when their combined length fits a configured
 * limit, default 2000. Otherwise it logs, reports an event and returns the first string unchanged.
 * The two join methods differ only in setting key, separator and report code. matches delegates to
 * StringUtil with two fixed strings.
 */
package com.qq.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.context.ConfigManager;
import com.qq.e.comm.plugin.report.ReportManager;

public class StringJoinUtil {

    public static String joinWithLimit(String first, String second) {
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            int limit = ConfigManager.getInstance().getSettings()
                    .getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 121), 2000);
            // The limit counts only the two inputs, not the separator. With limit 2000, lengths
            // 1500 and 500 join, but 1500 and 501 do not.
            if (first.length() + second.length() <= limit) {
                return StringUtil.join(first, HexDecryptUtils.decrypt(new byte[]{}, 98), second);
            }
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 105),
                    Base64DecryptUtils.decrypt(new byte[]{}, 208), new Object[]{first, second});
            ReportManager.report(100022, null);
        }
        // Also reached when either input is null or empty; then first is returned as is, with no
        // report.
        return first;
    }

    public static boolean matches(String text) {
        return StringUtil.matches(text, Base64DecryptUtils.decrypt(new byte[]{}, 153),
                Base64DecryptUtils.decrypt(new byte[]{}, 116));
    }

    public static String joinWithAltLimit(String first, String second) {
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            int limit = ConfigManager.getInstance().getSettings()
                    .getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 238), 2000);
            if (first.length() + second.length() <= limit) {
                return StringUtil.join(first, HexDecryptUtils.decrypt(new byte[]{}, 108), second);
            }
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 192),
                    Base64DecryptUtils.decrypt(new byte[]{}, 215), new Object[]{first, second});
            // The code 100162 separates this method's overflow from 100022 in joinWithLimit.
            ReportManager.report(100162, null);
        }
        return first;
    }
}
