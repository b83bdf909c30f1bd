// Stand-in for the mediation ad SDK's MMBannerAd: a loaded banner, shown as a plain placeholder in the banner
// container; a tap clicks, the corner square dismisses it
package com.xiaomi.ad.mediation.bannermimo;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdPlaceholder;

public class MMBannerAd {
    private final MMAdConfig config;
    private MMAdPlaceholder placeholder;

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);

        void onAdShow();
    }

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(final AdBannerActionListener l) {
        placeholder = new MMAdPlaceholder(config.activity, new MMAdPlaceholder.Listener() {
            @Override
            public void onClick() {
                l.onAdClicked();
            }

            @Override
            public void onClose() {
                l.onAdDismissed();
            }
        });
        placeholder.show(config.activity, config.container);
        l.onAdShow();
    }

    public void destroy() {
        if (placeholder != null) {
            placeholder.remove();
        }
    }
}
