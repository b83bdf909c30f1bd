/*
 * Stand-in for the ad SDK's reward video templates: the ad's template name picks one (an unknown name the plain
 * one); the app-info templates also need the app's icon.
 */
package com.miui.zeus.mimo.sdk.ad.reward;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum RewardTemplateType {
    TEMPLATE_1, TEMPLATE_6, TEMPLATE_6_HORIZONTAL;

    public static RewardTemplateType typeOf(BaseAdInfo adInfo) {
        for (RewardTemplateType type : values()) {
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
