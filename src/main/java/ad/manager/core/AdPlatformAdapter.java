/*
 * Serves as the shared base for ad platform integrations: subclasses supply a name and an ad
 * check, and may fill any of six agent fields, which this class routes requests to by ad type.
 * loadAD holds work back while the init agent is not yet loaded or a delay is set, then hands the
 * request to dispatchAd. dispatchAd, openAD, closeAD and clearTimeOutAd each turn the type string
 * into an index through a hash switch confirmed by equals, then call the matching agent. An unset
 * agent turns the call into a no-op, while an unknown type is reported through the AdData's
 * reportError.
 */
package ad.manager.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.common.util.AdLogger;
import app.util.MainThreadHandler;
import app.ad.callback.AdInteractionObserver;
import app.ad.callback.AdLoader;
import app.ad.callback.AdRewardObserver;
import app.ad.callback.AdSession;
import app.ad.callback.AdStateObserver;
import app.ad.callback.AdVideoObserver;
import app.ad.callback.AdEventHandler;
import app.ad.video.overlay.OverlayAdView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 广告平台共用适配器
 */
public abstract class AdPlatformAdapter {
    /**
     * Assigned during field initialisation, before any subclass constructor body runs, so an
     * overriding getLogTag that reads subclass fields sees their default values here.
     */
    public String TAG = getLogTag();
    //广告处理中心
    public AdStateObserver baseBannerAgent;
    /**
     * Handles the interaction-style calls: click, show, close, reward, skip and error callbacks
     * are all routed here depending on the type index.
     */
    public AdInteractionObserver baseIntersitialAgent;
    public AdRewardObserver baseRewardVideoAgent;
    /**
     * Receives most video lifecycle calls (start, progress, pause, resume, complete) and most
     * timeout clears, each picked by a different type index.
     */
    public AdVideoObserver baseMsgAgent;
    public AdSession baseSplashAgent;
    /**
     * Its loaded flag gates loading: while false, loadAD retries after 2 seconds and loadAdSource
     * forwards to it; when this field is null, loading is never held back for init.
     */
    public AdLoader baseInitAgent;
    //延时加载的时间，单位s
    private int delayLoadAdTime = 0;

    public AdPlatformAdapter() {
    }

    /**
     * Returns the base class's simple name unless a subclass overrides it, and TAG keeps whatever
     * this returned at construction time.
     */
    public String getLogTag() {
        return AdPlatformAdapter.class.getSimpleName();
    }

    public abstract String getName();

    //====初始化操作
    public boolean init(Activity activity) {
        // The default reports success without doing anything; platforms that need setup override
        // it.
        return true;
    }

