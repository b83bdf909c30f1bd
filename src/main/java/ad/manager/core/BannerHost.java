package ad.manager.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.common.util.AdLogger;

// The host an ad is shown in: the game's activity, and the slot containers the ads' views are put into
public class BannerHost {
    private static final String TAG = "BannerHost";
    private final Activity activity;

    public BannerHost(Activity activity) {
        this.activity = activity;
    }

    // A host that is its own activity (it overrides getActivity)
    public BannerHost() {
        this(null);
    }

    public Activity getActivity() {
        return activity;
    }

    public void attachBanner(View view, String slot) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup container = AdManager2.getInstance2().createBannerContainer(slot);
        if (container == null) {
            AdLogger.warn(TAG, "no container for " + slot);
            return;
        }
        container.addView(view);
    }
}
