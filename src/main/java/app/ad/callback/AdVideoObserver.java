package app.ad.callback;

import app.ad.manager.core.AdReporter;

public abstract class AdVideoObserver extends AdEventHandler {

    public abstract void onVideoStart(AdReporter adReporter);

    public abstract void onVideoResume(AdReporter adReporter);

    public abstract void onVideoPause(AdReporter adReporter);

    public abstract void onVideoComplete(AdReporter adReporter);

    public abstract void onVideoError(AdReporter adReporter);
}
