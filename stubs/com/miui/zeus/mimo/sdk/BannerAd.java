/*
 * Stand-in for the ad SDK's public banner ad class: the listeners through which a banner's load and its shown,
 * clicked, dismissed and render outcomes are told to the caller; loading, showing and destroying hand on to the
 * project's banner loader (ad.banner.render.BannerAdLoader), which is this SDK's internals here.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import ad.banner.render.BannerAdLoader;

public class BannerAd {
    private final BannerAdLoader loader = new BannerAdLoader();

    public void loadAd(String upId, BannerLoadListener listener) {
        loader.loadAd(upId, listener);
    }

    public void showAd(Activity activity, ViewGroup container, float width, BannerInteractionListener listener) {
        loader.showAd(activity, container, width, listener);
    }

    public void destroy() {
        loader.destroy();
    }

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int errorCode, String errorMessage);
    }
}
