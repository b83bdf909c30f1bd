package app.ad.callback;

import app.ad.manager.core.AdReporter;
import ad.manager.core.BannerHost;

public abstract class AdStateObserver extends AdEventHandler {
    public abstract void onStateStart(AdReporter adReporter);

    public abstract void onStateChanged(AdReporter reporter, BannerHost adWidget);

    public abstract void onStateEnd(AdReporter adReporter);
}
