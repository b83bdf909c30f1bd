// Stand-in for the monitor SDK's a_2 (com.tencent.ams.a.a.c.a_2): the monitor SDK's URL helpers; with no monitor config, b(String) finds no URL to report and a(Context, String) no extra parameters (null); the others give back what they are given
package com.tencent.ams.a.a.c;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_2 {
    public static String b(String url) {
        return null;
    }

    public static Map<String, Object> a(String url, List<String> removed, String prefix, String suffix, String extra) {
        Map<String, Object> m = new HashMap<>();
        return m;
    }

    public static String a(String value, com.tencent.ams.a.a.b.a_2 param, com.tencent.ams.a.a.b.b item) {
        return value;
    }

    public static String a(String url, List<String> removed, String prefix, String suffix) {
        return url;
    }

    public static String a(Context context, String url) {
        return null;
    }

    public static String a(String value) {
        return value;
    }
}

