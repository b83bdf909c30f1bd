/*
 * Returns true only for a non-null context whose process or caller holds READ_PHONE_STATE.
 */
package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 读取设备标识前的权限检查
 */
public class PermissionUtil {

    public static boolean canReadPhoneState(Context context) {
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
