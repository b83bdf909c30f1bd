/*
 * Abstract reward callbacks for start, granted and failed, each given the ad's AdData, built on
 * AdEventHandler.
 */
package app.ad.callback;

import ad.manager.core.AdData;

public abstract class AdRewardObserver extends AdEventHandler {

    public abstract void onRewardStart(AdData adReporter);

    public abstract void onRewardGranted(AdData adReporter);

    public abstract void onRewardFailed(AdData adReporter);
}
