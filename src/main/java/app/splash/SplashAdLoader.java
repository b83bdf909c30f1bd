/*
 * Loads one splash ad and shows it in a container supplied by the caller. loadSplashAd clears the
 * container, stores the listener and sends an AdMessage to AdLoader. On success, onAdListLoaded
 * takes the first ad and passes it to loadImage. loadImage either uses an image path already in
 * the download cache or registers an ImageCallback and starts a download. Once the path is set,
 * onAdReady notifies the listener and has SplashAdController show the ad. Failure paths end in
 * reportLoadFailure, which logs the error and forwards it to the listener.
 */
package app.splash;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.ad.cache.AdCache;
import app.ad.cache.DownloadCacheManager;
import app.ad.loader.AdLoader;
import app.ad.message.AdMessage;
import ad.request.queue.AdLoadListener;
import app.common.util.AdLogger;
import app.common.util.ThreadUtils;
import ads.sdk.error.AdError;

import java.util.List;

public class SplashAdLoader {

    // 广告容器
    public ViewGroup container;
    // 容器控制器
    public SplashAdController views;

    public SplashAd.SplashAdListener listener;
    public ImageCallback imageCallback;
    /**
     * Set in the constructor from the shared cache singleton. It is used both to look up local
     * image paths and to download images that are missing.
     */
    public DownloadCacheManager imageCache;

    public SplashAdLoader() {
        views = new SplashAdController();
        imageCache = AdCache.getInstance();
    }

    public final void loadImage(BaseAdInfo info) {
        String url = info.getAssetImageUrl();
        String path = imageCache.getCachePath(url, info.isUseMsaDiskLruCache());
        // A non-empty path means the image is already stored locally, so the ad is shown at once
        // without a download.
        if (!TextUtils.isEmpty(path)) {
            Object[] os = new Object[] { };
            AdLogger.debugObjects(HexDecryptUtils.decrypt(new byte[] {
            },96),os);
            info.setImgLocalPath(path);
            onAdReady(info);
        } else {
            Object[] os = new Object[] { };
            AdLogger.debugObjects(HexDecryptUtils.decrypt(new byte[] {
            },85),os);
            ImageCallback callback = new ImageCallback(info);
            // The callback is registered before the download starts, so it is in place to hear
            // about this URL. It checks URLs because it may also be told about other downloads.
            imageCache.addListener(callback);
            imageCache.download(url, info.isUseMsaDiskLruCache());
        }
    }

    public final void handleLoadError(AdError error) {
        reportLoadFailure(error);
    }

    /*
    *
    * 销毁广告
    *
    */
    public void destroy() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[] {
        },118),HexDecryptUtils.decrypt(new byte[] {
        },115));
        if (views != null) {
            views.destroy();
        }
    }

    public void loadSplashAd(ViewGroup container, String admToken, SplashAd.SplashAdListener listener) {
        Object[] os = new Object[] { };
        AdLogger.debugObjects(HexDecryptUtils.decrypt(new byte[] {
        },170),os);
        this.container = container;
        // The container is cleared through ThreadUtils on the main thread, where view changes must
        // be made. This may happen after this method has already moved on.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SplashAdLoader.this.container.removeAllViews();
            }
        });
        // Stored before the request is sent, so both the load callbacks and the image callbacks
        // can reach it.
        this.listener = listener;
        AdMessage message = new AdMessage();
        message.version = 1;
        message.token = admToken;
        message.payload = String.valueOf(0);
        message.owner = new AdLoadListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[] {
                },146),Base64DecryptUtils.decrypt(new byte[] {
                },89));
                onAdListLoaded(ads);
            }

            @Override
            public void onAdFailed(AdError adError) {
                String s = Base64DecryptUtils.decrypt(new byte[] {
                },190) + adError.getErrorCode();
                AdLogger.error(Base64DecryptUtils.decrypt(new byte[] {
                },209),s);
                reportLoadFailure(adError);
            }
        };
        AdLoader.getInstance().load(message);
    }

    /*
    *
    * 广告加载完毕，调用show
    */
    public final void onAdReady(BaseAdInfo info) {
        // The listener is optional: when it is null the loaded callback is skipped, but the ad is
        // still handed to the controller for display.
        if (listener != null) {
            listener.onAdLoaded();
        }
        views.showAd(info, container, listener);
    }

    /*
    *
    * 广告接口拉取成功，预加载图片
    */
    public final void onAdListLoaded(List<BaseAdInfo> ads) {
        // A null or empty list is reported as ERROR_2001. Only the first ad is ever used, and any
        // others are ignored.
        if (ads == null || ads.size() <= 0) {
            reportLoadFailure(new AdError(MimoAdError.ERROR_2001));
            return;
        }

        BaseAdInfo info = ads.get(0);
        if (info != null) {
            // 预加载splash图片
            loadImage(info);
        } else {
            // 如果没有拉取到广告，加载失败
            reportLoadFailure(new AdError(MimoAdError.ERROR_2001));
        }
    }

    /**
     * The listener, when set, receives the same error code and message that were logged, through
     * onAdLoadFailed.
     */
    public final void reportLoadFailure(AdError error) {
        String msg = (Base64DecryptUtils.decrypt(new byte[] {
        },14) + error.getErrorCode()) + HexDecryptUtils.decrypt(new byte[] {
        },124) + error.getErrorMessage();
        AdLogger.error(HexDecryptUtils.decrypt(new byte[] {
        },161),msg);
        if (listener != null) {
            listener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    /**
     * Follows the image download for one ad. After handling its own URL it unregisters from the
     * cache and clears imageCallback, so later events do not repeat the outcome.
     */
    public class ImageCallback implements DownloadCacheManager.CacheListener {
        public BaseAdInfo adInfo;

        public ImageCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onReady(String url) {
            String msg = (Base64DecryptUtils.decrypt(new byte[] {
            },228)) + url;
            AdLogger.error(HexDecryptUtils.decrypt(new byte[] {
            },177),msg);
            // Only the ad's own image URL matters here; it is reported as an ERROR_3000 load
            // failure. Events for other URLs are ignored.
            if (adInfo != null && TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                handleLoadError(new AdError(MimoAdError.ERROR_3000));
                imageCache.removeListener(this);
                imageCallback = null;
            }
        }

        @Override
        public void onRemoved(String url) {
            Object[] os = new Object[] { };
            AdLogger.debugObjects(Base64DecryptUtils.decrypt(new byte[] {
            },51),os);
            // For the ad's own URL, the local path is read from the cache, stored on the ad and
            // then shown through onAdReady.
            if (adInfo != null && TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                adInfo.setImgLocalPath(imageCache.getCachePath(url, adInfo.isUseMsaDiskLruCache()));
                onAdReady(adInfo);
                imageCache.removeListener(this);
                imageCallback = null;
            }
        }
    }

}
