package app.ad.callback;

import app.ad.manager.core.AdReporter;

public abstract class AdInteractionObserver extends AdEventHandler {
    public abstract void onAdShow(AdReporter adReporter);

    public abstract void onAdClick(AdReporter adReporter);

    public abstract void onAdClose(AdReporter adReporter);

    public abstract void onAdSkip(AdReporter adReporter);

    public abstract void onAdError(AdReporter adReporter);

    public abstract void onAdReward(AdReporter adReporter);
}
