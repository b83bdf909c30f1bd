// Stand-in for the ad SDK's AdPosition (com.qq.e.comm.plugin.constants.AdPosition): the ad positions (kinds of ad); each one's number is its place in the list
package com.qq.e.comm.plugin.constants;

public enum AdPosition {
    SPLASH, NATIVEUNIFIEDAD, EXPRESS2, NATIVEEXPRESSAD, REWARDVIDEOAD, REWARDVIDEOAD2, UNIFIED_BANNER, Banner2,
    UNIFIED_INTERSTITIAL, INTERSTITIAL3, UNIFIED_INTERSTITIAL_FULLSCREEN, INTERSTITIAL3_FULL;

    public final int code = ordinal();

    public int getType() {
        return code;
    }

    public int getValue() {
        return code;
    }
}

