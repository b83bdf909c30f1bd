/*
 * Stateless checks on a status code and on strings.
 */
package com.qq.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.net.status.StatusResult;

/**
 * 验证相关工具类
 */
public class ValidationUtils {

    /**
     * 判断给定的状态是否为100
     */
    public static boolean isStatus100(StatusResult status) {
        return status.getCode() == 100;
    }

    /**
     * 判断字符串是否有效
     */
    public static boolean isValidLength(String str) {
        // Null or empty gives false, and 1 to 12 characters give true.
        return !TextUtils.isEmpty(str) && str.length() <= 12;
    }

    /**
     * 判断是否以特定前缀开头
     */
    public static boolean hasPrefix(String str) {
        // Unlike isValidLength, a null str is not handled and throws NullPointerException.
        return str.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 112));
    }

}
