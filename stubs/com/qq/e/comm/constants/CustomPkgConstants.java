// Stand-in for the ad SDK's CustomPkgConstants (com.qq.e.comm.constants.CustomPkgConstants): the custom names of the SDK's activities and service; none set unless given (null)
package com.qq.e.comm.constants;

public class CustomPkgConstants {
    public static String getADActivityName() { return null; }
    public static String getPortraitADActivityName() { return null; }
    public static String getLandscapeADActivityName() { return null; }
    public static String getRewardvideoPortraitADActivityName() { return null; }
    public static String getRewardvideoLandscapeADActivityName() { return null; }
    public static String getDownLoadServiceName() { return null; }
}

