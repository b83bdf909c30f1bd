/*
 * Null-safe string helpers: isNotEmpty is false for null or zero-length text, and nullToEmpty
 * turns null into "".
 */
package app.common.util;

import android.text.TextUtils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
