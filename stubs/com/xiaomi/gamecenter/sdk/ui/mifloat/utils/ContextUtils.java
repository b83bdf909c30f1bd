/*
 * Stand-in for the game platform SDK's float window helper (ui.mifloat.utils.ContextUtils): whether a context can
 * still show views (an activity that is finishing or gone cannot).
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;

public class ContextUtils {

    public static boolean isContextValid(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
