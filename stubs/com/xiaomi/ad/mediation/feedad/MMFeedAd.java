// Stand-in for the mediation ad SDK's MMFeedAd: a loaded native ad with plain texts, no images and no video;
// registerView reports it shown and makes a tap on the click views a click
package com.xiaomi.ad.mediation.feedad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {
    private final String placementId;

    public interface FeedAdInteractionListener {
        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdClicked(MMFeedAd ad);

        void onAdShown(MMFeedAd ad);
    }

    public interface FeedAdVideoListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(MMAdError error);

        void onVideoLoaded(int duration);

        void onProgressUpdate(long current, long duration);
    }

    MMFeedAd(String placementId) {
        this.placementId = placementId;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    /**
     * Texts are fixed here and there is no logo, icon, image or video below, unlike the SDK, which
     * returns the served ad's content.
     */
    public String getCTAText() {
        return "Open";
    }

    public String getBrand() {
        return "Ad";
    }

    public String getTitle() {
        return "Ad " + placementId;
    }

    public String getDescription() {
        return "A placeholder ad";
    }

    public MMAdImage getIcon() {
        return null;
    }

    public List<MMAdImage> getImageList() {
        return new ArrayList<>();
    }

    public View getVideoView(Context context) {
        return null;
    }

    /**
     * Reports the ad shown at once and ignores the views, params and video listener, unlike the
     * SDK, which renders the ad into them.
     */
    public void registerView(Activity activity, ViewGroup container, ViewGroup adView, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams params,
                             final FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        for (View v : clickViews) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdClicked(MMFeedAd.this);
                }
            });
        }
        listener.onAdShown(this);
    }

    public void destroy() {
    }
}
