package com.qq.comm.plugin.util;

// String helpers of the plug-in.
public class StringUtil {
    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    // Whether the text matches any of the patterns.
    public static boolean matches(String text, String... patterns) {
        if (text == null) {
            return false;
        }
        for (String p : patterns) {
            if (p != null && text.matches(p)) {
                return true;
            }
        }
        return false;
    }
}
