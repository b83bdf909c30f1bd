// Stand-in for the mediation ad SDK's MMAdRewardVideo: loads a reward video for a placement
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMAdRewardVideo {
    private final String placementId;

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(com.xiaomi.ad.mediation.MMAdError error);
    }

    public MMAdRewardVideo(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    /**
     * Ignores the config and always loads one ad, unlike the SDK, which fetches ads over the
     * network.
     */
    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        final MMRewardVideoAd ad = new MMRewardVideoAd(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoaded(ad);
            }
        });
    }
}
