/*
 * Abstract video playback callbacks for start, resume, pause, progress, complete and error, each
 * handed the ad's AdData, with timeout logging inherited from AdEventHandler.
 */
package app.ad.callback;

import ad.manager.core.AdData;

public abstract class AdVideoObserver extends AdEventHandler {

    public abstract void onVideoStart(AdData adReporter);

    public abstract void onVideoResume(AdData adReporter);

    public abstract void onVideoPause(AdData adReporter);
    public abstract void onVideoProgress(AdData adReporter);

    public abstract void onVideoComplete(AdData adReporter);

    public abstract void onVideoError(AdData adReporter);
}
