/*
 * Stand-in for the ad SDK's banner templates. Their layouts are the SDK's own resources, which this app does not
 * ship: a template's layout id is 0.
 */
package com.miui.zeus.mimo.sdk.ad.banner;

import android.graphics.Color;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum BannerAdTemplateType {
    TEMPLATE_1, TEMPLATE_2;

    public static BannerAdTemplateType typeOf(BaseAdInfo adInfo) {
        if (adInfo != null) {
            for (BannerAdTemplateType type : values()) {
                if (type.name().equalsIgnoreCase(adInfo.getTemplateType())) {
                    return type;
                }
            }
        }
        return TEMPLATE_1;
    }

    public int getLayoutId(boolean useAppElements) {
        return 0;
    }

    public int getFiveElementsTextColor() {
        return Color.GRAY;
    }

    public boolean isFiveElementsHasShadowLayer() {
        return false;
    }
}
