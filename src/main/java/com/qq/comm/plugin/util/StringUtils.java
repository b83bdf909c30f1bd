package com.qq.comm.plugin.util;

import android.text.TextUtils;

// URL parameter helpers of the plug-in.
public class StringUtils {
    // Sets the query parameter's value, adding it when the URL has none.
    public static String replaceUrlParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        String re = "([?&]" + java.util.regex.Pattern.quote(key) + "=)[^&#]*";
        if (java.util.regex.Pattern.compile(re).matcher(url).find()) {
            return url.replaceFirst(re, "$1" + java.util.regex.Matcher.quoteReplacement(String.valueOf(value)));
        }
        return appendParam(url, key, value);
    }

    // Adds the parameter when it has a value.
    public static String appendUrlParam(String url, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return url;
        }
        return appendParam(url, key, value);
    }

    public static String appendParam(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key)) {
            return url;
        }
        int hash = url.indexOf('#');
        String base = hash < 0 ? url : url.substring(0, hash);
        String fragment = hash < 0 ? "" : url.substring(hash);
        return base + (base.indexOf('?') < 0 ? '?' : '&') + key + '=' + value + fragment;
    }
}
