/*
 * Loads one interstitial ad, makes sure its image, video and icon exist on local disk, and then
 * shows it through one of two UI controllers. loadAd clears three readiness flags and sends a
 * request. The first ad returned is bound on a background executor, which takes any cached paths
 * at once and starts downloads for the rest. Download events reach a single shared
 * ResourceCallback that sets the matching flag. finishLoadIfReady reports success once all three
 * flags hold, after taking a video frame for some templates, and show reads the adInfo and frame
 * that this path leaves behind.
 */
package app.ad.interstitial.loader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIControllerNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.request.queue.AdLoadListener;
import app.ad.cache.AdCache;
import app.ad.cache.DownloadCacheManager;
import app.ad.loader.AdLoader;
import app.ad.message.AdMessage;
import app.common.util.AdLogger;
import app.common.util.FastBlur;
import app.common.util.InterstitialTemplates;
import app.common.util.SizeLookup;
import app.common.util.ThreadPools;
import app.common.util.ThreadUtils;
import app.analytics.AnalyticsReporter;
import ads.sdk.error.AdError;
import app.io.FileUtils;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class InterstitialAdLoader {

    /**
     * Set by finishLoadIfReady through extractVideoFrame and handed to the template controller in
     * show. It is null for templates that use no frame or when the local video file is absent.
     */
    public Bitmap videoFrame;
    public BaseAdInfo adInfo;
    public InterstitialTemplateType templateType;
    /**
     * Each flag goes true either when binding finds a cached path or when the cache callback
     * reports its URL. loadAd clears all three.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;
    public boolean iconReady = false;
    
    public final DownloadCacheManager resourceCache = AdCache.getInstance();
    public InterstitialAd.InterstitialAdLoadListener adLoadListener;
    
    public final InterstitialUIController normalUiController = new InterstitialUIController();
    public final InterstitialUIControllerNew templateUiController = new InterstitialUIControllerNew();
    /**
     * One listener per load is registered with the cache. The first download creates it, and it is
     * detached on success or when it posts an error.
     */
    public ResourceCallback resourceCallback;

    public void releaseUiController() {
        normalUiController.e();
    }

    /**
     * The template controller is used only when activity and ad are non-null and the ad's template
     * type passes SizeLookup.isUnknownType. Otherwise the normal controller gets the call, even
     * with a null activity or ad.
     */
    public void show(Activity activity, InterstitialAd.InterstitialAdInteractionListener listener) {
        if (activity != null && adInfo != null && SizeLookup.isUnknownType(adInfo.getTemplateType())) {
            // The frame from extractVideoFrame, possibly null, is handed over ahead of the show
            // call.
            templateUiController.a(videoFrame);
            templateUiController.a(activity, adInfo, listener);
        } else {
            normalUiController.a(activity, adInfo, listener);
        }
    }
    
    /**
     * Flags are reset here so readiness left from an earlier load on the same instance cannot make
     * finishLoadIfReady fire early.
     */
    public void loadAd(String adId, InterstitialAd.InterstitialAdLoadListener loadListener) {
        this.imageReady = false;
        this.videoReady = false;
        this.iconReady = false;
        this.adLoadListener = loadListener;
        // The request message carries version 1, the ad id as token and the payload "0". Its owner
        // routes the result back into handleAdList or notifyLoadFailed.
        AdMessage message = new AdMessage();
        message.version = 1;
        message.token = adId;
        message.payload = String.valueOf(0);
        message.owner = new AdLoadListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> list) {
                handleAdList(list);
            }
            
            @Override
            public void onAdFailed(AdError error) {
                // A loader failure goes straight to the listener on whatever thread the loader
                // calls back on, unlike postLoadFailed, which hops to the main thread.
                notifyLoadFailed(error);
            }
        };
        AdLoader.getInstance().load(message);
    }
    
    public final void handleAdList(final List<BaseAdInfo> adList) {
        // Binding runs on the scheduled executor, so cache lookups and download starts stay off
        // the caller's thread.
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (adList != null && adList.size() > 0) {
                    // Only the first ad in the list is used. A null list, an empty list or a null
                    // first entry all end in error 2001 posted to the main thread.
                    BaseAdInfo info = adList.get(0);
                    if (info != null) {
                        // Request success is reported from the executor thread, before any
                        // resource is known to be ready.
                        notifyRequestSuccess();
                        invokeDspWeight(info);
                        if (SizeLookup.isUnknownType(info.getTemplateType())) {
                            bindTemplateAd(info);
                        } else {
                            bindNormalAd(info);
                        }
                    } else {
                        postLoadFailed(new AdError(MimoAdError.ERROR_2001));
                    }
                } else {
                    postLoadFailed(new AdError(MimoAdError.ERROR_2001));
                }
            }
        });
    }
    
    /**
     * The template type is resolved first because it decides whether the icon is needed and,
     * later, whether a frame is extracted.
     */
    public final void bindTemplateAd(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        this.templateType = InterstitialTemplateType.typeOf(adInfo);
        String imageUrl = adInfo.getAssetImageUrl();
        String imagePath = resourceCache.getCachePath(imageUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(imagePath)) {
            AdLogger.debugFormat(Base64DecryptUtils.decrypt(new byte[]{}, 143), new Object[0]);
            adInfo.setImgLocalPath(imagePath);
            imageReady = true;
        } else {
            AdLogger.debugFormat(HexDecryptUtils.decrypt(new byte[]{}, 193), new Object[0]);
            downloadResource(imageUrl, adInfo.isUseMsaDiskLruCache());
        }
        // The icon counts as ready without a download when the template doesn't need it or the ad
        // has no icon URL.
        if (templateType.isNeedDownloadAppIconResource()) {
            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconPath = resourceCache.getCachePath(iconUrl, adInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconPath)) {
                    AdLogger.debugFormat(Base64DecryptUtils.decrypt(new byte[]{}, 63), new Object[0]);
                    downloadResource(iconUrl, adInfo.isUseMsaDiskLruCache());
                } else {
                    AdLogger.debugFormat(HexDecryptUtils.decrypt(new byte[]{}, 25), new Object[0]);
                    adInfo.setIconLocalPath(iconPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {
            iconReady = true;
        }
        
        // Non-video ads mark video ready at once.
        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String videoPath = resourceCache.getCachePath(videoUrl, adInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(videoPath)) {
                AdLogger.debugFormat(Base64DecryptUtils.decrypt(new byte[]{}, 74), new Object[0]);
                downloadResource(videoUrl, adInfo.isUseMsaDiskLruCache());
            } else {
                AdLogger.debugFormat(Base64DecryptUtils.decrypt(new byte[]{}, 135), new Object[0]);
                adInfo.setVideoLocalPath(videoPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }
        // If every resource was already cached, the load completes right here. Otherwise this
        // returns, and the callback calls it again after each download event.
        finishLoadIfReady();
    }
    
    /**
     * Unlike the template path, the icon is only looked at for video ads. A non-video ad marks
     * both icon and video ready.
     */
    public final void bindNormalAd(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        String imageUrl = adInfo.getAssetImageUrl();
        String imagePath = resourceCache.getCachePath(imageUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(imagePath)) {
            AdLogger.debugFormat(Base64DecryptUtils.decrypt(new byte[]{}, 65), new Object[0]);
            adInfo.setImgLocalPath(imagePath);
            imageReady = true;
        } else {
            AdLogger.debugFormat(HexDecryptUtils.decrypt(new byte[]{}, 14), new Object[0]);
            downloadResource(imageUrl, adInfo.isUseMsaDiskLruCache());
        }
        
        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String videoPath = resourceCache.getCachePath(videoUrl, adInfo.isUseMsaDiskLruCache());
            if (!TextUtils.isEmpty(videoPath)) {
                AdLogger.debugFormat(Base64DecryptUtils.decrypt(new byte[]{}, 89), new Object[0]);
                adInfo.setVideoLocalPath(videoPath);
                videoReady = true;
            } else {
                AdLogger.debugFormat(Base64DecryptUtils.decrypt(new byte[]{}, 11), new Object[0]);
                downloadResource(videoUrl, adInfo.isUseMsaDiskLruCache());
            }
            
            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconPath = resourceCache.getCachePath(iconUrl, adInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconPath)) {
                    AdLogger.debugFormat(Base64DecryptUtils.decrypt(new byte[]{}, 18), new Object[0]);
                    downloadResource(iconUrl, adInfo.isUseMsaDiskLruCache());
                } else {
                    AdLogger.debugFormat(Base64DecryptUtils.decrypt(new byte[]{}, 246), new Object[0]);
                    adInfo.setIconLocalPath(iconPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {
            iconReady = true;
            videoReady = true;
        }
        finishLoadIfReady();
    }
    
    /**
     * Runs after binding and after each download event. Success fires only when all three flags
     * hold. The shared callback is then detached and cleared, so later cache events no longer
     * touch this load.
     */
    public final void finishLoadIfReady() {
        if (imageReady && videoReady && iconReady) {
            // The frame is taken before notifying, so show can use it as soon as the listener
            // hears of success.
            videoFrame = extractVideoFrame();
            notifyLoadSuccess();
            resourceCache.removeListener(resourceCallback);
            resourceCallback = null;
        }
    }
    
    /**
     * The first download creates and registers the callback with the current adInfo. Later
     * downloads in the same load reuse it, so one listener tracks image, video and icon.
     */
    public final void downloadResource(String url, boolean useMsaDiskLruCache) {
        if (resourceCallback == null) {
            resourceCallback = new ResourceCallback(adInfo);
            resourceCache.addListener(resourceCallback);
        }
        resourceCache.download(url, useMsaDiskLruCache);
    }
    
    /**
     * GH模板取视频首帧并模糊，其他模板取视频末尾的帧
     */
    public final Bitmap extractVideoFrame() {
        // Frames are taken only for the two GH types or a CD template, and only if the local video
        // file exists. Every other case returns null.
        if (templateType == InterstitialTemplateType.TEMPLATE_GH 
                || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH || InterstitialTemplates.isCdTemplate(adInfo)) {
            String videoPath = adInfo.getVideoLocalPath();
            if (FileUtils.exists(videoPath)) {
                Bitmap bitmap = null;
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(videoPath);
                    if (this.templateType == InterstitialTemplateType.TEMPLATE_GH 
                            || this.templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) {
                        // Time 0 with option 2, the closest sync frame, gives the first frame,
                        // which is then blurred.
                        Bitmap frame = retriever.getFrameAtTime(0L, 2);
                        bitmap = FastBlur.blur(frame);
                        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 38),
                                Base64DecryptUtils.decrypt(new byte[]{}, 240));
                    } else {
                        // Key 9 is the duration, as a millisecond string. For example, "15000"
                        // becomes 15,000,000 µs, giving the last frame. If the key is missing or
                        // not numeric, the parse fails, the duration stays 0 and the first frame
                        // is taken instead.
                        String durationStr = retriever.extractMetadata(9);
                        long duration = 0L;
                        try {
                            duration = Long.parseLong(durationStr);
                        } catch (Exception e) {
                        }
                        // 时长为毫秒，getFrameAtTime 需要微秒
                        bitmap = retriever.getFrameAtTime(duration * 1000L, 2);
                        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 223),
                                HexDecryptUtils.decrypt(new byte[]{}, 225));
                    }
                    retriever.release();
                } catch (Exception e) {
                }
                // Exceptions are swallowed, and whatever bitmap was set before one is returned,
                // possibly null.
                return bitmap;
            }
        }
        return null;
    }
    
    /**
     * 通过反射把dsp权重传给类名匹配的加载监听器
     */
    public final void invokeDspWeight(BaseAdInfo adInfo) {
        // Ads without a dsp weight skip the reflective call.
        if (adInfo.getDspWeight() == null) {
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 114),
                    HexDecryptUtils.decrypt(new byte[]{}, 39));
            return;
        }
        try {
            // Only listeners whose class description contains one of two marker strings get the
            // weights. Others return without any call.
            String listenerCls = this.adLoadListener.getClass().toString();
            if (!listenerCls.contains(HexDecryptUtils.decrypt(new byte[]{}, 123))
                    && !listenerCls.contains(Base64DecryptUtils.decrypt(new byte[]{}, 150))) {
                return;
            }
            String methodClsName = Base64DecryptUtils.decrypt(new byte[]{}, 81);

            // The method is looked up on a class named by string but invoked on the listener, with
            // the dsp weight as its single JSONArray argument. The call therefore succeeds only
            // when the listener is an instance of that class. Any reflection failure is caught and
            // logged.
            Class<?> itemCls = Class.forName(methodClsName);
            
            String methodName = HexDecryptUtils.decrypt(new byte[]{}, 182);

            Method method = itemCls.getMethod(methodName, new Class[] { JSONArray.class });
            method.setAccessible(true);
            method.invoke(this.adLoadListener, new Object[] { adInfo.getDspWeight() });
        } catch (Exception e) {
            AdLogger.exception(Base64DecryptUtils.decrypt(new byte[]{}, 6),
                    Base64DecryptUtils.decrypt(new byte[]{}, 182), e);
        }
    }
    
    public final void notifyRequestSuccess() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 87),
                HexDecryptUtils.decrypt(new byte[]{}, 90));
        // A null listener is tolerated. This runs on the executor thread.
        if (adLoadListener != null) {
            adLoadListener.onAdRequestSuccess();
        }
    }
    
    public final void notifyLoadFailed(final AdError error) {
        if (adLoadListener != null) {
            adLoadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }
    
    /**
     * Success is delivered on the main thread, followed by an analytics event keyed by the ad's up
     * id and the current time in milliseconds.
     */
    public final void notifyLoadSuccess() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (adLoadListener != null) {
                    adLoadListener.onAdLoadSuccess();
                }
                if (adInfo != null) {
                    String tkId = adInfo.getUpId();
                    BaseAdInfo bl = adInfo;
                    long curTime = System.currentTimeMillis();
                    AnalyticsReporter.trackAdEvent(tkId, bl, HexDecryptUtils.decrypt(new byte[]{}, 250), null, curTime, null);
                }
            }
        });
    }
    
    /**
     * Main-thread wrapper around notifyLoadFailed, used by the executor path and by the cache
     * callback.
     */
    public final void postLoadFailed(final AdError error) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(error);
            }
        });
    }

    /**
     * Cache listener for one load. It keeps the ad it was made for and matches each reported URL
     * against that ad's image, video and icon.
     */
    public class ResourceCallback implements DownloadCacheManager.CacheListener {
        public BaseAdInfo adInfo;
        
        public ResourceCallback(BaseAdInfo info) {
            this.adInfo = info;
        }
        
        @Override
        public void onReady(String url) {
            String info = Base64DecryptUtils.decrypt(new byte[]{}, 100) + url;
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 236), info);
            // A report for any of this ad's three URLs posts error 3000 to the main thread and
            // detaches the callback, ending the load. URLs of other ads only produce the log line.
            if (this.adInfo != null && (TextUtils.equals(url, this.adInfo.getAssetImageUrl())
                    || TextUtils.equals(url, this.adInfo.getVideoUrl()) || TextUtils.equals(url, this.adInfo.getIconUrl()))) {
                postLoadFailed(new AdError(MimoAdError.ERROR_3000));
                resourceCache.removeListener(this);
                resourceCallback = null;
            }
        }
        
        @Override
        public void onRemoved(String url) {
            AdLogger.debugFormat(HexDecryptUtils.decrypt(new byte[]{}, 219), new Object[0]);
            if (this.adInfo != null) {
                // URLs are matched in the order image, video, icon. The path is read again from
                // the cache with the same disk cache flag used for the download. An unmatched URL
                // sets no flag, but finishLoadIfReady still runs.
                if (TextUtils.equals(url, this.adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    this.adInfo.setImgLocalPath(resourceCache.getCachePath(url, this.adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, this.adInfo.getVideoUrl())) {
                    videoReady = true;
                    InterstitialAdLoader.this.adInfo.setVideoLocalPath(resourceCache.getCachePath(url, this.adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, InterstitialAdLoader.this.adInfo.getIconUrl())) {
                    iconReady = true;
                    InterstitialAdLoader.this.adInfo.setIconLocalPath(resourceCache.getCachePath(url, this.adInfo.isUseMsaDiskLruCache()));
                }
            }
            // The check follows every event, so the last of several downloads is the one that
            // completes the load.
            finishLoadIfReady();
        }
    }
}
