/*
 * Abstract state callbacks: start and end receive AdData, and onStateChanged also receives the
 * BannerHost involved.
 */
package app.ad.callback;

import ad.manager.core.AdData;
import ad.manager.core.BannerHost;

public abstract class AdStateObserver extends AdEventHandler {
    public abstract void onStateStart(AdData adReporter);

    public abstract void onStateChanged(AdData reporter, BannerHost adWidget);

    public abstract void onStateEnd(AdData adReporter);
}
