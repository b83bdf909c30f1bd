// Stand-in for the mediation ad SDK's MMAdFullScreenInterstitial: loads a full-screen interstitial for a placement
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }

    public MMAdFullScreenInterstitial(Context context, String placementId) {
    }

    public void onCreate() {
    }

    /**
     * Always loads one ad and never an error, unlike the SDK, which fetches ads over the network.
     */
    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        final MMFullScreenInterstitialAd ad = new MMFullScreenInterstitialAd();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenInterstitialAdLoaded(ad);
            }
        });
    }
}
