/*
 * Stand-in for the ad SDK's public template (H5) ad class: the listeners through which a template ad's load, show,
 * click, dismiss and failures are told to the caller; loading, showing and destroying hand on to the project's
 * template loader (app.ad.jsbridge.TemplateAdLoader), which is this SDK's internals here.
 */
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import app.ad.jsbridge.TemplateAdLoader;

public class TemplateAd {
    private final TemplateAdLoader loader = new TemplateAdLoader();

    public void load(String upId, TemplateAdLoadListener listener) {
        loader.loadAd(upId, listener);
    }

    public void show(ViewGroup container, TemplateAdInteractionListener listener) {
        loader.showAd(container, listener);
    }

    public void destroy() {
        loader.release();
    }

    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int errorCode, String errorMessage);
    }
}
