// Stand-in for the ad SDK's GlobalSetting (com.qq.e.comm.managers.setting.GlobalSetting): the SDK's global settings the host app sets; none set unless given
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    private static final Map<String, Object> extraUserData = new HashMap<>();
    private static boolean agreePrivacyStrategy;

    public static Map<String, ?> getExtraUserData() {
        return extraUserData;
    }

    public static boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }
}

