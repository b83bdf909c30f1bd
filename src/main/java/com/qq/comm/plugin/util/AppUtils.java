package com.qq.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.config.ConfigManager;

import java.io.File;

public class AppUtils {
    public static long getApkSize(Context context) {
        long apkSize = 0L;
        if (context != null) {
            try {
                ApplicationInfo ai = context.getApplicationContext().getPackageManager().getApplicationInfo(
                        context.getPackageName(), 0);
                File apkFile = new File(ai.sourceDir);
                apkSize = apkFile.length();
            } catch (Exception e) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 58) + e.getMessage());
            }
        }
        return apkSize;
    }

    public static Boolean debuggable;

    public static Boolean isDebuggable(Context context) {
        if (debuggable != null) {
            return debuggable;
        }

        try {
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            // ignore
        }

        return debuggable;
    }

    public static boolean isHostApp(Context context) {
        boolean ret = false;
        if (context != null) {
            String packageName = context.getApplicationInfo().packageName;
            if (!TextUtils.isEmpty(packageName)) {
                Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 108));
                intent.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 53));

                PackageManager pm = context.getPackageManager();
                ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
                if (resolveInfo != null && resolveInfo.activityInfo != null) {
                    ret = packageName.equals(resolveInfo.activityInfo.packageName);
                }
            }
        }
        return ret;
    }

    public static boolean isCurrentPackage(Context context) {
        return TextUtils.equals(context.getApplicationContext().getPackageName(),
                ConfigManager.getInstance().getAppInfo().getPackageName());
    }

    public static boolean isSystemApp(Context context) {
        return (null != context) && ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }
}
