/*
 * Reads an integer setting for an ad position. Native, banner and interstitial positions each use
 * their own setting key, and ConfigManager's settings return the value stored for the given
 * position id.
 */
package com.qq.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdPosition;
import com.qq.e.comm.plugin.config.ConfigManager;

public class AdConfigUtil {

    public static int getAdTypeConfig(AdPosition adPosition, String posId) {
        String widgetName;
        switch (adPosition) {
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD:
            case EXPRESS2:
                widgetName = Base64DecryptUtils.decrypt(new byte[]{}, 137);
                break;
            case Banner2:
            case UNIFIED_BANNER:
                widgetName = HexDecryptUtils.decrypt(new byte[]{}, 70);
                break;
            case UNIFIED_INTERSTITIAL:
            case INTERSTITIAL3:
                widgetName = HexDecryptUtils.decrypt(new byte[]{}, 53);
                break;
            default:
                // Positions outside the three groups skip the settings lookup and get 50. That is
                // also the fallback passed to getIntForPosId when the chosen key has no value for
                // posId.
                return 50;
        }
        final int value = ConfigManager.getInstance().getSettings().getIntForPosId(widgetName, posId, 50);
        return value;
    }

}
