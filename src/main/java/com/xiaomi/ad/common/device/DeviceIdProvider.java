/*
 * Its one subclass here, VendorDeviceIdProvider, can return null from getId.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

/**
 * 设备标识提供者：由各厂商实现读取本机的标识
 */
public abstract class DeviceIdProvider {

    public abstract String getId(Context context);
}
