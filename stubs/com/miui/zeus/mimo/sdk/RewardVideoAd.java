/*
 * Stand-in for the ad SDK's public reward video class: the listeners through which a reward video's load, show,
 * click, completion, reward and dismiss are told to the caller; loading, showing and destroying hand on to the
 * project's reward loader (app.ad.sdk.core.impl.reward.video.AnimationHelper), which is this SDK's internals here.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import app.ad.sdk.core.impl.reward.video.AnimationHelper;

public class RewardVideoAd {
    private final AnimationHelper loader = new AnimationHelper();

    public void loadAd(String upId, RewardVideoLoadListener listener) {
        loader.load(upId, listener);
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        loader.show(activity, listener);
    }

    public void destroy() {
        loader.releaseAd();
    }

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onVideoComplete();

        void onReward();

        void onAdDismissed();
    }
}
