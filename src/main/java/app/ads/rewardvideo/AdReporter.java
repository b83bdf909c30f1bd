/*
 * Loads and shows full-screen interstitial ads through the Xiaomi mediation SDK, one per AdData
 * id. loadAd builds an MMAdConfig sized to the layout mode and loads the ad. On success it stores
 * the ad in loadedAds under the AdData id and marks the AdData loaded. showAd must come after
 * that: it looks up the stored ad, attaches an interaction listener and shows the ad after a
 * delay. The listener passes shown, click, close and render-failure events to the AdData, and
 * removes the ad from loadedAds when it closes or fails to render.
 */
package app.ads.rewardvideo;

import android.app.Activity;
import android.util.SparseArray;

import ad.manager.core.AdData;
import ad.manager.core.AdManager3;
import ad.manager.core.BannerHost;
import app.ad.stats.AdStats;
import app.common.util.AdLogger;
import app.util.MainThreadHandler;
import app.config.remote.LaunchConfig;
import app.analytics.report.SdkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class AdReporter {
    /**
     * Ads that finished loading, keyed by AdData id; put replaces any earlier ad for the same id,
     * so a second successful load of one id keeps only the newest.
     */
    public SparseArray<MMFullScreenInterstitialAd> loadedAds = new SparseArray<>();
    /**
     * One flag shared by every ad this instance shows: cleared before each show, set once the SDK
     * reports the ad shown, and read on close to decide whether the AdData gets onFinish.
     */
    public boolean pendingFinish;

    public void loadAd(final AdData adData) {
        String adId = HexDecryptUtils.decrypt(new byte[]{}, 9) + adData.getId();
        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 180), adId);
        Activity activity = SdkManager.getSdkManager().getActivity();
        // Without a current activity there is nothing to pass to setInsertActivity, so the load is
        // reported as an error on the AdData and no request is made.
        if (activity==null) {
            AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 101));
            adData.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 149), "", "");
            return;
        }

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setInsertActivity(activity);

        // A nonzero layout mode picks portrait: vertical video with a 1080 wide by 1920 high image
        // and view. Mode 0 swaps to landscape, 1920 by 1080.
        if (LaunchConfig.getInstance().getLayoutMode() != 0) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }
        else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        }

        // The ad is built on the application context with the AdData's unit id, and onCreate is
        // called before load.
        MMAdFullScreenInterstitial ad = new MMAdFullScreenInterstitial(SdkManager.getSdkManager().getApplication(),
                adData.getAdUnitId());
        ad.onCreate();
        ad.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                // Load failure: the SDK error code, text and external code are logged and passed
                // to reportLoadError; nothing is put in loadedAds.
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 36) + error.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 15);
                msg += error.toString() + HexDecryptUtils.decrypt(new byte[]{}, 156) + error.errorMessage;
                AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 175), msg);
                adData.reportLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 31), "", error.errorCode + "",
                        Base64DecryptUtils.decrypt(new byte[]{}, 33) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 7) + error.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 62) + adData.getId();
                AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 106), msg);
                // Storing comes before markLoaded and notifyLoaded, so anything reacting to the
                // notification can already find the ad in showAd.
                loadedAds.put(adData.getId(), ad);
                adData.markLoaded();
                adData.notifyLoaded();
            }
        });
    }

    public void showAd(final AdData adData, final BannerHost callback) {
        String adId = Base64DecryptUtils.decrypt(new byte[]{}, 189) + adData.getId();
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 51), adId);

        // The lookup runs before the activity check. A null here means loadAd never succeeded for
        // this id, or the ad was already removed on close or render failure.
        final MMFullScreenInterstitialAd ad = loadedAds.get(adData.getId());
        if (callback.getActivity() == null) {
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 151), Base64DecryptUtils.decrypt(new byte[]{}, 143));
            adData.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 120), "", "");
            return;
        }
        if (ad != null && callback.getActivity() != null) {
            // Reset so that a close without a preceding shown event does not trigger onFinish.
            pendingFinish = false;
            ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                    AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 28));
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                    AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 251), Base64DecryptUtils.decrypt(new byte[]{}, 120));
                }

                @Override
                public void onAdShown(MMFullScreenInterstitialAd ad) {
                    String msg = Base64DecryptUtils.decrypt(new byte[]{}, 82) + adData.getId();
                    AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 106), msg);
                    // onShown and AdStats.recordAdInfo run at the SDK's shown event, not when
                    // showAd is called.
                    pendingFinish = true;
                    adData.onShown();
                    AdStats.recordAdInfo(adData);
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd ad) {
                    AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 173));
                    // onFinish follows only a shown event, while onClosed runs on every close; the
                    // ad is then removed and destroyed, so the id can be loaded again.
                    if (pendingFinish) adData.onFinish();
                    adData.onClosed();
                    loadedAds.remove(adData.getId());
                    ad.onDestroy();
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errCode, String errMsg) {
                    String msg = HexDecryptUtils.decrypt(new byte[]{}, 200) + errCode + HexDecryptUtils.decrypt(new byte[]{}, 154) + errMsg;
                    AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 177), msg);
                    // A render failure reports through reportError rather than reportLoadError. It
                    // frees the ad the same way a close does, but without calling onClosed.
                    adData.reportError(HexDecryptUtils.decrypt(new byte[]{}, 49), "", errCode + "", errMsg);
                    loadedAds.remove(adData.getId());
                    ad.onDestroy();
                }

                @Override
                public void onAdClicked(MMFullScreenInterstitialAd ad) {
                    AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 72));
                    adData.onClicked();
                }
            });

            MainThreadHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    // The activity is read again when the runnable runs, 500 ms after posting,
                    // rather than captured at the call.
                    ad.showAd(callback.getActivity());
                }
            }, 500L);
        } else {
            // Reached when no loaded ad exists for the id, since the null-activity case already
            // returned.
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 56),
                    HexDecryptUtils.decrypt(new byte[]{}, 19));
            adData.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 83), "", "");
        }
    }

    public boolean checkPermissions(String... permissions) {
        return true;
    }

    public void destroyAd(AdData adData) {
        // A null adData does nothing. Otherwise the AdData is closed, its ad is destroyed if one
        // is stored, and an impression is reported for the ad code; the entry stays in loadedAds.
        if (adData!=null) {
            adData.onClosed();

            MMFullScreenInterstitialAd ad = loadedAds.get(adData.getId());
            if (ad!=null) {
                ad.onDestroy();
            }
            AdManager3.sharedInstance().reportAdImpression(adData.getAdCode());
        }
    }

    public void releaseAd(AdData adData) {
        try {
            int id = adData.getId();
            MMFullScreenInterstitialAd ad = loadedAds.get(id);
            // Removing before onDestroy drops the map entry even when destroying throws.
            loadedAds.remove(id);
            ad.onDestroy();
        } catch (Exception e) {
            // nothing loaded for this id
        }
    }
}