    public void onResume() {

    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * The default returns false and consumes nothing, so the caller keeps its own back handling.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void applicationOnCreate(Application __) {

    }

    public void applicationAttachBaseContext(Application __, Context ___) {

    }

    //====广告加载
    public void loadAD(final AdData adReport) {
        AdLogger.trace(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 61) + adReport.getAdType());
        final String adType = adReport.getAdType();
        // Computed once and captured by the delayed task below, so that task's branch is fixed
        // when it is posted, not when it runs.
        final boolean initPending = baseInitAgent != null && !baseInitAgent.loaded;
        // Init has priority over the configured delay: while init is pending the wait is always
        // 2000 ms, whatever delayLoadAdTime holds.
        if (initPending || delayLoadAdTime != 0) {//初始化未完成或设置了延时加载，延时后再调用
            AdLogger.trace(TAG, adReport.getPlacement() + HexDecryptUtils.decrypt(new byte[]{}, 133) + adReport.getAdType());
            long time;
            if (initPending) {
                time = 2000L;
            } else {
                // Seconds to milliseconds in int arithmetic before widening to long; for example a
                // delay of 3 gives 3000 ms, and the product stays exact only up to 2,147,483
                // seconds.
                time = delayLoadAdTime * 1000;
            }
            // When init was pending, the task re-enters loadAD so both checks run again. For
            // example, with init pending and a 3-second delay, it waits 2000 ms, then, if init has
            // finished, 3000 ms more before dispatching. Without pending init, it dispatches
            // directly, so the delay is applied once.
            MainThreadHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    if (initPending) {
                        loadAD(adReport);
                    } else {
                        dispatchAd(adType, adReport);
                    }
                }
            }, time);
            // Returning here keeps the request from also being dispatched at once; the posted task
            // is the only path onward.
            return;
        }
        dispatchAd(adType, adReport);
    }

    /**
     * 调用指定广告源加载广告
     *
     * @param adSource the ad source
     */
    public void loadAdSource(AdSource adSource) {
        // Forwards the source only while init is unfinished; once the init agent is loaded, or
        // when none is set, the call does nothing. The callback passed is an empty anonymous
        // AdLoader.Callback.
        if (baseInitAgent != null && !baseInitAgent.loaded) {
            baseInitAgent.load((adSource), new AdLoader.Callback() {
            });
        }
    }

    /**
     * The default returns null; callers get a view only from adapters that override this.
     */
    public OverlayAdView getNativeAd(AdData report) {
        return null;
    }

    /**
     * 根据广告类型，分发广告
     */
    private void dispatchAd(String adType, AdData adReport) {
        // 先按哈希值定位，再用 equals 确认广告类型
        int typeIndex;
        // The hash picks a candidate, and equals confirms it, so a different string that shares a
        // hash falls to -1 instead of being misrouted.
        switch (adType.hashCode()) {
            case -1643404568:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 179)) ? 0 : -1;
                break;
            case -1396342996:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 38)) ? 1 : -1;
                break;
            case -985760068:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 55)) ? 2 : -1;
                break;
            case -895866265:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 163)) ? 3 : -1;
                break;
            case 108417:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 163)) ? 4 : -1;
                break;
            case 3091780:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 173)) ? 5 : -1;
                break;
            case 3226745:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 91)) ? 6 : -1;
                break;
            case 112202875:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 151)) ? 7 : -1;
                break;
            case 115328330:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 80)) ? 8 : -1;
                break;
            case 433879839:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 245)) ? 9 : -1;
                break;
            case 797318756:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 198)) ? 10 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        // Maps each confirmed index to one agent callback; several indexes reach baseMsgAgent
        // through different video methods, and a null agent skips the call without any error.
        switch (typeIndex) {
            case 0:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onVideoStart(adReport);
                }
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.onStateStart(adReport);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onAdClick(adReport);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.onAdReady(adReport);
                }
                break;
            case 4:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onVideoProgress(adReport);
                }
                break;
            case 5:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onVideoPause(adReport);
                }
                break;
            case 6:
            // Indexes 6 and 10 share a branch, so both types trigger the same resume callback.
            case 10:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onVideoResume(adReport);
                }
                break;
            case 7:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onRewardStart(adReport);
                }
                break;
            case 8:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onVideoComplete(adReport);
                }
                break;
            case 9:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onAdReward(adReport);
                }
                break;
            default:
                // Reached for unmatched types, including hash collisions rejected by equals; the
                // error goes back on the request itself with an empty first argument.
                adReport.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 92));
                break;
        }
    }

    /**
     * A no-op by default; subclasses that support combined load-and-show override it.
     */
    public void loadAndShowAD(AdData adReport) {

    }

    /**
     * Each platform must supply its own check for the given request.
     */
    public abstract void checkAD(AdData adReport);

    public void clearTimeOutAd(AdData adReport) {
        AdLogger.trace(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 235) + adReport.getAdType());
        String adType = adReport.getAdType();
        int typeIndex;
        // Recognises thirteen type indexes, including two hashes that dispatchAd does not handle,
        // so timeouts can be cleared for types that are never dispatched here.
        switch (adType.hashCode()) {
            case -2143881299:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 114)) ? 0 : -1;
                break;
            case -1733298371:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 125)) ? 1 : -1;
                break;
            case -1396342996:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 178)) ? 2 : -1;
                break;
            case -985760068:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 13)) ? 3 : -1;
                break;
            case -895866265:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 120)) ? 4 : -1;
                break;
            case 108417:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 201)) ? 5 : -1;
                break;
            case 3091780:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 151)) ? 6 : -1;
                break;
            case 3226745:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 121)) ? 7 : -1;
                break;
            case 112202875:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 90)) ? 8 : -1;
                break;
            case 115328330:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 86)) ? 9 : -1;
                break;
            case 433879839:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 89)) ? 10 : -1;
                break;
            case 797318756:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 210)) ? 11 : -1;
                break;
            case 2027751386:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 113)) ? 12 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        // Each agent field is assigned to this AdEventHandler variable, so a single handleTimeout
        // call serves every type once the agent is chosen.
        AdEventHandler agent;
        switch (typeIndex) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 11:
            case 12:
                agent = baseMsgAgent;
                break;
            case 2:
                agent = baseBannerAgent;
                break;
            case 3:
            case 10:
                agent = baseIntersitialAgent;
                break;
            case 4:
                agent = baseSplashAgent;
                break;
            case 8:
                agent = baseRewardVideoAgent;
                break;
            case 9:
                agent = baseMsgAgent;
                break;
            default:
                // An unknown type reports an error and returns before any agent is looked up, so
                // no timeout handling runs.
                adReport.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 48));
                return;
        }
        // A recognised type whose agent is unset is skipped silently, with no error reported.
        if (agent == null) {
            return;
        }
        // The agent receives only the request's extra data, not the whole AdData.
        agent.handleTimeout(adReport.getExtra());
    }

    /**
     * 根据广告类型，显示广告
     */
    public void openAD(AdData report, final BannerHost closeCallback) {
        AdLogger.trace(TAG, HexDecryptUtils.decrypt(new byte[]{}, 128) + report.getAdType());
        String adType = report.getAdType();
        int typeIndex;
        // Covers six types; any other type, even one valid for dispatchAd, falls to the error
        // branch below.
        switch (adType.hashCode()) {
            case -1643404568:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 197)) ? 0 : -1;
                break;
            case -1396342996:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 176)) ? 1 : -1;
                break;
            case -985760068:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 129)) ? 2 : -1;
                break;
            case -895866265:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 101)) ? 3 : -1;
                break;
            case 112202875:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 204)) ? 4 : -1;
                break;
            case 433879839:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 9)) ? 5 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        switch (typeIndex) {
            // Index 0 is a recognised type that does nothing here, so it avoids the error that an
            // unknown type would raise.
            case 0:
                // 该类型无需在此处打开
                break;
            case 1:
                if (baseBannerAgent != null) {
                    // closeCallback reaches only the banner and splash agents; the other branches
                    // ignore it.
                    baseBannerAgent.onStateChanged(report, closeCallback);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onAdShow(report);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.bindBanner(report, closeCallback);
                }
                break;
            case 4:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onRewardGranted(report);
                }
                break;
            case 5:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onAdError(report);
                }
                break;
            default:
                report.reportError("", Base64DecryptUtils.decrypt(new byte[]{}, 105));
                break;
        }
    }

    /**
     * Sets the splash agent's loader to the current baseInitAgent before requesting, so the
     * request uses whatever init agent is set right now, possibly null.
     */
    public void openSplash(String placement, String sourceSdkType, String sdkPlacementId, String adUnitCode) {
        if (baseSplashAgent != null) {
            baseSplashAgent.loader = baseInitAgent;
            baseSplashAgent.requestAd(placement, sourceSdkType, sdkPlacementId, adUnitCode);
        } else {
            // Without a splash agent, the request is only logged at debug level and nothing is
            // loaded.
            AdLogger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 254));
        }
    }

    public void closeAD(AdData report) {
        AdLogger.trace(TAG, HexDecryptUtils.decrypt(new byte[]{}, 25) + report.getAdType());
        String adType = report.getAdType();
        int typeIndex;
        // Covers five types, the same hashes openAD handles except its index 0 type, which falls
        // to the error branch here.
        switch (adType.hashCode()) {
            case -1396342996:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 35)) ? 0 : -1;
                break;
            case -985760068:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 219)) ? 1 : -1;
                break;
            case -895866265:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 185)) ? 2 : -1;
                break;
            case 112202875:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 5)) ? 3 : -1;
                break;
            case 433879839:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 58)) ? 4 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        switch (typeIndex) {
            case 0:
                if (baseBannerAgent != null) {
                    baseBannerAgent.onStateEnd(report);
                }
                break;
            case 1:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onAdClose(report);
                }
                break;
            case 2:
                if (baseSplashAgent != null) {
                    // Release takes no request, so closing one splash ad clears the whole splash
                    // agent's state.
                    baseSplashAgent.release();
                }
                break;
            case 3:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onRewardFailed(report);
                }
                break;
            case 4:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onAdSkip(report);
                }
                break;
            default:
                // Unknown types are reported on the request, matching the other dispatch methods.
                report.reportError("", Base64DecryptUtils.decrypt(new byte[]{}, 71));
                break;
        }
    }

    /**
     * Returns the delay in seconds; 0 means loadAD dispatches immediately once init is done.
     */
    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    public void setDelayLoadAdTime(int adTime) {
        // Read by each later loadAD call when it computes its wait; a task that is already posted
        // keeps the wait it was given.
        delayLoadAdTime = adTime;
    }
}
