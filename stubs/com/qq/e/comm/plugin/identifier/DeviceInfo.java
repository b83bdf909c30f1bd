// Stand-in for the ad SDK's DeviceInfo (com.qq.e.comm.plugin.identifier.DeviceInfo): the device IDs the SDK reads; no ID is read here, so each answers null
package com.qq.e.comm.plugin.identifier;

import android.content.Context;

public enum DeviceInfo {
    ANDROIDID;

    public String getValue(Context context) {
        return null;
    }
}

