/*
 * Abstract ad session that holds a public AdLoader: requestAd takes four string ids, onAdReady and
 * bindBanner receive AdData, bindBanner also a BannerHost, plus release.
 */
package app.ad.callback;

import ad.manager.core.AdData;
import ad.manager.core.BannerHost;

public abstract class AdSession extends AdEventHandler {
    public AdLoader loader;

    public abstract void requestAd(String accountName, String bussId, String positionId, String sceneId);

    public abstract void onAdReady(AdData adReporter);

    public abstract void bindBanner(AdData adReporter, BannerHost adHost);

    public abstract void release();
}
