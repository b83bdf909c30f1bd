/*
 * Stand-in for the game platform SDK's screen facts (ui.mifloat.utils.ScreenUtils), read from the context's
 * display metrics, resources and window.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;
import android.view.WindowInsets;
import android.view.WindowManager;

public class ScreenUtils {

    public static DisplayMetrics measureScreen(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return measureScreen(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return measureScreen(context).heightPixels;
    }

    public static boolean hasNotch(Context context) {
        if (context instanceof Activity) {
            WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }

    public static boolean hasNavigationBar(Context context) {
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    public static boolean isFullScreen(Context context) {
        return context instanceof Activity && (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static int getSideMargin(Context context) {
        return (int) (8 * measureScreen(context).density);
    }
}
