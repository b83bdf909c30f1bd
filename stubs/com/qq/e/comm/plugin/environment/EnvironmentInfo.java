// Stand-in for the ad SDK's EnvironmentInfo (com.qq.e.comm.plugin.environment.EnvironmentInfo): the SDK's environment value; none set unless given
package com.qq.e.comm.plugin.environment;

public class EnvironmentInfo {
    private static String value;

    public static String getValue() { return value; }
    public static void setValue(String v) { value = v; }
}

