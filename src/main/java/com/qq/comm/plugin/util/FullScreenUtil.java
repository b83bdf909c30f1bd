/*
 * Saves, restores and forces the full-screen state of the Activity behind a view's context.
 * getFullScreenFlags packs three states into a bit set, one pair of bits for each: 1/2 for
 * ActionBar shown/hidden, 4/8 for the WindowHelper controller showing/not, and 0x10/0x20 for
 * FLAG_FULLSCREEN clear/set. applyFullScreenFlags reads the same bits back, so a value saved
 * before enterFullScreen can restore the earlier state. The Activity is found by unwrapping the
 * context's ContextWrapper layers.
 */
package com.qq.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.window.WindowController;
import com.qq.e.comm.plugin.window.WindowHelper;

public class FullScreenUtil {
    /**
     * Returns true only when the class named by the string can be loaded and the device runs API
     * 14 or later. A missing class gives false.
     */
    public static boolean isSupportedPlatform() {
        String classPath = HexDecryptUtils.decrypt(new byte[]{}, 207);
        try {
            Class.forName(classPath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    /**
     * Uses the same test as isSupportedPlatform, with a different class name.
     */
    public static boolean isSupportedDevice() {
        String classPath = HexDecryptUtils.decrypt(new byte[]{}, 12);
        try {
            Class.forName(classPath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    /**
     * Follows getBaseContext through nested ContextWrapper layers until an Activity appears. Null,
     * or any context that is neither an Activity nor a wrapper, ends with null.
     */
    public static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static int getFullScreenFlags(Context viewContext) {
        // A state with no source adds no bits. For example, with no WindowHelper, a showing
        // ActionBar and a window without FLAG_FULLSCREEN, the result is 1 | 0x10 = 0x11.
        int flag = 0;
        WindowHelper winHelper = WindowHelper.from(viewContext);
        if (winHelper != null) {
            flag |= isPanelShowing(winHelper) ? 4 : 8;
        }

        // Action Bar
        final Activity activity = findActivity(viewContext);
        if (activity != null) {
            android.app.ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                flag |= actionBar.isShowing() ? 1 : 2;
            }
            WindowManager.LayoutParams wlp = activity.getWindow().getAttributes();
            if (wlp != null) {
                // This pair is set only when the window attributes exist, so a null LayoutParams
                // leaves both bits clear.
                if ((wlp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0) {
                    flag |= 0x20;
                } else {
                    flag |= 0x10;
                }
            }
        }
        return flag;
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void applyFullScreenFlags(Context viewContext, int flags) {
        WindowHelper winHelper = WindowHelper.from(viewContext);
        if (winHelper != null) {
            // Where both bits of a pair are set, 4 wins over 8, 2 over 1, and 0x10 over 0x20. A
            // pair with neither bit leaves that state untouched, so passing 0 changes nothing.
            if ((flags & 4) > 0) {
                setActionBarVisible(winHelper, true);
            } else if ((flags & 8) > 0) {
                setActionBarVisible(winHelper, false);
            }
        }

        // Action Bar
        final Activity activity = findActivity(viewContext);
        if (activity != null) {
            android.app.ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                if ((flags & 2) > 0) {
                    actionBar.hide();
                } else if ((flags & 1) > 0) {
                    actionBar.show();
                }
            }
            if ((flags & 0x10) > 0) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if ((flags & 0x20) > 0) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void enterFullScreen(Context viewContext) {
        WindowHelper winHelper = WindowHelper.from(viewContext);
        if (winHelper != null) {
            setActionBarVisible(winHelper, false);
        }

        // Action Bar
        final Activity activity = findActivity(viewContext);
        if (activity != null) {
            android.app.ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            // Using FLAG_FULLSCREEN as both value and mask sets only that flag and leaves the
            // other window flags as they were.
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * winHelper must be non-null, because getController is called on it directly. Animation on the
     * controller is switched off before show or hide and is not switched back on here.
     */
    public static void setActionBarVisible(WindowHelper winHelper, boolean isShow) {
        WindowController wc = winHelper.getController();
        if (wc != null) {
            wc.setAnimationEnabled(false);
            if (isShow) {
                wc.show();
            } else {
                wc.hide();
            }
        }
    }

    public static boolean isIcsOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * A missing controller counts as not showing, which makes getFullScreenFlags record bit 8.
     * winHelper must be non-null.
     */
    public static boolean isPanelShowing(WindowHelper winHelper) {
        WindowController wc = winHelper.getController();
        return (wc != null) && wc.isShowing();
    }
}
