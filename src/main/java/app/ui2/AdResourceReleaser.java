package app.ui2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

// Takes an ad's views off the screen: empties its container and removes the container from its parent
public class AdResourceReleaser {
    public static void releaseView(ViewGroup container) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    public static void release(FrameLayout container) {
        releaseView(container);
    }

    // An activity an ad may still be shown in
    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
