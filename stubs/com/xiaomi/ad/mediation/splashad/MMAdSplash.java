// Stand-in for the mediation ad SDK's MMAdSplash: loads a splash ad and shows it as a plain placeholder in the
// config's container; a tap clicks, the corner square skips it
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdPlaceholder;

public class MMAdSplash {
    private final Activity activity;

    public interface SplashAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdShow();

        void onAdSkip();

        void onError(MMAdError error);
    }

    public MMAdSplash(Activity activity, String placementId) {
        this.activity = activity;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener l) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new MMAdPlaceholder(activity, new MMAdPlaceholder.Listener() {
                    @Override
                    public void onClick() {
                        l.onAdClicked();
                    }

                    @Override
                    public void onClose() {
                        l.onAdSkip();
                        l.onAdDismissed();
                    }
                }).show(activity, config.container);
                l.onAdShow();
            }
        });
    }
}
