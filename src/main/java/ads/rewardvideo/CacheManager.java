/*
 * Routes ad data to seven handler objects and holds work back until the ad SDK reports it is
 * initialized. A single lazily created instance builds every handler in its constructor.
 * dispatchParams and cacheLast either dispatch at once through dispatchByKey, or remember one item
 * and key and start SDK setup through initSync, whose success callback replays that item and then
 * caches each item that cacheItem queued in pendingItems. cacheItem, handleItem and refreshItem
 * each map the item's type string to an index from 0 to 9 and call the matching handler to load,
 * release or attach the ad, while storeItem passes the item to all seven handlers.
 */
package ads.rewardvideo;

import app.ads.rewardvideo.AdReporter;

import app.ads.rewardvideo.TaskDetail;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.manager.core.AdData;
import ad.manager.core.BannerHost;

import app.common.util.AdLogger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CacheManager {

    /**
     * Shared instance. getInstance fills it on the first call, and nothing else in this class
     * assigns it.
     */
    public static CacheManager instance;
    public BannerAdController stateHandler;
    public InterstitialAdController typeHandler;
    public TemplateAdManager fileHandler;
    public SdkInitializer logHandler;
    public AdActionDispatcher imageHandler;
    public TaskDetail dataHandler;
    public AdReporter listener;
    /**
     * Items that cacheItem receives before the SDK is ready, keyed by the string form of their ad
     * id. A second item with the same id replaces the first, so only the later one is replayed.
     */
    public Map<String, AdData> pendingItems = new HashMap<>();
    /**
     * Holds one deferred item for dispatchByKey. A second deferred call made before setup finishes
     * overwrites both lastItem and lastKey, so only the newest pair is dispatched.
     */
    public AdData lastItem;
    public String lastKey;

    /**
     * True from the moment initSync calls initSdk, which blocks a second initSdk call while one is
     * running. In the shown code only onFailed sets it back to false.
     */
    public boolean syncing;

    /**
     * Each handler is built and then gets one setup call right away, in the order shown, before
     * any routing method can reach it.
     */
    public CacheManager() {
        stateHandler = new BannerAdController();
        stateHandler.initBannerHeight();
        typeHandler = new InterstitialAdController();
        typeHandler.isSupported();
        fileHandler = new TemplateAdManager();
        fileHandler.allowAll();
        logHandler = new SdkInitializer();
        logHandler.calculateAdSize();
        imageHandler = new AdActionDispatcher();
        imageHandler.isSupported();
        dataHandler = new TaskDetail();
        dataHandler.checkPermissions();
        listener = new AdReporter();
        listener.checkPermissions();
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void attachActivity(Activity act) {

    }

    /**
     * Builds a six-entry map: the four arguments under keys from the decrypt helpers, plus two
     * fixed key and value pairs from the same helpers. The map is wrapped in an AdData and routed
     * by key, either now or once the SDK is up.
     */
    public void dispatchParams(String value, String appId, String extraValue, String key) {
        HashMap<String, String> params = new HashMap<>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 67), value);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 41), appId);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 83), extraValue);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 182), key);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 220),
                HexDecryptUtils.decrypt(new byte[]{}, 13));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 190),
                Base64DecryptUtils.decrypt(new byte[]{}, 205));
        // When the SDK is not ready, the item and key are saved and appId starts setup. The
        // success callback then dispatches the saved item, so nothing reaches dispatchByKey here.
        if (!AdSdkInitializer.getInstance().isInitialized()) {
            this.lastItem = new AdData(params);
            this.lastKey = key;
            initSync(appId, key);
            return;
        }

        dispatchByKey(new AdData(params), key);
    }

    /**
     * Only the first argument is used, as the app id, and a null key is passed. Calling this with
     * no arguments throws ArrayIndexOutOfBoundsException. It returns true whatever the outcome of
     * setup.
     */
    public boolean syncKey(String... key) {
        initSync(key[0], null);
        return true;
    }

    /**
     * Same deferral as dispatchParams, but the item is already built: its own app id starts setup,
     * and type serves as the dispatch key.
     */
    public void cacheLast(AdData item, String type) {
        if (!AdSdkInitializer.getInstance().isInitialized()) {
            this.lastItem = item;
            this.lastKey = type;
            initSync(item.getAppId(), type);
            return;
        }

        dispatchByKey(item, type);
    }

    /**
     * Returns at once if the SDK is already initialized or a start is in progress, so repeated
     * calls made during setup start it only once.
     */
    public void initSync(String appid, final String key) {
        if (AdSdkInitializer.getInstance().isInitialized() || syncing) {
            return;
        }

        syncing = true;
        AdSdkInitializer.getInstance().initSdk(appid, new AdSdkInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                // Log line that includes the number of queued items at the moment setup succeeds.
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 59)
                        + getPendingItems(CacheManager.this).size();
                AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 54), msg);
                // The saved item is dispatched before any queued item. It uses the lastKey field
                // as it stands when the callback runs: if cacheLast stored type "B" after a start
                // that used type "A", the item goes out with "B".
                if (getLastItem(CacheManager.this) != null) {
                    dispatchItem(CacheManager.this, getLastItem(CacheManager.this), lastKey);
                }

                // Items queued before the SDK was ready are cached now
                if (getPendingItems(CacheManager.this) != null && getPendingItems(CacheManager.this).size() > 0) {
                    // Each queued item goes back through cacheItem, which checks the SDK state
                    // again before routing it by type. The map is cleared only after the loop, so
                    // its values view stays unchanged while it is iterated.
                    for (AdData item : (Collection<AdData>) getPendingItems(CacheManager.this).values()) {
                        CacheManager.this.cacheItem(item);
                    }
                    getPendingItems(CacheManager.this).clear();
                }

            }

            // The SDK did not start: a later request starts it again
            @Override
            public void onFailed() {
                syncing = false;
            }
        });

    }

    /**
     * One fixed key string sends the item to imageHandler.show. Any other key goes to
     * logHandler.retryLoadAd, and so does null, because TextUtils.equals accepts null and returns
     * false here.
     */
    public final void dispatchByKey(AdData item, String key) {
        if (TextUtils.equals(key, Base64DecryptUtils.decrypt(new byte[]{}, 14))) {
            imageHandler.show(item);
        } else {
            logHandler.retryLoadAd(item);
        }
    }

    /**
     * Loads an ad through the handler that matches its type. Before SDK setup the item is only
     * queued, to be replayed from initSync's success callback.
     */
    public void cacheItem(AdData item) {
        String type = item.getType();
        if (!AdSdkInitializer.getInstance().isInitialized()) {
            // Example: two items with ad id 7 arrive before setup finishes; both map to the key
            // "7", so only the second is cached later.
            pendingItems.put("" + item.getAdId(), item);
            return;
        }

        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 31) + type + Base64DecryptUtils.decrypt(new byte[]{}, 62)
                + item.getAdId() + HexDecryptUtils.decrypt(new byte[]{}, 73) + pendingItems.size();
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 159), msg);

        // Maps the ad type to the handler index
        int index = -1;
        // The hash code picks a candidate case and equals confirms it. A type string that shares
        // the hash but differs in text leaves index at -1.
        switch (type.hashCode()) {
            case -2143881299:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 84))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 108))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 226))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 222))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 219))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 140))) {
                    index = 5;
                }
                break;
            case 108417:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 134))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 112))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 16))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 148))) {
                    index = 9;
                }
                break;
            default:
                break;
        }

        // Indices 0, 1, 2 and 6 all go to logHandler, and indices 4 and 9 both go to
        // listener.loadAd, each with its own log line. Index -1, an unmatched type, loads nothing
        // and logs nothing beyond the trace written above.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                logHandler.loadAdByType(item);
                break;
            case 3:
                // For this index the load path calls pause on stateHandler, while handleItem calls
                // loadAd on it for the same index.
                stateHandler.pause(item);
                break;
            case 4:
                String msg1 = HexDecryptUtils.decrypt(new byte[]{}, 168) + type + Base64DecryptUtils.decrypt(new byte[]{}, 191)
                        + item.getAdId() + HexDecryptUtils.decrypt(new byte[]{}, 196) + item.getName();
                AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 73), msg1);
                listener.loadAd(item);
                break;
            case 5:
                imageHandler.pause(item);
                break;
            case 7:
                String msg3 = HexDecryptUtils.decrypt(new byte[]{}, 236) + type + Base64DecryptUtils.decrypt(new byte[]{}, 10)
                        + item.getAdId() + Base64DecryptUtils.decrypt(new byte[]{}, 198) + item.getName();
                AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 222), msg3);
                dataHandler.loadAd(item);
                break;
            case 8:
                fileHandler.postRequestTemplateAd(item);
                break;
            case 9:
                String msg2 = HexDecryptUtils.decrypt(new byte[]{}, 92) + type + HexDecryptUtils.decrypt(new byte[]{}, 146)
                        + item.getAdId() + Base64DecryptUtils.decrypt(new byte[]{}, 136) + item.getName();
                AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 189), msg2);
                listener.loadAd(item);
                break;
            default:
                break;
        }

    }


    /**
     * Release path: it logs the type, then maps it the same way as cacheItem and calls the
     * matching handler's release or destroy method. An unmatched type does nothing.
     */
    public void handleItem(AdData item) {
        String type = item.getType();
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 179) + type;
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 100), msg);

        // Maps the ad type to the handler index
        int index = -1;
        // Same hash-then-equals lookup as in cacheItem. Only a confirmed string match sets the
        // index.
        switch (type.hashCode()) {
            case -2143881299:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 14))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 163))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 242))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 97))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 74))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 98))) {
                    index = 5;
                }
                break;
            case 108417:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 60))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 79))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 226))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 109))) {
                    index = 9;
                }
                break;
            default:
                break;
        }

        // Indices 4 and 9 share listener.destroyAd here, and index 3 calls stateHandler.loadAd
        // rather than a release method.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                logHandler.release(item);
                break;
            case 3:
                stateHandler.loadAd(item);
                break;
            case 4:
            case 9:
                listener.destroyAd(item);
                break;
            case 5:
                imageHandler.dispose(item);
                break;
            case 7:
                dataHandler.release(item);
                break;
            case 8:
                fileHandler.releaseAd(item);
                break;
            default:
                break;
        }
    }

    /**
     * Attaches the item to the given BannerHost through the handler chosen by its type. Only
     * indices 4, 7 and 9 write a trace line before showing.
     */
    public void refreshItem(final AdData item, final BannerHost container) {
        String type = item.getType();

        // Maps the ad type to the handler index
        int index = -1;
        // Same lookup as cacheItem and handleItem. A type that matches none of the ten cases
        // leaves the container untouched.
        switch (type.hashCode()) {
            case -2143881299:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 238))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 206))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 227))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 190))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 112))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 153))) {
                    index = 5;
                }
                break;
            case 108417:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 156))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 244))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 100))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 173))) {
                    index = 9;
                }
                break;
            default:
                break;
        }

        // Indices 0, 1, 2 and 6 go to logHandler.onAdAttached, and index 8 goes to fileHandler,
        // which uses a method of the same name.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                logHandler.onAdAttached(item, container);
                break;
            case 3:
                stateHandler.loadWithDelay(item, container);
                break;
            case 4:
                String msg1 = Base64DecryptUtils.decrypt(new byte[]{}, 55) + type + HexDecryptUtils.decrypt(new byte[]{}, 226)
                        + item.getAdId() + Base64DecryptUtils.decrypt(new byte[]{}, 70) + item.getName();
                AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 253), msg1);
                listener.showAd(item, container);
                break;
            case 5:
                imageHandler.load(item, container);
                break;
            case 7:
                String msg2 = Base64DecryptUtils.decrypt(new byte[]{}, 133) + type + Base64DecryptUtils.decrypt(new byte[]{}, 90)
                        + item.getAdId() + Base64DecryptUtils.decrypt(new byte[]{}, 250) + item.getName();
                AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 1), msg2);
                dataHandler.showAd(item, container);
                break;
            case 8:
                fileHandler.onAdAttached(item, container);
                break;
            case 9:
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 0) + type + HexDecryptUtils.decrypt(new byte[]{}, 222)
                        + item.getAdId() + HexDecryptUtils.decrypt(new byte[]{}, 67) + item.getName();
                AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 7), msg);
                listener.showAd(item, container);
                break;
            default:
                break;
        }

    }


    /**
     * Does not read the item's type. All seven handlers receive the item, in field order, each
     * through its own removal method.
     */
    public void storeItem(AdData item) {
        stateHandler.destroyBanner(item);
        typeHandler.destroy(item);
        fileHandler.removeAd(item);
        logHandler.removeAd(item);
        imageHandler.destroy(item);
        dataHandler.destroyAd(item);
        listener.releaseAd(item);
    }

    /**
     * Static bridges that the anonymous init callback uses to reach this instance's state. The
     * parameter shares the class's name, so inside these methods that name means the instance
     * passed in, not the class.
     */
    public static void dispatchItem(CacheManager CacheManager, AdData lAdData, String key) {
        CacheManager.dispatchByKey(lAdData, key);
    }

    /**
     * Returns the live field as a raw Map, so clearing the result in onSuccess empties
     * pendingItems itself.
     */
    public static Map getPendingItems(CacheManager CacheManager) {
        return CacheManager.pendingItems;
    }

    public static AdData getLastItem(CacheManager CacheManager) {
        return CacheManager.lastItem;
    }
}
