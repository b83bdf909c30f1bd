/*
 * Loads and shows rewarded video ads through the mediation SDK's MMAdRewardVideo on behalf of
 * AdData requests. loadAd builds an MMAdConfig sized by the launch layout mode, loads the video
 * asynchronously and stores it in ads under the request's ad id. showAd later looks that entry up,
 * attaches an interaction listener and plays it over the current activity. Playback callbacks set
 * the shared rewarded flag, and closing the ad runs release, which turns that flag into a reward
 * notification or a failure report, detaches the request and drops its map entry, so a load must
 * succeed for an id before its show can play anything.
 */
package app.ads.rewardvideo;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import ad.manager.core.AdData;
import ad.manager.core.BannerHost;
import app.ad.stats.AdStats;
import app.analytics.report.SdkManager;
import app.config.remote.LaunchConfig;
import app.common.util.AdLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * One instance holds every loaded ad plus a single rewarded flag, so overlapping shows on the same
 * instance share that flag.
 */
public class TaskDetail {

    /**
     * Prepended to every log message built in this class.
     */
    public String logPrefix = HexDecryptUtils.decrypt(new byte[]{}, 102);
    /**
     * Keyed by AdData ad id; filled by the load callback, set to null by destroyAd and removed by
     * release.
     */
    public HashMap<Integer, MMRewardVideoAd> ads = new HashMap<>();
    /**
     * Reset to false at the start of each show, set true by video completion or the reward
     * callback, and read once by release when the ad closes.
     */
    public boolean rewarded;

    public void loadAd(final AdData adData) {
        Activity currentActivity = SdkManager.getSdkManager().getActivity();
        // Without an activity there is no Application to build the ad from, so the request is
        // reported as failed and nothing is loaded.
        if (currentActivity == null) {
            String msg = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 115);
            AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 57), msg);
            adData.reportResult(Base64DecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 219), "", "");
            return;
        }

        MMAdRewardVideo ad = new MMAdRewardVideo(currentActivity.getApplication(), adData.getPlacementId());
        String msg = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 100);
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 194), msg);
        MMAdConfig adConfig = new MMAdConfig();
        // These defaults are overwritten in both branches below, which also set the view size.
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = HexDecryptUtils.decrypt(new byte[]{}, 206);
        adConfig.userId = HexDecryptUtils.decrypt(new byte[]{}, 32);
        // Layout mode 0 selects horizontal video at 1920x1080; any other mode selects vertical
        // video at 1080x1920.
        boolean isVertical = LaunchConfig.getInstance().getLayoutMode() == 0;
        if (isVertical) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }

        adConfig.setRewardVideoActivity(currentActivity);
        // Loading is asynchronous; the result arrives on exactly one of the two listener methods
        // below.
        ad.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                String msg = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 26);
                AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 62), msg);
                // Stored before the notifications so that a show started from either of them
                // already finds the ad.
                ads.put(adData.getAdId(), mmRewardVideoAd);
                adData.notifyLoaded();
                adData.notifyReady();
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                String msg = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 74) + mmAdError.errorCode +
                        Base64DecryptUtils.decrypt(new byte[]{}, 103) + mmAdError.externalErrorCode +
                        Base64DecryptUtils.decrypt(new byte[]{}, 204) + mmAdError.errorMessage;
                AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 92), msg);
                // The numeric error code is passed as a string and the external code and message
                // are joined into the last argument; nothing is stored in ads, so a later show for
                // this id takes the not-loaded branch.
                adData.reportLoadResult(Base64DecryptUtils.decrypt(new byte[]{}, 233),
                        "",
                        mmAdError.errorCode + "",
                        Base64DecryptUtils.decrypt(new byte[]{}, 67) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 55) + mmAdError.errorMessage);
            }

        });
    }

    public void showAd(final AdData adData, BannerHost host) {
        MMRewardVideoAd mmRewardVideoAd = ads.get(adData.getAdId());
        // This uses getCurrentActivity, while loadAd uses getActivity; the activity is checked
        // before the loaded ad.
        Activity currentActivity = SdkManager.getSdkManager().getCurrentActivity();
        if (currentActivity == null) {
            String msg = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 220);
            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 123), msg);
            adData.reportResult(Base64DecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 245), "", "");
            return;
        }

        if (mmRewardVideoAd != null) {
            // Reset before the listener is attached so a reward from an earlier show does not
            // carry into this one.
            rewarded = false;
            mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 117);
                    AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 162), msg);
                    adData.notifyShown();
                    // Stats are recorded only once the SDK confirms the ad is on screen, not when
                    // showAd is called.
                    AdStats.recordAdInfo(adData);
                }

                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 137);
                    AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 0), msg);
                    adData.notifyClicked();
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 100);
                    AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 53), msg);
                    // Closing is where the outcome is settled: release reads rewarded, reports it
                    // and removes this ad from the map.
                    release(adData);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 143);
                    AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 82), msg);
                    // Finishing the video counts as earning the reward even if onAdReward never
                    // fires.
                    rewarded = true;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 89);
                    // Skipping leaves rewarded unchanged, so a skipped video pays out only if a
                    // reward callback already arrived.
                    AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 192), msg);
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                    String msg = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 153) + mmAdError.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 238) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 231) + mmAdError.errorMessage;
                    AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 120), msg);
                    // The error is reported but the ad is neither released nor removed here; that
                    // happens only when onAdClosed runs.
                    adData.reportResult(HexDecryptUtils.decrypt(new byte[]{}, 213), "", mmAdError.errorCode + "", HexDecryptUtils.decrypt(new byte[]{}, 14) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 137) + mmAdError.errorMessage);
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    String msg = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 66);
                    AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 215), msg);
                    rewarded = true;
                }
            });

            // Playback is asynchronous; everything after this point is driven by the listener
            // above.
            mmRewardVideoAd.showAd(currentActivity);
        } else {
            // No ad is stored for this id: it was never loaded, failed to load, was destroyed or
            // was already released.
            String msg = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 138);
            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 14), msg);
            adData.reportResult(HexDecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 24), "", "");
        }
    }

    /**
     * Reports every permission as granted, whatever arguments are passed.
     */
    public boolean checkPermissions(String... permissions) {
        return true;
    }

    public void destroyAd(AdData adData) {
        try {
            int id = adData.getAdId();
            MMRewardVideoAd mmInterstitialAd = ads.get(id);
            if (mmInterstitialAd != null) {
                // The key stays mapped to null rather than removed, so a show for this id finds
                // null and reports not loaded; release removes the key if it runs later.
                ads.put(id, null);
                mmInterstitialAd.destroy();
            }
        } catch (Exception e) {

        }
    }

    public void release(AdData adData) {
        if (adData != null) {

            // Each close produces exactly one of a reward notification or a failure report, chosen
            // by the flag set during playback.
            if (rewarded) adData.notifyRewarded();
            else
                adData.reportResult(Base64DecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 139), "", "");

            String msg = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 248) + rewarded;
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 232), msg);
            adData.detach();
            // Iterator.remove is used because removing through the map while iterating its entry
            // set would throw ConcurrentModificationException; since keys are unique, at most one
            // entry matches the request's ad id.
            if (ads != null && ads.size() > 0) {
                Set<Map.Entry<Integer, MMRewardVideoAd>> entryset = ads.entrySet();
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = entryset.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, MMRewardVideoAd> next = iterator.next();
                    if (next.getKey() == adData.getAdId()) {
                        iterator.remove();
                    }
                }
            }
        }
    }
}
