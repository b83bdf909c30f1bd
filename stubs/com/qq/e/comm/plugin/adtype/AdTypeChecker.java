// Stand-in for the ad SDK's AdTypeChecker (com.qq.e.comm.plugin.adtype.AdTypeChecker): the ad-kind checks; with no ad kinds switched on, each answers no
package com.qq.e.comm.plugin.adtype;

import android.content.Context;

import com.qq.e.comm.plugin.model.AdItem;

public class AdTypeChecker {
    public static boolean isTypeFour(AdItem adItem) {
        return adItem != null && adItem.getAdType() == 4;
    }

    public static boolean isTypeThree(AdItem adItem) {
        return adItem != null && adItem.getAdType() == 3;
    }

    public static boolean isSupported(String feature, Context context, String posId) {
        return false;
    }
}

