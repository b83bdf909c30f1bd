/*
 * Null-safe helper: null becomes the empty string, and any other value is returned as is.
 */
package app.sdk.core.internal.common.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
