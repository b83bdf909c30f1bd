package com.qq.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.config.ConfigManager;
import com.qq.e.comm.plugin.config.settings.ConfigResolver;

import java.util.Random;

public class ProbabilityUtils {
    public static final Random random = new Random(System.currentTimeMillis());

    public static boolean hitProbability(int success, int total) {
        if (success > 0 && total > 0 && (success >= total || random.nextInt(total) < success)) {
            return true;
        }
        return false;
    }

    /**
     * 是否命中采样, 采样率以万分之一为单位
     */
    public static boolean shouldSample() {
        ConfigResolver resolver = ConfigManager.getInstance().getSdkConfig();
        if (resolver != null) {
            int percent = resolver.getInt(HexDecryptUtils.decrypt(new byte[]{}, 112), 10);
            return hitProbability(percent, 10000);
        }
        return false;
    }

    public static void init() {
    }
}
