package app.sdk.ad.overlay.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ad.manager.core.BannerHost;
import app.ad.video.overlay.OverlayAdView;
import app.common.util.AdLogger;

// The overlay ad's screen part: puts the ad's view into the host and gives the line under it (title, description)
public class StateListener {
    private static final String TAG = "StateListener";
    private final Activity activity;
    private final OverlayAdView overlay;
    private View bottomView;

    public StateListener(Activity activity, OverlayAdView overlay) {
        this.activity = activity;
        this.overlay = overlay;
    }

    public void setBannerHost(BannerHost host) {
        if (overlay == null || overlay.getView() == null) {
            AdLogger.warn(TAG, "no ad view to show");
            return;
        }
        host.attachBanner(overlay.getView(), overlay.getPlacementId());
    }

    public View getBottomView() {
        if (bottomView == null) {
            TextView text = new TextView(activity);
            if (overlay != null) {
                text.setText(overlay.getTitle() + "\n" + overlay.getDescription());
            }
            bottomView = text;
        }
        return bottomView;
    }

    // Takes the views off the screen; the ad itself is closed by its manager
    public void release() {
        if (overlay != null && overlay.getView() != null && overlay.getView().getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getView().getParent()).removeView(overlay.getView());
        }
        if (bottomView != null && bottomView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bottomView.getParent()).removeView(bottomView);
        }
    }
}
