/*
 * Loads one banner ad for a slot, resolves its image to a local file through the shared download
 * cache, draws it with one of two renderers and refreshes it while the hosting activity is
 * resumed. loadAd sends a request through AdLoader, and the first returned ad reaches
 * onBannerAdLoadSuccess on the main thread only after its image has a local path; showAd relies on
 * that, since it reads adInfo. showAd picks the template renderer or the presenter by the ad's
 * template type, wraps the caller's listener and registers activity lifecycle callbacks. The
 * wrapper's first onAdShow takes the circulation limit and refresh interval, after which
 * RefreshTask requests a new ad each interval while at least 20% of the ad is visible.
 */
package ad.banner.render;

import ads.sdk.internal.core.base.banner.render.ResultCallback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ads.monitor.report.MonitorReporter;
import ads.sdk.error.AdError;
import app.ad.cache.AdCache;
import app.ad.cache.DownloadCacheManager;
import app.ad.loader.AdLoader;
import app.ad.message.AdMessage;
import app.common.util.AdLogger;
import app.common.util.SdkContext;
import app.common.util.SizeLookup;
import app.common.util.ThreadPools;
import app.common.util.ThreadUtils;
import app.common.util.ViewUtils;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

/**
 * Load Banner ads
 *
 * <p>Refresh ad data - While the page is resumed, a refresh task runs after each refresh
 * interval. If at least 20% of the ad is visible, new ad data is requested and shown, until the
 * ad's circulation limit is used up.
 */
public class BannerAdLoader {

  /** Renderer for non-template banners */
  public BannerAdPresenter presenter;

  /** Monitoring reporting */
  public MonitorReporter<BaseAdInfo> monitorReporter;

  /** Templated ad renderer */
  public ResultCallback templateLoader;

  /**
   * Created anew by each showAd call and passed to whichever renderer draws the ad, so refresh
   * scheduling hangs off its onAdShow.
   */
  public InteractionListenerWrapper interactionListener;

  /**
   * True until the wrapper's first onAdShow, which reads both the circulation limit and the
   * interval; later shows read only the interval, from displayedAdInfo.
   */
  public boolean firstShow = true;
  /**
   * Set before the Application lookup and never reset, so registration is attempted once per
   * loader, even after destroy has unregistered the callbacks.
   */
  public boolean lifecycleRegistered = false;
  /**
   * Delay in milliseconds for postDelayed; zero or negative stops scheduling both in
   * scheduleRefresh and in RefreshTask.
   */
  public long refreshDelay;
  /**
   * Set by loadAd; notifyAdLoaded calls it without a null check, unlike notifyAdLoadFailed.
   */
  public BannerAd.BannerLoadListener loadListener;
  /**
   * Its canonical class name, captured at first registration, decides which lifecycle events the
   * callbacks act on.
   */
  public Activity activity;
  public ViewGroup container;

  /**
   * Shared cache instance, so listeners added here receive events for every URL and must filter by
   * their own.
   */
  public DownloadCacheManager cacheManager;
  /**
   * Kept from loadAd so fetchAds requests the same slot.
   */
  public String slotId;
  /** Asynchronous processor */
  public Handler mainHandler;

  /**
   * Remaining refresh requests. With a limit of 3, three visible ticks each call fetchAds and
   * decrement it; at 0 RefreshTask returns without posting again.
   */
  public int circulationCount;
  /**
   * A single instance, so removeCallbacks with it cancels every pending refresh post.
   */
  public RefreshTask refreshTask;
  /**
   * Cleared on pause and set on resume; RefreshTask posts the next tick only while it is true.
   */
  public boolean autoRefresh = true;

  /**
   * Built lazily once and reused by later registrations.
   */
  public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
  /** ad data */
  public BaseAdInfo adInfo;
  /** Display ad data */
  public BaseAdInfo displayedAdInfo;

  public ImageLoadCallback imageLoadCallback;

  /**
   * Both renderers share one reporter; the handler comes from getWorkHandler, so refresh ticks run
   * on that handler's thread.
   */
  public BannerAdLoader() {
    Context context = SdkContext.getAppContext();

    this.monitorReporter =
        new MonitorReporter<>(
            context, HexDecryptUtils.decrypt(new byte[] {}, 195));
    this.presenter = new BannerAdPresenter(context, monitorReporter);
    this.templateLoader = new ResultCallback(context, monitorReporter);
    this.cacheManager = AdCache.getInstance();
    this.mainHandler = SdkContext.getWorkHandler();
    this.refreshTask = new RefreshTask();
  }

