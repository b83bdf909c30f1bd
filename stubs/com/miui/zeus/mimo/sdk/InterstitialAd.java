/*
 * Stand-in for the ad SDK's public interstitial class: the listeners through which an interstitial's load, show,
 * click, close and failures are told to the caller; loading, showing and destroying hand on to the project's
 * interstitial loader (app.ad.interstitial.loader.InterstitialAdLoader), which is this SDK's internals here.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import app.ad.interstitial.loader.InterstitialAdLoader;

public class InterstitialAd {
    private final InterstitialAdLoader loader = new InterstitialAdLoader();

    public void loadAd(String upId, InterstitialAdLoadListener listener) {
        loader.loadAd(upId, listener);
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        loader.show(activity, listener);
    }

    public void destroy() {
        loader.releaseUiController();
    }

    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMessage);
    }
}
