package com.qq.comm.plugin.util;

// The device state read by DeviceStateHelper: 1 screen on, 0 off, -1 not read yet.
public class DeviceState {
    public static int getState() {
        return DeviceStateHelper.state;
    }
}
