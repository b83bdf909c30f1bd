/*
 * Loads and shows one MMAdSplash splash ad through a lazily created shared instance. Both load
 * entry points store the AdData callback and call showSplashAd. That method takes the activity
 * from the BannerHost or, without one, from SdkManager, builds a fresh container, and hands it
 * either to the host or to a container from AdManager2 with a fallback view inside. SDK events go
 * to the stored callback or, when it is null, are dispatched through the AdData registries by
 * placement id. Dismiss, skip, error and a missing activity all end in finishSplash; because all
 * fields are shared, a new load replaces the state that earlier listeners read.
 */
package ads.rewardvideo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ad.manager.core.AdManager2;
import ad.manager.core.AdData;
import ad.manager.core.AdManager3;
import ad.manager.core.BannerHost;
import app.ad.stats.AdStats;
import app.config.remote.LaunchConfig;
import app.analytics.report.SdkManager;
import app.common.util.AdLogger;
import app.ui2.AdResourceReleaser;

/**
 * Splash Ad Manager (based on MMAdSplash SDK)
 * - Supports BannerHost injection mode
 * - Supports AdData business callback mode
 */
public class SplashAdManager {

    public static SplashAdManager instance;
    /**
     * Assigned only after an activity is found, and read at event time by the listener and by
     * finishSplash.
     */
    public String placementId;
    /**
     * Set by both load methods and never cleared here, so it stays in place after finishSplash.
     */
    public AdData callback;
    /**
     * A new FrameLayout for each showSplashAd call; finishSplash releases whichever one is
     * current.
     */
    public FrameLayout container;
    /**
     * Filled only in the mode without a host.
     */
    public View fallbackView;
    public String logPrefix = HexDecryptUtils.decrypt(new byte[]{}, 17);

    public static SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    public static String getPlacementId(SplashAdManager manager) {
        return manager.placementId;
    }

    public static AdData getCallback(SplashAdManager manager) {
        return manager.callback;
    }

    public static String getLogPrefix(SplashAdManager manager) {
        return manager.logPrefix;
    }

    /**
     * Lets the anonymous listener end the splash after dismiss, skip and error.
     */
    public static void release(SplashAdManager manager) {
        manager.finishSplash();
    }

    /**
     * Load splash ad via AdData
     */
    public void loadSplash(AdData adData) {
        this.callback = adData;
        // A null host selects the path that takes the activity from SdkManager and builds its own
        // fallback view.
        showSplashAd(adData.getPlacementId(), null);
    }

    public void onCallbackAttached(AdData adData) {
    }

    /**
     * BannerHost mode: the provider's host supplies the activity and holds the splash container
     */
    public void loadSplashForProvider(AdData adData, BannerHost host) {
        this.callback = adData;
        showSplashAd(adData.getPlacementId(), host);
    }

