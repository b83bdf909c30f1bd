/*
 * Loads one feed ad and gets its image and video files ready for display. load sends the caller's
 * token to the shared AdLoader, keeps the first ad that comes back, reports request success, and
 * then cacheResources either reuses cached files or downloads missing ones through the shared
 * DownloadCacheManager. Two flags, imageReady and videoReady, are shared between the loader and
 * its inner CacheCallback. Only when both are true does checkReady post onAdResourceCached on the
 * main thread and detach the callback. show, getAdView and setMuted pass the stored adInfo to the
 * FeedVideoAdView, so they rely on an earlier successful load.
 */
package app.feed.ad.loader;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.common.util.AdLogger;
import app.common.util.ThreadUtils;
import ads.sdk.error.AdError;
import ad.request.queue.AdLoadListener;
import app.ad.cache.AdCache;
import app.ad.cache.DownloadCacheManager;
import app.ad.loader.AdLoader;
import app.ad.message.AdMessage;

import java.util.List;

public class FeedAdLoader {
    /**
     * Created only when the first download starts and registered once with the cache manager. It
     * is set back to null when detached, so a later download registers a new one.
     */
    public CacheCallback cacheCallback;
    public FeedAd.FeedLoadListener listener;
    public BaseAdInfo adInfo;
    public FeedVideoAdView videoAdView;
    /**
     * Reset by load. Each flag becomes true when its file is already cached, when the ad has no
     * such file, or when a matching cache event arrives.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;
    public DownloadCacheManager cacheManager;

    public FeedAdLoader() {
        // The cache manager is a shared instance, so its events can carry names that belong to
        // other ads.
        cacheManager = AdCache.getInstance();
        videoAdView = new FeedVideoAdView();
    }

    /**
     * 释放资源
     */
    public void destroy() {
        if (videoAdView != null) {
            videoAdView.destroy();
        }
    }

    public final void notifyResourceCached() {
        if (listener != null) {
            listener.onAdResourceCached();
        }
    }

    public final void handleAdInfo(BaseAdInfo adInfo) {
        // The ad is stored before listeners are notified, so a success callback can already call
        // show or getAdView.
        this.adInfo = adInfo;
        notifyRequestSuccess();
        cacheResources(adInfo);
    }

    public void show(Activity activity, ViewGroup container, FeedAd.FeedInteractionListener listener) {
        videoAdView.show(activity, container, adInfo, listener);
    }

    public View getAdView() {
        return videoAdView != null ? videoAdView.bindAd(adInfo) : null;
    }

