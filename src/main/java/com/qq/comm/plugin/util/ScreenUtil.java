package com.qq.comm.plugin.util;

import android.content.res.Resources;

import com.qq.e.comm.plugin.context.resolver.ConfigResolver;

// Screen sizes for the plug-in.
public class ScreenUtil {
    // A size in dp as pixels on this screen.
    public static int getScaledValue(ConfigResolver config, int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
