package com.qq.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class PermissionUtils {


    public static boolean hasCallingPermission(Context context) {
        String callerPermission = Base64DecryptUtils.decrypt(new byte[]{}, 147);
        return context.checkCallingOrSelfPermission(callerPermission) == PackageManager.PERMISSION_GRANTED;
    }

}
