/*
 * Stand-in for the ad SDK's public feed ad class: the listeners through which a feed ad's load, caching, show,
 * video and click events are told to the caller; loading, the ad's view, showing and destroying hand on to the
 * project's feed loader (app.feed.ad.loader.FeedAdLoader), which is this SDK's internals here.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.feed.ad.loader.FeedAdLoader;

public class FeedAd {
    private final FeedAdLoader loader = new FeedAdLoader();

    public void load(String upId, FeedLoadListener listener) {
        loader.load(upId, listener);
    }

    public View getAdView() {
        return loader.getAdView();
    }

    public void showAd(Activity activity, ViewGroup container, FeedInteractionListener listener) {
        loader.show(activity, container, listener);
    }

    public void destroy() {
        loader.destroy();
    }

    public interface FeedLoadListener {
        void onAdRequestSuccess();

        void onAdResourceCached();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface FeedInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMessage);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }
}
