/*
 * Stand-in for the ad SDK's interstitial templates: the ad's template name picks one (an unknown name the plain
 * one); all but the plain one show the app's icon.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum InterstitialTemplateType {
    TEMPLATE_1, TEMPLATE_GH, TEMPLATE_DEFAULT_GH, TEMPLATE_CD, TEMPLATE_CD_HORIZONTAL, TEMPLATE_DEFAULT_CD,
    TEMPLATE_DEFAULT_CD_HORIZONTAL;

    public static InterstitialTemplateType typeOf(BaseAdInfo adInfo) {
        for (InterstitialTemplateType type : values()) {
            if (adInfo != null && type.name().equalsIgnoreCase(adInfo.getTemplateType())) {
                return type;
            }
        }
        return TEMPLATE_1;
    }

    public boolean isNeedDownloadAppIconResource() {
        return this != TEMPLATE_1;
    }
}
