/*
 * Routes ad lifecycle actions: show and load hand the request to the SplashAdManager singleton,
 * destroy passes it to that manager's onCallbackAttached, dispose resets a non-null request and
 * reports an impression for its unit id, and pause releases it.
 */
package ads.rewardvideo;

import ad.manager.core.AdData;
import ad.manager.core.AdManager3;
import ad.manager.core.BannerHost;

/**
 * 广告事件调度类
 */
public class AdActionDispatcher {

    /**
     * 事件过滤判断(默认)
     *
     * @return 始终返回true
     */
    public boolean isSupported(String... args) {
        return true;
    }

    /**
     * 销毁广告资源
     *
     * @param adData 广告请求数据
     */
    public void destroy(AdData adData) {
        SplashAdManager.getInstance().onCallbackAttached(adData);
    }

    /**
     * 重置广告并上报
     *
     * @param adData 广告请求数据
     */
    public void dispose(AdData adData) {
        if (adData != null) {
            adData.reset();
            AdManager3.sharedInstance().reportAdImpression(adData.getAdUnitId());
        }
    }

    /**
     * 释放广告
     *
     * @param adData 广告请求数据
     */
    public void pause(AdData adData) {
        // Unlike dispose, there is no null check here, so adData must be non-null.
        adData.release();
    }

    public void show(AdData adData) {
        SplashAdManager.getInstance().loadSplash(adData);
    }

    public void load(AdData adData, BannerHost bannerHost) {
        SplashAdManager.getInstance().loadSplashForProvider(adData, bannerHost);
    }
}
