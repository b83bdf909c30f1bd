/*
 * Splits a count of seconds into hours, minutes and seconds, and joins the three numbers with
 * fixed separator strings.
 */
package app.update.dialog;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DurationFormatter {

    // 将秒数格式化为 时、分、秒
    public static String format(int diff) {
        int rest = diff % 3600;
        int h = 0;
        int m = 0;
        int s;
        // Example: 3725 gives rest 125, h 1, m 2 and s 5, while 3605 skips the minute step and
        // gives 1, 0, 5. Below 3600, 125 gives m 2 and s 5.
        if (diff >= 3600) {
            h = diff / 3600;
            if (rest >= 60) {
                m = rest / 60;
                rest = rest % 60;
            }
            s = rest;
        } else {
            m = diff / 60;
            s = diff % 60;
        }
        return h + Base64DecryptUtils.decrypt(new byte[]{}, 103) + m + HexDecryptUtils.decrypt(new byte[]{}, 55) + s + Base64DecryptUtils.decrypt(new byte[]{}, 121);
    }
}
