/*
 * Keeps SDK interstitial ads in a SparseArray keyed by ad id and tears one down on request, while
 * isSupported accepts any arguments.
 */
package ads.rewardvideo;

import android.util.SparseArray;

import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import ad.manager.core.AdData;

/**
 * 插屏广告控制器
 */
public class InterstitialAdController {

    /**
     * 插屏广告存储类
     */
    public SparseArray<MMInterstitialAd> interstitialAds;

    /**
     * 构造函数
     */
    public InterstitialAdController() {
        interstitialAds = new SparseArray<>();
    }

    public boolean isSupported(String... args) {
        return true;
    }

    /**
     * 销毁插屏广告
     *
     * @param adData 广告数据
     */
    public void destroy(AdData adData) {
        // The entry is removed before onDestroy runs; an unknown id yields null, and the resulting
        // exception is caught, just like one from a null adData.
        try {
            int adId = adData.getAdId();
            MMInterstitialAd interstitialAd = interstitialAds.get(adId);
            interstitialAds.remove(adId);
            interstitialAd.onDestroy();
        } catch (Exception e) {
        }
    }
}
