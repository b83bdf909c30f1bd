/*
 * Holds process-wide static state that the launcher and logging helpers share: an application
 * context, a main-thread Handler, and fields for a tag, the current activity, a background handler
 * and an init flag.
 */
package app.launch.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;

public final class AppGlobals {

    public static String appTag;
    public static Context appContext;
    public static WeakReference<Activity> activityRef; //持有当前活动的弱引用
    public static Handler backgroundHandler;
    public static boolean initialized;
    public static Handler mainHandler = new Handler(Looper.getMainLooper()); //主线程处理器

    /**
     * Throws IllegalStateException while appContext is unset, so code must assign appContext
     * before any caller reaches this method.
     */
    public static Context getContext(){
        if (appContext == null){
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 114));
        }
        return appContext;
    }

}
