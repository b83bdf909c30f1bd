/*
 * Finds the Activity that hosts a view by climbing its parent chain, and tells whether an Activity
 * can no longer be used.
 */
package app.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;

public class ActivityUtils {

    public static Activity getActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Recursion ends at the root, whose parent is not a View, giving null.
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            return getActivity((View) parent);
        }
        return null;
    }

    public static boolean isActivityDead(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
