/*
 * Abstract callback set for ad show, click, close, skip, error and reward events, each handed the
 * ad's AdData, with timeout logging inherited from AdEventHandler.
 */
package app.ad.callback;

import ad.manager.core.AdData;

public abstract class AdInteractionObserver extends AdEventHandler {
    public abstract void onAdShow(AdData adReporter);

    public abstract void onAdClick(AdData adReporter);

    public abstract void onAdClose(AdData adReporter);

    public abstract void onAdSkip(AdData adReporter);

    public abstract void onAdError(AdData adReporter);

    public abstract void onAdReward(AdData adReporter);
}
