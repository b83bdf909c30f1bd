package com.qq.comm.plugin.util;

import android.content.Context;
import android.os.PowerManager;

// Reads the device state (screen on) when the SDK starts.
public class DeviceStateHelper {
    static volatile int state = -1;

    public static void init(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        state = pm != null && pm.isInteractive() ? 1 : 0;
    }
}
