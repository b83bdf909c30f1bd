/*
 * Finds the Activity behind a Context or View, checks whether an Activity is still usable, and
 * reads a few device and config switches. getActivityFromView first resolves the root view's
 * context through getActivityFromContext, which follows the ContextWrapper chain. Only if that
 * yields nothing does it search the view tree depth-first through getActivityFromGroup.
 * bringAppToFront and isSettingEnabled take their Context from ConfigManager, so ConfigManager
 * must hold a context before either is called.
 */
package com.qq.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.context.ConfigManager;

import java.util.List;

public class ActivityUtil {
    /**
     * Recurses through getBaseContext until it meets an Activity, so the depth equals the wrapper
     * nesting. A context that is not a ContextWrapper, including null, ends the walk with null.
     */
    public static Activity getActivityFromContext(Context context) {
        if (!(context instanceof ContextWrapper)) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return getActivityFromContext(((ContextWrapper) context).getBaseContext());
    }

    public static Activity getActivityFromView(View view) {
        if (view != null) {
            View rootView = view.getRootView();
            if (rootView != null) {
                Activity activity;
                Context context = rootView.getContext();
                activity = getActivityFromContext(context);
                if (activity != null) {
                    return activity;
                }
                // The root view's own context can be a wrapper with no Activity behind it, so the
                // children are searched for a context that has one.
                if (rootView instanceof ViewGroup) {
                    return getActivityFromGroup((ViewGroup) rootView);
                }
            }
        }
        return null;
    }

    /**
     * Depth-first in child-index order: every descendant of child 0 is checked before child 1, and
     * the first context that resolves wins. A null group, or one with no children, yields null.
     */
    public static Activity getActivityFromGroup(ViewGroup decorView) {
        if (decorView == null) {
            return null;
        }
        int ct = decorView.getChildCount();
        for (int i = 0; i < ct; i++) {
            Activity activity;
            View child = decorView.getChildAt(i);
            if (child != null) {
                Context context = child.getContext();
                activity = getActivityFromContext(context);
                if (activity != null) {
                    return activity;
                }
                if (child instanceof ViewGroup && (activity = getActivityFromGroup((ViewGroup) child)) != null) {
                    return activity;
                }
            }
        }
        return null;
    }

    @SuppressLint({"MissingPermission"})
    public static void bringAppToFront() {
        // The int config defaults to 1, so a missing entry leaves the feature on; only an explicit
        // 0 turns it off.
        if (ConfigManager.getInstance().getConfig().getIntConfig(HexDecryptUtils.decrypt(new byte[]{}, 51), 1) != 0) {
            try {
                Context context = ConfigManager.getInstance().getContext();
                // Runtime permission checks exist only from API 23, so older releases skip the
                // check; otherwise the decrypted permission must be granted (0 is
                // PackageManager.PERMISSION_GRANTED).
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Base64DecryptUtils.decrypt(new byte[]{}, 162)) == 0) {
                    ActivityManager activityManager = (ActivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 203));
                    // Looks at up to 20 running tasks and moves only the first whose top activity
                    // belongs to this app's package; flag 1 is
                    // ActivityManager.MOVE_TASK_WITH_HOME.
                    List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(20);
                    if (taskList != null) {
                        for (ActivityManager.RunningTaskInfo taskInfo : taskList) {
                            if (context.getPackageName().equals(taskInfo.topActivity.getPackageName())) {
                                activityManager.moveTaskToFront(taskInfo.id, 1);
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a SecurityException or a task with a null top activity,
                // is logged and swallowed, so callers never learn that the move failed.
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 34), e);
            }
        }
    }

    /**
     * Activity.isDestroyed exists only from API 17, so older releases rely on isFinishing alone; a
     * null activity counts as not alive.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return !activity.isFinishing();
            } else {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    public static boolean isSettingEnabled() {
        Context context = ConfigManager.getInstance().getContext();
        // Settings.Global exists only from API 17, so older devices report false; a missing
        // setting reads as 0, and only exactly 1 counts as enabled.
        boolean enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Settings.Global.getInt(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 242), 0) == 1;
        return enabled;
    }
}
