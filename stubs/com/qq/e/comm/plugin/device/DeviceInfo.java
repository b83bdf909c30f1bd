// Stand-in for the ad SDK's DeviceInfo (com.qq.e.comm.plugin.device.DeviceInfo): the device IDs the SDK reads; no ID is read here, so each answers null
package com.qq.e.comm.plugin.device;

import android.content.Context;

import com.qq.e.comm.plugin.device.provider.AllIdProvider;

public enum DeviceInfo {
    IMEI, ALLID;

    private final AllIdProvider provider = new AllIdProvider();

    public AllIdProvider getProvider() {
        return provider;
    }

    public String getValue(Context context) {
        return provider.getValue(context);
    }
}

