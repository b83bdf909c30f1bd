/*
 * Works out a width and height in dp for an ad from the requested ADSize and the device screen.
 * Each non-positive width becomes the full screen width, and each negative height becomes 0. Both
 * values are then capped at the screen's dp size.
 */
package com.qq.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import ads.sdk.reflect.DeviceInfo;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

public class AdSizeUtil {
    public static Pair<Integer, Integer> getValidSize(ADSize aDSize, Context context) {
        int width;
        if (aDSize.getWidth() <= 0 && aDSize.getWidth() != -1) {
            GDTLogger.w(Base64DecryptUtils.decrypt(new byte[]{}, 202), null);
        }
        if (aDSize.getHeight() <= 0 && aDSize.getHeight() != -2) {
            GDTLogger.w(HexDecryptUtils.decrypt(new byte[]{}, 115), null);
        }
        int screenWidth = DeviceInfo.pxToDp(context, DeviceInfo.getScreenWidth(context));
        int screenHeight = DeviceInfo.pxToDp(context, DeviceInfo.getScreenHeight(context));
        if (aDSize.getWidth() <= 0) {
            width = screenWidth;
        } else {
            width = aDSize.getWidth();
        }
        int max = Math.max(aDSize.getHeight(), 0);
        if (width > screenWidth) {
            width = screenWidth;
        }
        if (max > screenHeight) {
            max = screenHeight;
        }
        return new Pair<>(Integer.valueOf(width), Integer.valueOf(max));
    }
}
