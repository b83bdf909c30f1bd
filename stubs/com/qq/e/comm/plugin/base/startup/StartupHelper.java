// Stand-in for the ad SDK's StartupHelper (com.qq.e.comm.plugin.base.startup.StartupHelper): the SDK's start-up step; notes that it ran
package com.qq.e.comm.plugin.base.startup;

import android.content.Context;

public class StartupHelper {
    private static Context context;

    public static void init(Context context) {
        StartupHelper.context = context;
    }

    public static Context getContext() {
        return context;
    }
}

