// Stand-in for the mediation ad SDK's MMAdTemplate: loads a template ad for a placement into the config's container
package com.xiaomi.ad.mediation.template;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    private final Activity activity;

    public interface TemplateAdListener {
        void onTemplateAdLoadError(MMAdError error);

        void onTemplateAdLoaded(List<MMTemplateAd> ads);
    }

    public MMAdTemplate(Activity activity, String placementId) {
        this.activity = activity;
    }

    public void onCreate() {
    }

    /**
     * Uses only the config's container and always returns one ad, unlike the SDK, which fetches
     * ads for the placement.
     */
    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        final MMTemplateAd ad = new MMTemplateAd(activity, config.container);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onTemplateAdLoaded(Collections.singletonList(ad));
            }
        });
    }
}
