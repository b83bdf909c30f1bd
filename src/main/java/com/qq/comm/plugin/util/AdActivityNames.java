package com.qq.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.constants.CustomPkgConstants;

public class AdActivityNames {
    public static String getAdActivityName() {
        String actName = CustomPkgConstants.getADActivityName();
        if (actName == null) {
            actName = HexDecryptUtils.decrypt(new byte[]{}, 85);
        }
        return actName;
    }

    public static String getPortraitAdActivityName() {
        String actName = CustomPkgConstants.getPortraitADActivityName();
        if (actName == null) {
            actName = Base64DecryptUtils.decrypt(new byte[]{}, 180);
        }
        return actName;
    }

    public static String getLandscapeAdActivityName() {
        String actName = CustomPkgConstants.getLandscapeADActivityName();
        if (actName == null) {
            actName = Base64DecryptUtils.decrypt(new byte[]{}, 44);
        }
        return actName;
    }

    public static String getRewardvideoPortraitAdActivityName() {

        String actName = CustomPkgConstants.getRewardvideoPortraitADActivityName();
        if (actName == null) {
            actName = Base64DecryptUtils.decrypt(new byte[]{}, 122);
        }
        return actName;
    }

    public static String getRewardvideoLandscapeAdActivityName() {
        String actName = CustomPkgConstants.getRewardvideoLandscapeADActivityName();
        if (actName == null) {
            actName = Base64DecryptUtils.decrypt(new byte[]{}, 55);
        }
        return actName;
    }

    public static String getDownLoadServiceName() {
        String actName = CustomPkgConstants.getDownLoadServiceName();
        if (actName == null) {
            actName = HexDecryptUtils.decrypt(new byte[]{}, 195);
        }
        return actName;
    }

}