  /**
   * Passes the ad's DSP weight array to the load listener by reflection, only when the listener's
   * class string contains a given marker; the method is looked up on a class loaded by name, with
   * a JSONArray parameter. A null weight logs and returns, and any reflection failure is logged
   * and swallowed so loading continues.
   */
  public final void invokeDspCallback(BaseAdInfo adInfo) {
    if (adInfo.getDspWeight() == null) {
      AdLogger.debug(
          Base64DecryptUtils.decrypt(new byte[] {}, 34),
          HexDecryptUtils.decrypt(new byte[] {}, 243));
      return;
    }
    try {
      String typeName = loadListener.getClass().toString();
      if (typeName.contains(HexDecryptUtils.decrypt(new byte[] {}, 32))) {
        Class<?> type = Class.forName(HexDecryptUtils.decrypt(new byte[] {}, 50));
        Method method =
            type.getMethod(Base64DecryptUtils.decrypt(new byte[] {}, 241), JSONArray.class);
        method.setAccessible(true);
        method.invoke(loadListener, adInfo.getDspWeight());
      }
    } catch (Exception e) {
      AdLogger.logException(
          Base64DecryptUtils.decrypt(new byte[] {}, 58),
          Base64DecryptUtils.decrypt(new byte[] {}, 28),
          e);
    }
  }

  /**
   * Also reached from onActivityDestroyed of the host activity; lifecycleRegistered stays true
   * afterwards.
   */
  public void destroy() {
    presenter.destroy();
    templateLoader.destroy();
    unregisterLifecycleCallbacks();
    mainHandler.removeCallbacks(refreshTask);
  }

  /**
   * Chooses the view by the same template-type test as showAd, so it measures the renderer that
   * drew the ad; requires adInfo to be set.
   */
  public final boolean isAdVisible() {
    View targetView;
    if (SizeLookup.isUnsupportedFormat(adInfo.getTemplateType())) {
      targetView = templateLoader.getAdContainer();
    } else {
      targetView = presenter.getContainer();
    }
    return ViewUtils.isViewVisibleEnough(targetView, 0.20f);
  }

  /**
   * Without an Application nothing can be removed, so it only logs; callbacks are removed only if
   * they were ever created.
   */
  public void unregisterLifecycleCallbacks() {
    Application application = SdkContext.getApplication();
    if (null == application) {
      AdLogger.error(
          Base64DecryptUtils.decrypt(new byte[] {}, 122),
          HexDecryptUtils.decrypt(new byte[] {}, 99));
      return;
    }
    if (null != lifecycleCallbacks) {
      application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }
  }

  /** Load banner ads */
  public void loadAd(String slotId, BannerAd.BannerLoadListener loadListener) {
    AdLogger.debug(
        HexDecryptUtils.decrypt(new byte[] {}, 199),
        HexDecryptUtils.decrypt(new byte[] {}, 158));
    // Stored before the request so the callbacks below and later fetchAds calls use them.
    this.loadListener = loadListener;
    this.slotId = slotId;
    AdMessage message = new AdMessage();
    message.version = 1;
    message.token = slotId;
    message.payload = String.valueOf(0);
    // Success moves to the executor in processLoadedAds; failure is reported directly on whatever
    // thread AdLoader calls back on.
    message.owner =
        new ad.request.queue.AdLoadListener() {
          @Override
          public void onAdsLoaded(List<BaseAdInfo> ads) {
            processLoadedAds(ads);
          }

          @Override
          public void onAdFailed(AdError error) {
            notifyAdLoadFailed(error);
          }
        };
    AdLoader.getInstance().load(message);
  }

  /**
   * Runs on the calling thread; dispatchAdError is the variant that posts to the main thread.
   */
  public final void notifyAdLoadFailed(AdError error) {
    StringBuilder errorMsg = new StringBuilder();
    errorMsg.append(HexDecryptUtils.decrypt(new byte[] {}, 62));

    errorMsg.append(error.getErrorCode());
    errorMsg.append(Base64DecryptUtils.decrypt(new byte[] {}, 27));
    errorMsg.append(error.getErrorMessage());
    AdLogger.error(Base64DecryptUtils.decrypt(new byte[] {}, 69), errorMsg.toString());
    if (null != loadListener) {
      loadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
    }
  }

