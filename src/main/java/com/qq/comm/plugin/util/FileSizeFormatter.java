/*
 * Formats a byte count as text, in megabytes above 1048576 bytes (1024 × 1024) and in kilobytes
 * otherwise, with an English locale so the decimal separator never varies.
 */
package com.qq.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Locale;

public class FileSizeFormatter {

    public static String formatSize(long bytes) {
        // Exactly 1048576 bytes still goes to formatKb and shows as 1024 kilobytes.
        if (bytes > 1048576) {
            return formatMb(bytes);
        }
        return formatKb(bytes);
    }

    public static String formatMb(long bytes) {
        return String.format(
                Locale.ENGLISH, HexDecryptUtils.decrypt(new byte[]{}, 100), bytes / 1048576F
        );
    }

    public static String formatKb(long bytes) {
        return String.format(
                Locale.ENGLISH, Base64DecryptUtils.decrypt(new byte[]{}, 211), bytes / 1024F
        );
    }
}
