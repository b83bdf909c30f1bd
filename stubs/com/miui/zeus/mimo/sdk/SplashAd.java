/*
 * Stand-in for the ad SDK's public splash ad class: the listener through which a splash's load, show, click,
 * dismiss and failures are told to the caller; loading (then showing) and destroying hand on to the project's
 * splash loader (app.splash.SplashAdLoader), which is this SDK's internals here.
 */
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import app.splash.SplashAdLoader;

public class SplashAd {
    private final SplashAdLoader loader = new SplashAdLoader();

    public void loadAndShow(ViewGroup container, String upId, SplashAdListener listener) {
        loader.loadSplashAd(container, upId, listener);
    }

    public void destroy() {
        loader.destroy();
    }

    public interface SplashAdListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdLoadFailed(int errorCode, String errorMessage);

        void onAdRenderFailed();
    }
}