  /**
   * Only the first ad is used; a null list, an empty list or a null first element all end in
   * ERROR_2001, reported on the executor thread.
   */
  public final void processLoadedAds(List<BaseAdInfo> ads) {
    ThreadPools.scheduledExecutor.submit(
        new Runnable() {
          @Override
          public void run() {
            AdLogger.debug(
                HexDecryptUtils.decrypt(new byte[] {}, 102),
                HexDecryptUtils.decrypt(new byte[] {}, 38));
            if (null != ads && ads.size() > 0) {
              BaseAdInfo adInfo = ads.get(0);
              if (null == adInfo) {
                notifyAdLoadFailed(new AdError(MimoAdError.ERROR_2001));
                return;
              }
              // Runs before image loading, so the listener gets the weights before
              // onBannerAdLoadSuccess is posted.
              invokeDspCallback(adInfo);
              loadBannerImage(adInfo);
              return;
            }
            notifyAdLoadFailed(new AdError(MimoAdError.ERROR_2001));
          }
        });
  }

  /**
   * Used for image download failures, so the listener hears of them on the main thread.
   */
  public final void dispatchAdError(final AdError error) {
    ThreadUtils.runOnMainThread(
        new Runnable() {
          @Override
          public void run() {
            notifyAdLoadFailed(error);
          }
        });
  }

  /** Activate a Banner ad */
  public void showAd(
      Activity activity, ViewGroup container, float width, BannerAd.BannerInteractionListener l) {
    // A null container is only logged; execution continues and the renderer receives null.
    if (null == container) {
      AdLogger.error(
          Base64DecryptUtils.decrypt(new byte[] {}, 230),
          HexDecryptUtils.decrypt(new byte[] {}, 234));
    }
    AdLogger.debug(
        HexDecryptUtils.decrypt(new byte[] {}, 222),
        HexDecryptUtils.decrypt(new byte[] {}, 108));

    this.activity = activity;
    this.container = container;
    // adInfo is read below, so showAd depends on a prior successful load.
    this.interactionListener = new InteractionListenerWrapper(l);
    // Associate renderer
    if (SizeLookup.isUnsupportedFormat(adInfo.getTemplateType())) {
      templateLoader.renderAd(activity, adInfo, container, width, interactionListener);
    } else {
      presenter.loadAd(activity, adInfo, container, width, interactionListener);
    }
    // register page lifecycle
    registerLifecycleCallbacks();
  }