    /**
     * Clears both readiness flags first, so results from an earlier load cannot count toward this
     * one.
     */
    public void load(String token, FeedAd.FeedLoadListener listener) {
        AdLogger.debugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 167));
        this.listener = listener;
        imageReady = false;
        videoReady = false;
        AdMessage message = new AdMessage();
        message.version = 1;
        message.token = token;
        message.payload = "0";
        message.owner = new AdLoadListener() {

            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                // Only the first ad is used. An empty list, a null list and a null first element
                // are all reported as ERROR_2001.
                if (ads != null && ads.size() > 0) {
                    BaseAdInfo adInfo = ads.get(0);
                    if (adInfo != null) {
                        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 115));
                        handleAdInfo(adInfo);
                        return;
                    } else {
                        notifyAdLoadFailed(new AdError(MimoAdError.ERROR_2001));
                    }
                } else {
                    notifyAdLoadFailed(new AdError(MimoAdError.ERROR_2001));
                }
            }

            @Override
            public void onAdFailed(AdError error) {
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 137) + error.getErrorCode();
                AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 181), msg);
                notifyAdLoadFailed(error);
            }
        };
        // Results come back through the owner callback built above, not through a return value.
        AdLoader.getInstance().load(message);
    }

    public final void postResourceCached() {
        // The listener always runs on the main thread, whichever thread calls this method.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyResourceCached();
            }
        });
    }

    /**
     * Example: a non-video ad whose image is already cached has both flags true by the end of
     * cacheResources, so this posts the cached event at once. If the image has to be downloaded,
     * the post waits for the cache event.
     */
    public final void checkReady() {
        if (imageReady && videoReady) {
            postResourceCached();
            // Detaching here stops later events from the shared manager from reaching this loader.
            cacheManager.removeListener(cacheCallback);
            cacheCallback = null;
        }
    }

    public class CacheCallback implements DownloadCacheManager.CacheListener {

        @Override
        public void onReady(String uniqueName) {
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 215) + uniqueName;
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 14), msg);
            // Events only count when their name equals the current ad's image URL or video URL.
            if (adInfo != null && (TextUtils.equals(uniqueName, adInfo.getAssetImageUrl()) || TextUtils.equals(uniqueName, adInfo.getVideoUrl()))) {
                postAdLoadFailed(new AdError(MimoAdError.ERROR_3000));
                cacheManager.removeListener(this);
                cacheCallback = null;
            }
        }

        @Override
        public void onRemoved(String uniqueName) {
            AdLogger.debugObjects(HexDecryptUtils.decrypt(new byte[]{}, 155));
            // The local path is stored before checkReady runs, so the ready callback sees it.
            // checkReady runs even when the name does not match, but it only acts when both flags
            // are true.
            if (adInfo != null) {
                if (TextUtils.equals(uniqueName, adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    adInfo.setImgLocalPath(cacheManager.getCachePath(uniqueName, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(uniqueName, adInfo.getVideoUrl())) {
                    videoReady = true;
                    adInfo.setVideoLocalPath(cacheManager.getCachePath(uniqueName, adInfo.isUseMsaDiskLruCache()));
                }
            }

            checkReady();
        }
    }

    public final void notifyRequestSuccess() {
        if (listener != null) {
            listener.onAdRequestSuccess();
        }
    }

    public final void notifyAdLoadFailed(AdError error) {
        if (listener != null) {
            listener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    /**
     * An empty image URL counts as ready. The video only has to be fetched when isVideoAd is true,
     * and its URL is not checked for emptiness.
     */
    public final void cacheResources(BaseAdInfo adInfo) {
        String imageUrl = adInfo.getAssetImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            String imgPath = cacheManager.getCachePath(imageUrl, adInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(imgPath)) {
                AdLogger.debugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 135));
                downloadResource(imageUrl, adInfo.isUseMsaDiskLruCache());
            } else {
                AdLogger.debugObjects(HexDecryptUtils.decrypt(new byte[]{}, 194));
                adInfo.setImgLocalPath(imgPath);
                imageReady = true;
            }
        } else {
            imageReady = true;
        }

        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String videoPath = cacheManager.getCachePath(videoUrl, adInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(videoPath)) {
                AdLogger.debugObjects(HexDecryptUtils.decrypt(new byte[]{}, 143));
                downloadResource(videoUrl, adInfo.isUseMsaDiskLruCache());
            } else {
                AdLogger.debugObjects(HexDecryptUtils.decrypt(new byte[]{}, 111));
                adInfo.setVideoLocalPath(videoPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }

        // Covers the case where nothing had to be downloaded. Pending downloads reach checkReady
        // through CacheCallback instead.
        checkReady();
    }

    public final void downloadResource(String url, boolean diskCacheAdMaterial) {
        // Image and video downloads share one callback, so a second call reuses the one already
        // registered.
        if (cacheCallback == null) {
            cacheCallback = new CacheCallback();
            cacheManager.addListener(cacheCallback);
        }
        cacheManager.download(url, diskCacheAdMaterial);
    }

    public final void postAdLoadFailed(AdError error) {
        // Like postResourceCached, this always delivers the failure on the main thread.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyAdLoadFailed(error);
            }
        });
    }

    public void setMuted(boolean muted) {
        // Muting is applied to the view used by show and getAdView.
        videoAdView.setMuted(muted);
    }
}
