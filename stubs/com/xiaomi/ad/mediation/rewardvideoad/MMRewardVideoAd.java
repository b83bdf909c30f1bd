// Stand-in for the mediation ad SDK's MMRewardVideoAd: a loaded reward video; shown as a plain placeholder whose
// "video" completes after VIDEO_MILLIS (then the reward is given); a tap clicks, the corner square closes
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdPlaceholder;

public class MMRewardVideoAd {
    public static final long VIDEO_MILLIS = 1000L;
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardVideoAdInteractionListener listener;
    private MMAdPlaceholder placeholder;
    private boolean completed;

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }

    MMRewardVideoAd(String placementId) {
        this.placementId = placementId;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener l) {
        listener = l;
    }

    /**
     * No video plays here: after VIDEO_MILLIS (1000 ms), completion and an always-verified reward
     * fire, unlike the SDK, which plays the fetched video first.
     */
    public void showAd(Activity activity) {
        final RewardVideoAdInteractionListener l = listener;
        placeholder = new MMAdPlaceholder(activity, new MMAdPlaceholder.Listener() {
            @Override
            public void onClick() {
                l.onAdClicked(MMRewardVideoAd.this);
            }

            @Override
            public void onClose() {
                handler.removeCallbacksAndMessages(null);
                if (!completed) {
                    l.onAdVideoSkipped(MMRewardVideoAd.this);
                }
                l.onAdClosed(MMRewardVideoAd.this);
            }
        });
        placeholder.show(activity, null);
        l.onAdShown(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                completed = true;
                l.onAdVideoComplete(MMRewardVideoAd.this);
                l.onAdReward(MMRewardVideoAd.this, new MMAdReward(true));
            }
        }, VIDEO_MILLIS);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (placeholder != null) {
            placeholder.remove();
        }
    }
}
