// Stand-in for the mediation ad SDK's MMFullScreenInterstitialAd: a loaded interstitial, shown as a plain
// full-screen placeholder; a tap clicks, the corner square closes
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdPlaceholder;

public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener listener;
    private MMAdPlaceholder placeholder;

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errCode, String errMsg);

        void onAdClicked(MMFullScreenInterstitialAd ad);
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener l) {
        listener = l;
    }

    /**
     * Shows a grey block and reports it shown at once, unlike the SDK, which shows the fetched ad;
     * no video, skip or render-fail callback ever fires here.
     */
    public void showAd(Activity activity) {
        final FullScreenInterstitialAdInteractionListener l = listener;
        placeholder = new MMAdPlaceholder(activity, new MMAdPlaceholder.Listener() {
            @Override
            public void onClick() {
                l.onAdClicked(MMFullScreenInterstitialAd.this);
            }

            @Override
            public void onClose() {
                l.onAdClosed(MMFullScreenInterstitialAd.this);
            }
        });
        placeholder.show(activity, null);
        l.onAdShown(this);
    }

    public void onDestroy() {
        if (placeholder != null) {
            placeholder.remove();
        }
    }
}
