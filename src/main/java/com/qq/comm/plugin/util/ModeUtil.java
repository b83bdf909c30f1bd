/*
 * Reads an integer mode from the config settings once, defaulting to 1, and keeps it in a volatile
 * field. Both range checks reuse that cached value.
 */
package com.qq.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.context.ConfigManager;

public class ModeUtil {
    public static volatile Integer mode;

    public static int getMode() {
        if (mode == null) {
            // The lazy load is not synchronized, so racing first callers may each read the
            // settings; the last write wins.
            mode = ConfigManager.getInstance().getSettings().getInteger(HexDecryptUtils.decrypt(new byte[]{}, 43), 1);
        }
        return mode.intValue();
    }

    public static boolean isModeTwoOrThree() {
        int mode = getMode();
        if (mode == 2 || mode == 3) {
            return true;
        }
        return false;
    }

    public static boolean isModeOneOrTwo() {
        int mode = getMode();
        // Modes 1 and 2 give true; 3 and any other value give false.
        if (mode != 2) {
            return mode == 1;
        }
        return true;
    }
}
