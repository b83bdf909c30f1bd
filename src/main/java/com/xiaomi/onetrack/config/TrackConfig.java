/*
 * Static checks and settings read by callers: shouldUpload, getTimeout, isServiceReady, and a
 * process-wide enabled flag. shouldUpload returns true only when both tokens from the crypto
 * ConfigManager are non-empty and CommonUtil does not report the tag as disabled. getTimeout
 * returns a delay taken from the intervals list of this package's ConfigManager. setEnabled and
 * getEnabled share the enabled flag under the class lock.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.Logger2;

public class TrackConfig {

    private static String tag = HexDecryptUtils.decrypt(new byte[]{}, 79);

    private static volatile boolean enabled = false;

    private static volatile boolean allowed = true;

    public static boolean shouldUpload() {
        try {
            boolean hasToken;
            String[] tokens = com.xiaomi.onetrack.crypto.ConfigManager.getInstance().getTokens();
            // The array must have at least two entries; a shorter or null array throws, and the
            // catch makes the result false.
            if (TextUtils.isEmpty(tokens[0]) || TextUtils.isEmpty(tokens[1])) {
                hasToken = false;
            } else {
                hasToken = true;
            }
            boolean disabled = CommonUtil.isDisabled(tag);
            return hasToken && !disabled;
        } catch (Exception e) {
            Logger2.debug(tag, Base64DecryptUtils.decrypt(new byte[]{}, 30), e);
        }
        return false;
    }

    /**
     * The field is volatile as well, and both accessors lock on the class.
     */
    public static synchronized boolean getEnabled() {
        return enabled;
    }

    public static boolean isServiceReady() {
        return NetworkUtils.isNetworkConnected();
    }

    /**
     * In debug mode this returns 0 at once; otherwise it reads the interval at index count plus
     * one, so count 0 reads the second entry. A missing index or any other failure keeps the
     * default of 60000.
     */
    public static int getTimeout(int count) {
        if (Logger2.debugEnabled) {
            Logger2.debug(tag, HexDecryptUtils.decrypt(new byte[]{}, 103));
            return 0;
        }
        int timeout = 60000;
        try {
            timeout = ConfigManager.getIntervals().get(count + 1);
        } catch (Exception e) {}
        Logger2.debug(tag, HexDecryptUtils.decrypt(new byte[]{}, 165) + timeout);
        return timeout;
    }

    public static synchronized void setEnabled(boolean enable){
        enabled = enable;
    }

}
