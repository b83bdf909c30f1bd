package app.ad.callback;

import app.ad.manager.core.AdReporter;

public abstract class AdRewardObserver extends AdEventHandler {

    public abstract void onRewardStart(AdReporter adReporter);

    public abstract void onRewardGranted(AdReporter adReporter);

    public abstract void onRewardFailed(AdReporter adReporter);
}
