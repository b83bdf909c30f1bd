/*
 * Stand-in for the ad SDK's public native ad class: the listeners through which a native ad's load, show and click
 * are told to the caller; loading, binding the caller's view and destroying hand on to the project's native loader
 * (app.nativead.wrapper.NativeAdLoader), which is this SDK's internals here.
 */
package com.miui.zeus.mimo.sdk;

import android.view.View;

import app.nativead.wrapper.NativeAdLoader;

public class NativeAd {
    private final NativeAdLoader loader = new NativeAdLoader();

    public void load(String upId, NativeAdLoadListener listener) {
        loader.loadAd(upId, listener);
    }

    public void registerAdView(View adView, NativeAdInteractionListener listener) {
        loader.bindAdView(adView, listener);
    }

    public void destroy() {
        loader.destroy();
    }

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData adData);

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();
    }
}
