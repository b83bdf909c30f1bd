/*
 * Stand-in for the ad SDK's click kinds: what a click on an area of an ad view does. The ad mark and the
 * countdown are not the ad's click areas; on an app ad the button downloads at once, other areas show the app first.
 */
package com.miui.zeus.mimo.sdk.click;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum ClickEventType {
    DEFAULT, CLICK_AUTO_DOWNLOAD, CLICK_NO_AUTO_DOWNLOAD, CLICK_DISABLE;

    public static ClickEventType typeOf(ClickAreaType area, BaseAdInfo adInfo) {
        if (adInfo == null || area == ClickAreaType.TYPE_ADMARK || area == ClickAreaType.TYPE_COUNTDOWN) {
            return CLICK_DISABLE;
        }
        if (!adInfo.isAppDownloadAd()) {
            return DEFAULT;
        }
        return area == ClickAreaType.TYPE_BUTTON ? CLICK_AUTO_DOWNLOAD : CLICK_NO_AUTO_DOWNLOAD;
    }
}
