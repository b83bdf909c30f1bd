/*
 * Reads a volatile static, so a setTestMode call on any thread is seen on the next check.
 */
package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.OneTrack;

/**
 * 是否处于测试环境（OneTrack.setTestMode）
 */
public class EnvUtils {

    public static boolean isTestEnv() {
        return OneTrack.isTestMode();
    }
}