    public final void showSplashAd(String placement, BannerHost host) {
        // The host's activity is used whenever a host is given; the SdkManager activity is used
        // only without one.
        final Activity activity = host != null
                ? host.getActivity()
                : SdkManager.getSdkManager().getActivity();
        if (activity == null) {
            if (callback != null) {
                callback.reportError(HexDecryptUtils.decrypt(new byte[]{}, 230),
                        HexDecryptUtils.decrypt(new byte[]{}, 143), "", "");
            } else {
                AdData.dispatchCallback(Base64DecryptUtils.decrypt(new byte[]{}, 232), AdData.AdCallbackRegistry.errorRegistry, placement);
            }
            // This return comes before placementId and container are assigned, so finishSplash
            // works with the values an earlier call left, which are null on the first call.
            finishSplash();
            return;
        }
        placementId = placement;
        String showLog = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 208) + placementId;
        AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 37), showLog);
        MMAdSplash splashAd = new MMAdSplash(activity, placementId);
        MMAdConfig adConfig = new MMAdConfig();
        // Requests a 1080 by 1920 image and allows deep links; the timeout value 6000 is passed to
        // the SDK as is.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.supportDeeplink = true;
        adConfig.splashAdTimeOut = 6000;
        adConfig.setSplashActivity(activity);

        container = new FrameLayout(activity);
        // A failure here is only printed and loading continues; if it happens before
        // setSplashContainer, the ad loads with no container set.
        try {
            if (host != null) {
                host.attachBanner(container, Base64DecryptUtils.decrypt(new byte[]{}, 73));
            } else {
                // The fallback view is built for the current activity, which may differ from the
                // one chosen above; a null result just leaves the container empty.
                fallbackView = LaunchConfig.getInstance().createView(SdkManager.getSdkManager().getCurrentActivity(), false);
                if (fallbackView != null) {
                    container.addView(fallbackView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                AdManager2.getInstance2().createBannerContainer(HexDecryptUtils.decrypt(new byte[]{}, 101)).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            
            adConfig.setSplashContainer(container);
            // As an Android color int, -1 is opaque white.
            adConfig.sloganColor = -1;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        String loadLog = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 231);
        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 45), loadLog);
        splashAd.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {

            @Override
            public void onAdClicked() {
                String logMessage = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 23);
                AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 169), logMessage);
                // A click does not end the splash; only dismiss, skip and error do.
                if (callback != null) {
                    callback.onClick();
                } else {
                    AdData.dispatchCallback(HexDecryptUtils.decrypt(new byte[]{}, 71), AdData.AdCallbackRegistry.clickRegistry, getPlacementId(SplashAdManager.this));
                }
            }

            @Override
            public void onAdDismissed() {
                String logMessage = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 253);
                AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 149), logMessage);
                if (callback != null) {
                    callback.onDismiss();
                }
                // Dismiss and skip are handled alike: the callback hears onDismiss, then the
                // splash is finished.
                release(SplashAdManager.this);
            }

            @Override
            public void onAdShow() {
                String logMessage = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 217);
                AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 104), logMessage);
                // Called before the null check, so it is also passed a null callback.
                AdStats.recordAdInfo(callback);
                if (callback != null) {
                    // Shown and impression are both raised from this one SDK event.
                    callback.onShown();
                    callback.onImpression();
                } else {
                    AdData.dispatchCallback(HexDecryptUtils.decrypt(new byte[]{}, 107), AdData.AdCallbackRegistry.showRegistry, getPlacementId(SplashAdManager.this));
                    AdData.dispatchCallback(Base64DecryptUtils.decrypt(new byte[]{}, 189), AdData.AdCallbackRegistry.impressionRegistry, getPlacementId(SplashAdManager.this));
                }
            }

            @Override
            public void onAdSkip() {
                String logMessage = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 109);
                AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 115), logMessage);
                if (callback != null) {
                    callback.onDismiss();
                }
                release(SplashAdManager.this);
            }

            @Override
            public void onError(MMAdError error) {
                String logMessage = logPrefix 
                        + HexDecryptUtils.decrypt(new byte[]{}, 59) 
                        + error.errorCode 
                        + Base64DecryptUtils.decrypt(new byte[]{}, 93) 
                        + error.externalErrorCode 
                        + Base64DecryptUtils.decrypt(new byte[]{}, 71) 
                        + error.errorMessage;
                AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 67), logMessage);
                if (callback != null) {
                    // The error code is passed as a string, and the external code and message are
                    // joined into the last argument.
                    callback.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 106), "", String.valueOf(error.errorCode), HexDecryptUtils.decrypt(new byte[]{}, 93) + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 126) + error.errorMessage);
                } else {
                    AdData.dispatchCallback(HexDecryptUtils.decrypt(new byte[]{}, 183), AdData.AdCallbackRegistry.errorRegistry, getPlacementId(SplashAdManager.this));
                }
                release(SplashAdManager.this);
            }
        });
    }

    /**
     * With a callback, an impression is reported for its ad id before finish is called; this runs
     * on every end path, errors and a missing activity included.
     */
    public final void finishSplash() {
        if (callback != null) {
            AdManager3.sharedInstance().reportAdImpression(this.callback.getAdId());
            callback.finish();
        } else {
            AdData.dispatchCallback(Base64DecryptUtils.decrypt(new byte[]{}, 70), AdData.AdCallbackRegistry.finishRegistry, placementId);
        }
        // Runs after both branches, so the container is released even when no callback is set.
        AdResourceReleaser.release(container);
    }
}
