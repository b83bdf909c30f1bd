// Stand-in for the mediation ad SDK's MMTemplateAd: a loaded template ad, shown as a plain placeholder in its
// container; a tap clicks, the corner square dismisses it
package com.xiaomi.ad.mediation.template;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdPlaceholder;

public class MMTemplateAd {
    private final Activity activity;
    private final ViewGroup container;
    private MMAdPlaceholder placeholder;

    public interface TemplateAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onAdRenderFailed();

        void onAdShow();

        void onError(MMAdError error);
    }

    MMTemplateAd(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void showAd(final TemplateAdInteractionListener l) {
        placeholder = new MMAdPlaceholder(activity, new MMAdPlaceholder.Listener() {
            @Override
            public void onClick() {
                l.onAdClicked();
            }

            @Override
            public void onClose() {
                l.onAdDismissed();
            }
        });
        placeholder.show(activity, container);
        l.onAdLoaded();
        l.onAdShow();
    }

    public void destroy() {
        if (placeholder != null) {
            placeholder.remove();
        }
    }
}
