package app.ad.callback;

import app.ad.manager.core.AdReporter;
import ad.manager.core.BannerHost;

public abstract class AdSession extends AdEventHandler {
    public AdLoader loader;

    public abstract void requestAd(String accountName, String bussId, String positionId, String sceneId);

    public abstract void onAdReady(AdReporter adReporter);

    public abstract void bindBanner(AdReporter adReporter, BannerHost adHost);

    public abstract void release();
}
