/*
 * Loads one rewarded video ad and gets its media ready before it reports success. load clears the
 * four readiness flags and hands a request to the shared loader. The loader's callback passes the
 * first returned ad to prepareAdAssets on a background executor, which uses cached local paths
 * where they exist and starts downloads for the rest. Download results come back through the inner
 * StateListener, which updates the flags and the three screenshot maps, and notifyIfAllReady
 * reports success on the main thread once all four flags are true. show later stores the ad and
 * its listener in shared caches and starts the display activity, and releaseAd detaches both.
 */
package app.ad.sdk.core.impl.reward.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.request.queue.AdLoadListener;
import app.ad.cache.DownloadCacheManager;
import app.cache.AdCache;
import app.ad.loader.AdLoader;
import app.ad.message.AdMessage;
import app.ad.cache.AdInfoCache;
import app.common.util.AdLogger;
import app.common.util.SizeLookup;
import app.common.util.ThreadPools;
import app.common.util.ThreadUtils;
import ads.sdk.error.AdError;
import app.io.FileUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AnimationHelper {

    /**
     * Set by load and null before it, so every notify method checks it; invokeDspWeightCallback
     * reads it without that check.
     */
    public RewardVideoAd.RewardVideoLoadListener loadListener;
    public BaseAdInfo adInfo;
    /**
     * A flag is true once its resource has a local path or is not needed; notifyIfAllReady waits
     * for all four, and load sets them back to false.
     */
    public boolean assetReady = false, videoReady = false, iconReady = false, screenshotReady = false;
    /**
     * Shared singleton taken in the constructor; listeners added to it outlive this object unless
     * removed.
     */
    public DownloadCacheManager resourceLoader;
    public Intent intent;
    /**
     * Created and registered by downloadResource the first time a resource is missing; null means
     * no listener is registered.
     */
    public StateListener downloadCallback;
    public RewardTemplateType templateType;

    /**
     * Keyed by screenshot URL and filled only for URLs that were not cached; true once a download
     * result has arrived for that URL.
     */
    public final Map<String, Boolean> screenshotDownloaded = new HashMap<>();
    /**
     * True only when that URL's download ended through onRemoved; a result through onReady stores
     * false.
     */
    public final Map<String, Boolean> screenshotPending = new HashMap<>();
    /**
     * Holds paths for cached URLs and for downloads that ended through onRemoved; the same map
     * object is handed to the ad info.
     */
    public final Map<String, String> screenshotLocalPaths = new HashMap<>();

    public AnimationHelper() {
        resourceLoader = app.ad.cache.AdCache.getInstance();
    }

    /**
     * Only the first ad is used; an empty or null list, or a null first element, fails with
     * ERROR_2001 from the executor thread. templateType must be set before prepareAdAssets, which
     * dereferences it.
     */
    public final void handleAdList(final List<BaseAdInfo> adList) {
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (adList != null && adList.size() > 0) {
                    BaseAdInfo adInfo = adList.get(0);
                    if (null == adInfo) {
                        notifyLoadFailed(new AdError(MimoAdError.ERROR_2001));
                        return;
                    }
                    if (null != loadListener) {
                        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 81));
                        loadListener.onAdRequestSuccess();
                    }
                    templateType = RewardTemplateType.typeOf(adInfo);
                    AdInfoCache.put(adInfo.getId(), adInfo);
                    invokeDspWeightCallback(adInfo);
                    prepareAdAssets(adInfo);
                } else {
                    notifyLoadFailed(new AdError(MimoAdError.ERROR_2001));
                }
            }
        });
    }

    /**
     * Empty map means nothing needed downloading, so it reports true; null values count as done.
     * For example {a:true, b:false} returns false.
     */
    public final boolean areAllScreenshotsDownloaded() {
        if (screenshotDownloaded.isEmpty()) return true;
        for (Map.Entry<String, Boolean> entry : screenshotDownloaded.entrySet()) {

            Boolean ret = entry.getValue();
            if (ret != null && !ret)
                return false;
        }
        return true;
    }

    /**
     * True when empty or when at least one screenshot download succeeded, e.g. {a:false, b:true}
     * gives true, {a:false, b:false} gives false.
     */
    public final boolean hasAnyScreenshotFlag() {
        if (screenshotPending.isEmpty()) return true;
        for (Map.Entry<String, Boolean> entry : screenshotPending.entrySet()) {
            Boolean val = entry.getValue();
            if (val != null && val)
                return true;
        }
        return false;
    }

    /**
     * Logs the code and message, then forwards them; it runs on the caller's thread, which is the
     * executor from handleAdList or the main thread via scheduleLoadFailure.
     */
    public final void notifyLoadFailed(AdError error) {
        String msg = new StringBuilder().append(HexDecryptUtils.decrypt(new byte[]{}, 73)).append(error.getErrorCode()).append(Base64DecryptUtils.decrypt(new byte[]{}, 172)).append(error.getErrorMessage()).toString();
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 115), msg);
        if (null != loadListener) {
            loadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    /**
     * Returns null when the video file is absent or any retriever call throws. Duration in ms is
     * multiplied by 1000 because getFrameAtTime takes microseconds, so 15000 ms asks for the sync
     * frame nearest 15,000,000 µs, the end of the clip; unparsable duration leaves 0, the start.
     */
    public final Bitmap getVideoFrameBitmap() {
        String videoLocalPath = adInfo.getVideoLocalPath();
        Bitmap bitmap = null;
        boolean fileExists = FileUtils.exists(videoLocalPath);
        if (!fileExists) {
            return null;
        }
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoLocalPath);
            String videoDuration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long duration = 0;
            try {
                duration = Long.parseLong(videoDuration);
            } catch (Exception e) {
            }
            bitmap = mmr.getFrameAtTime(duration * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 163));
            mmr.release();
        } catch (Exception e) {//tryCatch包裹，防止捕获不到异常
        }
        return bitmap;
    }

    /**
     * Called from prepareAdAssets and from listener callbacks, so it returns quietly until every
     * flag is true. The download listener is removed first so later cache events cannot report
     * success a second time; the frame bitmap, possibly null, is stored under the ad id.
     */
    public final void notifyIfAllReady() {
        if (!assetReady || !videoReady || !iconReady || !screenshotReady) {
            return;
        }
        removeDownloadCallback();
        Bitmap frameBitmap = getVideoFrameBitmap();
        AdCache.getInstance().putBitmap(adInfo.getId(), frameBitmap);
        scheduleLoadSuccess();
    }

    /**
     * For each resource a cached path is recorded and its flag set; otherwise a download starts
     * and the flag stays false until StateListener reports back.
     */
    public final void prepareAdAssets(BaseAdInfo adInfo) {
        this.adInfo = adInfo;

        String imgUrl = adInfo.getAssetImageUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            String imgLocalPath = resourceLoader.getCachePath(imgUrl, adInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(imgLocalPath)) {
                AdLogger.debugObjects(HexDecryptUtils.decrypt(new byte[]{}, 192));
                downloadResource(imgUrl, adInfo.isUseMsaDiskLruCache());
            } else {
                AdLogger.debugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 63));
                adInfo.setImgLocalPath(imgLocalPath);
                assetReady = true;
            }
        } else {
            assetReady = true;
        }

        // The icon is skipped only when the template mode check passes and the template type does
        // not ask for the app icon.
        if (SizeLookup.isUnsupportedMode(this.adInfo.getTemplateType()) && !this.templateType.isNeedDownloadAppIconResource()) {
            iconReady = true;
        } else {
            String iconUrl = adInfo.getIconUrl();

            if (!TextUtils.isEmpty(iconUrl)) {
                String iconLocalPath = resourceLoader.getCachePath(iconUrl, adInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconLocalPath)) {
                    AdLogger.debugObjects(HexDecryptUtils.decrypt(new byte[]{}, 39));
                    downloadResource(iconUrl, adInfo.isUseMsaDiskLruCache());
                } else {
                    AdLogger.debugObjects(HexDecryptUtils.decrypt(new byte[]{}, 144));
                    adInfo.setIconLocalPath(iconLocalPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        }

        // Screenshots matter only for the two TEMPLATE_6 types; the maps are cleared so URLs from
        // an earlier load do not mix in.
        if (SizeLookup.isUnsupportedMode(this.adInfo.getTemplateType())) {
            if (this.templateType == RewardTemplateType.TEMPLATE_6 || this.templateType == RewardTemplateType.TEMPLATE_6_HORIZONTAL) {
                screenshotPending.clear();
                screenshotDownloaded.clear();
                screenshotLocalPaths.clear();

                List<String> screenshotUrls = adInfo.getAppScreenshotUrls();

                for (String url : screenshotUrls) {
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    String localPath = resourceLoader.getCachePath(url, adInfo.isUseMsaDiskLruCache());
                    if (!TextUtils.isEmpty(localPath)) {
                        AdLogger.debugObjects(HexDecryptUtils.decrypt(new byte[]{}, 81));
                        screenshotLocalPaths.put(url, localPath);
                    } else {
                        screenshotPending.put(url, Boolean.FALSE);
                        screenshotDownloaded.put(url, Boolean.FALSE);
                        AdLogger.debugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 71));
                        downloadResource(url, adInfo.isUseMsaDiskLruCache());
                    }
                }

                // If every screenshot was cached, screenshotDownloaded stays empty, so this
                // reports true and the screenshots are ready at once.
                if (areAllScreenshotsDownloaded()) {
                    adInfo.setAppScreenshotsLocalPath(screenshotLocalPaths);
                    screenshotReady = true;
                }
            } else {
                screenshotReady = true;
            }
        } else {
            screenshotReady = true;
        }

        // Non-video ads need no video, so the flag is set straight away.
        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String videoLocalPath = resourceLoader.getCachePath(videoUrl, adInfo.isUseMsaDiskLruCache());

            if (TextUtils.isEmpty(videoLocalPath)) {
                AdLogger.debugObjects(HexDecryptUtils.decrypt(new byte[]{}, 235));
                downloadResource(videoUrl, adInfo.isUseMsaDiskLruCache());
            } else {
                AdLogger.debugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 81));
                adInfo.setVideoLocalPath(videoLocalPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }
        // Covers the case where everything was cached and no listener callback will arrive.
        notifyIfAllReady();
    }

    /**
     * Uses the same template mode check as prepareAdAssets to choose the activity class; only the
     * ad id goes in the intent, and show puts the ad into AdInfoCache under that id first.
     */
    public final void buildLaunchIntent(Activity activity) {
        if (SizeLookup.isUnsupportedMode(adInfo.getTemplateType())) {
            intent = new Intent(activity, RewardVideoAdActivityNew.class);
        } else {
            intent = new Intent(activity, RewardVideoAdActivity.class);
        }

        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 238), adInfo.getId());
    }


    /**
     * Needs adInfo from a finished load; if adInfo or activity is null it logs which one and
     * starts nothing. Exceptions are logged, not thrown.
     */
    public void show(Activity activity, RewardVideoAd.RewardVideoInteractionListener interactionListener) {
        try {
            if (adInfo != null && activity != null) {
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 26));
                adInfo.setLaunchActivity(activity);
                AdInfoCache.put(adInfo.getId(), adInfo);
                buildLaunchIntent(activity);
                // The listener is replaced only when it differs from the one already stored for
                // this ad id.
                if (AdCache.getInstance().getListener(adInfo.getId()) != interactionListener) {
                    AdCache.getInstance().putListener(adInfo.getId(), interactionListener);
                }
                activity.startActivity(intent);
            } else {
                AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 184), new StringBuilder().append(Base64DecryptUtils.decrypt(new byte[]{}, 181)).append(adInfo == null).append(Base64DecryptUtils.decrypt(new byte[]{}, 154)).append(null == activity).toString());
            }
        } catch (Exception e) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 238), e);
        }
    }


    /**
     * Clears the flags so readiness from a previous load does not carry over; the screenshot maps
     * are cleared later in prepareAdAssets. The anonymous listener routes results back into
     * handleAdList or notifyLoadFailed.
     */
    public void load(String token, RewardVideoAd.RewardVideoLoadListener listener) {
        this.loadListener = listener;
        assetReady = false;
        videoReady = false;
        iconReady = false;
        screenshotReady = false;

        AdMessage message = new AdMessage();
        message.version = 1;
        message.token = token;
        // The payload is the string "0".
        message.payload = String.valueOf(0);
        message.owner = new AdLoadListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                handleAdList(ads);
            }

            @Override
            public void onAdFailed(AdError error) {
                notifyLoadFailed(error);
            }
        };

        AdLoader.getInstance().load(message);
    }

    /**
     * Reached via scheduleLoadSuccess, so the listener is called on the main thread.
     */
    public final void notifyLoadSuccess() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 219));
        if (null != loadListener) {
            loadListener.onAdLoadSuccess();
        }
    }


    /**
     * Posts to the main thread because notifyIfAllReady can run on the executor or inside a cache
     * callback.
     */
    public final void scheduleLoadSuccess() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadSuccess();
            }
        });
    }

    public final void scheduleLoadFailure(final AdError error) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(error);
            }
        });
    }

    /**
     * Does nothing when the ad has no DSP weight. The method is looked up and called by reflection
     * only when the listener's class name contains a given string, passing the weight array; any
     * failure is logged as a warning and the load goes on.
     */
    public final void invokeDspWeightCallback(BaseAdInfo adInfo) {
        if (adInfo.getDspWeight() == null) {
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 199));
            return;
        }
        try {
            if (loadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 239))) {
                Class<?> nativeCls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 194));
                Method dspCallback = nativeCls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 56), JSONArray.class);
                dspCallback.setAccessible(true);
                dspCallback.invoke(loadListener, adInfo.getDspWeight());
            }
        } catch (Exception e) {
            AdLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 118), e);
        }
    }

    /**
     * Registers a single listener for all downloads of this load; later calls reuse it. The flag
     * picks which disk cache the loader uses.
     */
    public final void downloadResource(String url, boolean isRequestMsaLib) {
        if (downloadCallback == null) {
            this.downloadCallback = new StateListener();
            resourceLoader.addListener(downloadCallback);
        }
        resourceLoader.download(url, isRequestMsaLib);
    }

    /**
     * Undoes both registrations: the download listener and the interaction listener that show
     * stored under the ad id.
     */
    public void releaseAd() {
        removeDownloadCallback();
        if (adInfo != null)
            AdCache.getInstance().removeListener(adInfo.getId());
    }

    // Takes this load's listener off the shared resource cache
    public final void removeDownloadCallback() {
        if (downloadCallback != null) {
            resourceLoader.removeListener(downloadCallback);
            downloadCallback = null;
        }
    }

    /**
     * Reads and writes the outer object's flags and maps directly, matching each URL against the
     * ad's image, icon, video and screenshot URLs in that order.
     */
    public class StateListener implements DownloadCacheManager.CacheListener {

        @Override
        public void onReady(String resUrl) {
            // By this code, this callback marks a download as not usable: a main resource keeps
            // its flag false and the load fails below.
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 113) + resUrl);
            if (adInfo != null) {
                if (TextUtils.equals(resUrl, adInfo.getAssetImageUrl())) {
                    assetReady = false;
                } else if (TextUtils.equals(resUrl, adInfo.getIconUrl())) {
                    iconReady = false;
                } else if (TextUtils.equals(resUrl, adInfo.getVideoUrl())) {
                    videoReady = false;
                } else if (screenshotDownloaded.containsKey(resUrl)) {
                    // The screenshot counts as arrived but not successful; once all have arrived,
                    // readiness depends on any success. With two screenshots where one already
                    // succeeded, this makes screenshotReady true and success can still be
                    // reported.
                    screenshotDownloaded.put(resUrl, true);
                    screenshotPending.put(resUrl, false);
                    if (areAllScreenshotsDownloaded()) {
                        screenshotReady = hasAnyScreenshotFlag();
                    }

                    // Stays false while other screenshots are still outstanding, since
                    // screenshotReady is only changed above when all have arrived.
                    if (screenshotReady) {
                        adInfo.setAppScreenshotsLocalPath(screenshotLocalPaths);
                        notifyIfAllReady();
                    }

                }
            }
            // A failed main resource, or screenshots that can no longer become ready, fail the load
            if (adInfo != null && (TextUtils.equals(resUrl, adInfo.getAssetImageUrl()) || TextUtils.equals(resUrl, adInfo.getVideoUrl()) || TextUtils.equals(resUrl, adInfo.getIconUrl()) || (screenshotDownloaded.containsKey(resUrl) && areAllScreenshotsDownloaded() && !screenshotReady))) {
                // Fails with ERROR_3000 on the main thread and unregisters, so later callbacks
                // from the cache do not reach this load.
                scheduleLoadFailure(new AdError(MimoAdError.ERROR_3000));
                resourceLoader.removeListener(this);
                downloadCallback = null;
            }

        }

        /**
         * By this code, this callback marks a download as stored: the flag is set and the local
         * path is read back from the cache.
         */
        @Override
        public void onRemoved(String s) {
            AdLogger.debugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 233));
            if (adInfo != null) {
                if (TextUtils.equals(s, adInfo.getAssetImageUrl())) {
                    assetReady = true;
                    adInfo.setImgLocalPath(resourceLoader.getCachePath(s, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(s, adInfo.getIconUrl())) {
                    iconReady = true;
                    adInfo.setIconLocalPath(resourceLoader.getCachePath(s, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(s, adInfo.getVideoUrl())) {
                    videoReady = true;
                    adInfo.setVideoLocalPath(resourceLoader.getCachePath(s, adInfo.isUseMsaDiskLruCache()));
                } else if (screenshotDownloaded.containsKey(s)) {
                    screenshotDownloaded.put(s, true);
                    screenshotPending.put(s, true);
                    // The stored path lets the ad display this screenshot, and pending true
                    // records that it succeeded.
                    screenshotLocalPaths.put(s, resourceLoader.getCachePath(s, adInfo.isUseMsaDiskLruCache()));

                    // Any earlier failed screenshot still counts as arrived, so the last success
                    // makes screenshots ready.
                    if (areAllScreenshotsDownloaded()) {
                        screenshotReady = true;
                        adInfo.setAppScreenshotsLocalPath(screenshotLocalPaths);
                    }

                }
            }

            // Runs for every URL, including ones this ad did not request; it does nothing until
            // all four flags are true.
            notifyIfAllReady();
        }
    }
}