  public final void registerLifecycleCallbacks() {
    // The flag is set first, so repeated showAd calls register at most once.
    if (this.lifecycleRegistered) {
      return;
    }
    this.lifecycleRegistered = true;

    Application application = SdkContext.getApplication();
    if (null == application) {
      AdLogger.error(
          HexDecryptUtils.decrypt(new byte[] {}, 67),
          Base64DecryptUtils.decrypt(new byte[] {}, 208));
      return;
    }
    // Captured once in a local that the callbacks close over; because the callbacks are built only
    // once, a later showAd with another activity still compares against this first name.
    final String activityName = this.activity.getClass().getCanonicalName();
    if (null == this.lifecycleCallbacks) {
      this.lifecycleCallbacks =
          new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
              // Currently nothing is done
            }

            @Override
            public void onActivityStarted(Activity activity) {
              // Currently nothing is done
            }

            @Override
            public void onActivityResumed(Activity activity) {
              // Any instance of the same activity class matches, since only the canonical name is
              // compared.
              if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                StringBuilder explain = new StringBuilder();
                explain.append(activityName);
                explain.append(Base64DecryptUtils.decrypt(new byte[] {}, 109));
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[] {}, 54), explain.toString());
                autoRefresh = true;
                // Scheduling still depends on scheduleRefresh's checks, so a resume before the
                // first show posts nothing.
                scheduleRefresh();
              }
            }

            @Override
            public void onActivityPaused(Activity activity) {
              if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                StringBuilder explain = new StringBuilder();
                explain.append(activityName);
                explain.append(Base64DecryptUtils.decrypt(new byte[] {}, 212));
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[] {}, 206), explain.toString());
                autoRefresh = false;
                // Cancels the pending tick and stops RefreshTask from posting the next one.
                mainHandler.removeCallbacks(refreshTask);
              }
            }

            @Override
            public void onActivityStopped(Activity activity) {
              // Currently nothing is done
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
              // Currently nothing is done
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
              if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                // destroy also unregisters these callbacks and cancels refresh.
                destroy();
              }
            }
          };
    }
    application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
  }

  /**
   * A cached file finishes the load at once; otherwise an ImageLoadCallback bound to this ad waits
   * for the cache manager to signal this URL after the download.
   */
  public final void loadBannerImage(BaseAdInfo adInfo) {
    String imgUrl = adInfo.getAssetImageUrl();
    String imgPath = cacheManager.getCachePath(imgUrl, adInfo.isUseMsaDiskLruCache());
    if (!TextUtils.isEmpty(imgPath)) {
      Object[] appendPackageAndMessageStore = new Object[]{};
      AdLogger.debugObjects(
          Base64DecryptUtils.decrypt(new byte[]{}, 122),
          appendPackageAndMessageStore);
      adInfo.setImgLocalPath(imgPath);
      notifyAdLoaded(adInfo);
    } else {
      Object[] appendPackageAndMessageStore = new Object[]{};
      AdLogger.debugObjects(
          Base64DecryptUtils.decrypt(new byte[]{}, 125),
          appendPackageAndMessageStore);
      ImageLoadCallback callback = new ImageLoadCallback(adInfo);
      cacheManager.addListener(callback);
      // Cache advertising images
      cacheManager.download(imgUrl, adInfo.isUseMsaDiskLruCache());
    }
  }

  public final void notifyAdLoaded(BaseAdInfo adInfo) {
    // Assigned before posting, so a showAd made from onBannerAdLoadSuccess sees the new ad.
    this.adInfo = adInfo;
    ThreadUtils.runOnMainThread(
        new Runnable() {
          @Override
          public void run() {
            loadListener.onBannerAdLoadSuccess();
          }
        });
  }

  /**
   * Used for refreshed ads; the renderer is picked by the current adInfo, and adInfo moves to the
   * new ad only on onRenderSuccess.
   */
  public final void applyDisplayedAdInfo(BaseAdInfo adInfo) {
    AdLogger.debug(
        HexDecryptUtils.decrypt(new byte[] {}, 191),
        Base64DecryptUtils.decrypt(new byte[]{}, 48));
    this.displayedAdInfo = adInfo;

    // The renderer is chosen by the template type of the current ad
    if (SizeLookup.isUnsupportedFormat(this.adInfo.getTemplateType())) {
      templateLoader.showBanner(adInfo);
    } else {
      presenter.renderAd(adInfo);
    }
  }

  public final void scheduleRefresh() {
    // Before the first onAdShow circulationCount is still 0, so nothing is posted.
    if (null != adInfo && circulationCount > 0 && refreshDelay > 0) {
      mainHandler.postDelayed(refreshTask, refreshDelay);
    }
  }

  /**
   * Same cache-or-download path as loadBannerImage, but it ends by replacing the displayed ad
   * instead of notifying the load listener.
   */
  public final void loadImageAndShow(BaseAdInfo adInfo) {
    String assetImageUrl = adInfo.getAssetImageUrl();
    String localCachePath =
        cacheManager.getCachePath(assetImageUrl, adInfo.isUseMsaDiskLruCache());

    if (!TextUtils.isEmpty(localCachePath)) {
      Object[] appendPackageAndMessageStore = new Object[]{};
      AdLogger.debugObjects(
          HexDecryptUtils.decrypt(new byte[]{}, 106),
          appendPackageAndMessageStore);
      adInfo.setImgLocalPath(localCachePath);
      applyDisplayedAdInfo(adInfo);
    } else {
      Object[] appendPackageAndMessageStore = new Object[]{};
      AdLogger.debugObjects(
          HexDecryptUtils.decrypt(new byte[]{}, 182),
          appendPackageAndMessageStore);
      cacheManager.addListener(
          new DownloadCacheManager.CacheListener() {
            @Override
            public void onReady(String item) {
              Object[] appendPackageAndMessageStore = new Object[]{};
              AdLogger.debugObjects(
                  Base64DecryptUtils.decrypt(new byte[]{}, 181),
                  appendPackageAndMessageStore);
              // For this URL onReady only detaches the listener; nothing is shown.
              if (TextUtils.equals(assetImageUrl, item)) {
                cacheManager.removeListener(this);
              }
            }

            @Override
            public void onRemoved(String item) {
              // For this URL onRemoved reads the cached path and shows the ad, then detaches.
              if (TextUtils.equals(assetImageUrl, item)) {
                String loadUrl =
                    cacheManager.getCachePath(item, adInfo.isUseMsaDiskLruCache());
                adInfo.setImgLocalPath(loadUrl);
                applyDisplayedAdInfo(adInfo);
                cacheManager.removeListener(this);
              }
            }
          });
      // Cache advertising images
      cacheManager.download(assetImageUrl, adInfo.isUseMsaDiskLruCache());
    }
  }

  /** Ad status callback */
  public class InteractionListenerWrapper implements BannerAd.BannerInteractionListener {

    public BannerAd.BannerInteractionListener delegate;

    /**
     * The delegate may be null; each callback logs, then forwards only when it is set.
     */
    public InteractionListenerWrapper(BannerAd.BannerInteractionListener delegate) {
      this.delegate = delegate;
    }

    @Override
    public void onAdClick() {
      AdLogger.debug(
          HexDecryptUtils.decrypt(new byte[] {}, 23),
          HexDecryptUtils.decrypt(new byte[] {}, 141));
      if (null != delegate) {
        delegate.onAdClick();
      }
    }

    @Override
    public void onAdDismiss() {
      AdLogger.debug(
          Base64DecryptUtils.decrypt(new byte[] {}, 139),
          HexDecryptUtils.decrypt(new byte[] {}, 184));
      if (null != delegate) {
        delegate.onAdDismiss();
      }
    }

    @Override
    public void onAdShow() {
      AdLogger.debug(
          Base64DecryptUtils.decrypt(new byte[] {}, 117),
          HexDecryptUtils.decrypt(new byte[] {}, 123));
      if (null != delegate) {
        delegate.onAdShow();
      }
      // Example: a loaded ad with limit 5 and interval 30000 gives circulationCount 5 and
      // refreshDelay 30000; later shows update only refreshDelay from displayedAdInfo.
      if (firstShow) {
        firstShow = false;
        // On first show, take the circulation limit and refresh interval from the loaded ad
        if (null != adInfo) {
          circulationCount = adInfo.getCirculationMaxTime();
          refreshDelay = adInfo.getRefreshInterval();
        }
      } else {
        if (null != displayedAdInfo) {
          refreshDelay = displayedAdInfo.getRefreshInterval();
        }
      }
      // Each show posts a tick; RefreshTask removes other queued posts of itself when it runs, so
      // extra posts collapse into one tick.
      scheduleRefresh();
    }

    @Override
    public void onRenderSuccess() {
      AdLogger.debug(
          HexDecryptUtils.decrypt(new byte[] {}, 208),
          Base64DecryptUtils.decrypt(new byte[] {}, 14));
      // Set the current ad
      if (null != displayedAdInfo) {
        // Promotes the refreshed ad to current, so later template-type checks and visibility use
        // it.
        adInfo = displayedAdInfo;
      }
      if (null != delegate) {
        delegate.onRenderSuccess();
      }
    }

    @Override
    public void onRenderFail(int code, String msg) {
      // On failure displayedAdInfo is not promoted, so adInfo stays the last ad that rendered.
      StringBuilder errorMsg = new StringBuilder();
      errorMsg.append(HexDecryptUtils.decrypt(new byte[] {}, 122));
      errorMsg.append(code);
      errorMsg.append(Base64DecryptUtils.decrypt(new byte[] {}, 162));
      errorMsg.append(msg);
      AdLogger.error(HexDecryptUtils.decrypt(new byte[] {}, 132), errorMsg.toString());
      if (null != delegate) {
        delegate.onRenderFail(code, msg);
      }
    }
  }

  /** Refresh advertising tasks */
  public class RefreshTask implements Runnable {

    @Override
    public void run() {
      try {
        // Drops any further queued posts of this task before deciding, so at most one next tick is
        // posted below.
        mainHandler.removeCallbacks(this);
        // Out of circulations or without an interval the chain ends with no new post; a later
        // resume or show cannot restart it while the count is 0.
        if (circulationCount <= 0 || refreshDelay <= 0) {
          return;
        }
        // Determine if ad content is visible
        if (isAdVisible()) {
          AdLogger.debug(
              HexDecryptUtils.decrypt(new byte[] {}, 2),
              Base64DecryptUtils.decrypt(new byte[] {}, 200));
          fetchAds();
          // Only visible ticks use up a circulation; hidden ticks cost nothing.
          circulationCount--;
        } else {
          AdLogger.debug(
              HexDecryptUtils.decrypt(new byte[] {}, 83),
              HexDecryptUtils.decrypt(new byte[] {}, 123));
        }
        // Posts the next tick whether or not the ad was visible; an exception before this line
        // ends the chain until the next resume or show.
        if (autoRefresh) {
          mainHandler.postDelayed(refreshTask, refreshDelay);
        }
      } catch (Exception e) {
        // Refresh errors are ignored
      }
    }
  }

  /**
   * Sends the same request as loadAd without a payload; a result only replaces the displayed ad,
   * and failures are logged without reaching the load listener.
   */
  public final void fetchAds() {
    AdLogger.debug(
        HexDecryptUtils.decrypt(new byte[] {}, 95),
        Base64DecryptUtils.decrypt(new byte[] {}, 166));
    AdMessage message = new AdMessage();
    message.version = 1;
    message.token = slotId;
    message.owner =
        new ad.request.queue.AdLoadListener() {
          @Override
          public void onAdsLoaded(List<BaseAdInfo> ads) {
            ThreadPools.scheduledExecutor.submit(
                new Runnable() {
                  @Override
                  public void run() {
                    // An empty refresh result is logged and the current ad stays on screen.
                    if (null == ads || ads.size() == 0) {
                      AdLogger.debug(
                          Base64DecryptUtils.decrypt(new byte[] {}, 90),
                          HexDecryptUtils.decrypt(new byte[] {}, 68));
                      return;
                    }
                    BaseAdInfo adInfo = ads.get(0);
                    loadImageAndShow(adInfo);
                  }
                });
          }

          @Override
          public void onAdFailed(AdError error) {
            Object[] appendPackageAndMessageStore = new Object[]{};
            AdLogger.debugObjects(
                Base64DecryptUtils.decrypt(new byte[]{}, 149),
                appendPackageAndMessageStore);
          }
        };
    AdLoader.getInstance().load(message);
  }

  /**
   * Bound to one ad; it filters the shared cache manager's events by that ad's image URL.
   */
  public class ImageLoadCallback implements DownloadCacheManager.CacheListener {

    public BaseAdInfo adInfo;

    public ImageLoadCallback(BaseAdInfo adInfo) {
      this.adInfo = adInfo;
    }

    @Override
    public void onReady(String item) {
      AdLogger.error(
          Base64DecryptUtils.decrypt(new byte[] {}, 4),
          Base64DecryptUtils.decrypt(new byte[] {}, 135) + item);
      // For this URL onReady counts as a failed download: ERROR_3000 goes to the listener on the
      // main thread and the listener is detached.
      if (null != adInfo && TextUtils.equals(item, adInfo.getAssetImageUrl())) {
        // Image download failed
        dispatchAdError(new AdError(MimoAdError.ERROR_3000));
        cacheManager.removeListener(this);
        imageLoadCallback = null;
      }
    }

    @Override
    public void onRemoved(String item) {
      Object[] appendPackageAndMessageStore = new Object[]{};
      AdLogger.debugObjects(
          HexDecryptUtils.decrypt(new byte[]{}, 60),
          appendPackageAndMessageStore);
      // For this URL onRemoved counts as a finished download, so the cached path is set and
      // success is notified once before detaching.
      if (null != adInfo && TextUtils.equals(item, adInfo.getAssetImageUrl())) {
        // The image has been downloaded
        String cachePath = cacheManager.getCachePath(item, adInfo.isUseMsaDiskLruCache());
        adInfo.setImgLocalPath(cachePath);
        // Callback successfully loaded
        notifyAdLoaded(adInfo);
        cacheManager.removeListener(this);
        imageLoadCallback = null;
      }
    }
  }
}
