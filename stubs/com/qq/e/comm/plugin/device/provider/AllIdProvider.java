// Stand-in for the ad SDK's AllIdProvider (com.qq.e.comm.plugin.device.provider.AllIdProvider): the device-ID provider; collects none (no ID service here) and answers null
package com.qq.e.comm.plugin.device.provider;

import android.content.Context;

public class AllIdProvider {
    private boolean collected;

    public String getValue(Context context) {
        return null;
    }

    public void collect(Context context, boolean force) {
        collected = true;
    }

    public boolean isCollected() {
        return collected;
    }
}

