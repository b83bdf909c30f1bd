// Stand-in for the mediation ad SDK's MMAdBanner: loads a banner for a placement into the config's container
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;

public class MMAdBanner {
    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(java.util.List<MMBannerAd> ads);
    }

    public MMAdBanner(Activity activity, String placementId) {
    }

    public void onCreate() {
    }

    /**
     * Always hands back one banner and never an error, unlike the SDK, which fetches banners over
     * the network.
     */
    public void load(final MMAdConfig config, final BannerAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config)));
            }
        });
    }

    public void destroy() {
    }
}
