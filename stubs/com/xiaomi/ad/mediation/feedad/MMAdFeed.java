// Stand-in for the mediation ad SDK's MMAdFeed: loads native (feed) ads for a placement
package com.xiaomi.ad.mediation.feedad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {
    private final String placementId;

    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> ads);
    }

    public MMAdFeed(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    /**
     * Ignores the config and always returns one ad, unlike the SDK, which fetches ads over the
     * network and can fail.
     */
    public void load(MMAdConfig config, final FeedAdListener listener) {
        final MMFeedAd ad = new MMFeedAd(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFeedAdLoaded(Collections.singletonList(ad));
            }
        });
    }
}
