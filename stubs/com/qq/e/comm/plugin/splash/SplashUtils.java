// Stand-in for the ad SDK's SplashUtils (com.qq.e.comm.plugin.splash.SplashUtils): whether an ad request is a splash ad
package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.ad.AdPosition;
import com.qq.e.comm.plugin.ad.BaseAdData;

public class SplashUtils {
    public static boolean isSplash(BaseAdData adData) {
        return adData != null && adData.getAdType() == AdPosition.SPLASH.getType();
    }
}

