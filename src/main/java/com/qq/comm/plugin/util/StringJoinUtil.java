package com.qq.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.context.ConfigManager;
import com.qq.e.comm.plugin.report.ReportManager;

public class StringJoinUtil {

    public static String joinWithLimit(String str, String str2) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            int limit = ConfigManager.getInstance().getSettings()
                    .getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 121), 2000);
            if (str.length() + str2.length() <= limit) {
                return StringUtil.join(str, HexDecryptUtils.decrypt(new byte[]{}, 98), str2);
            }
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 105),
                    Base64DecryptUtils.decrypt(new byte[]{}, 208), new Object[]{str, str2});
            ReportManager.report(100022, null);
        }
        return str;
    }

    public static boolean matches(String str) {
        return StringUtil.matches(str, Base64DecryptUtils.decrypt(new byte[]{}, 153),
                Base64DecryptUtils.decrypt(new byte[]{}, 116));
    }

    public static String joinWithAltLimit(String str, String str2) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            int limit = ConfigManager.getInstance().getSettings()
                    .getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 238), 2000);
            if (str.length() + str2.length() <= limit) {
                return StringUtil.join(str, HexDecryptUtils.decrypt(new byte[]{}, 108), str2);
            }
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 192),
                    Base64DecryptUtils.decrypt(new byte[]{}, 215), new Object[]{str, str2});
            ReportManager.report(100162, null);
        }
        return str;
    }
}
