/*
 * Wraps the parameter map of one ad request and funnels the network's many callback names into a
 * few private steps: loadFailed, showFailed, markShown, markClicked, close and sendResult. The
 * state runs idle, loading, loaded, shown and closed, and failures drop it back to idle. Nothing
 * reaches the game until markOpened; after that, sendResult posts at most one type-3 AdEvent per
 * opening, and close fills in a missing one. The static registries let a callback that knows only
 * the placement id find its request. AdManager2 hears of readiness and closing, and AdManager3
 * counts impressions.
 */
package ad.manager.core;


import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.banner.AdEvent;
import ads.banner.EventMessage;
import app.ad.video.overlay.OverlayAdView;
import app.common.util.AdLogger;

// One ad request of the game: the ad of a position (its type, the network's placement id, the source), its state,
// and what happened to it, which goes back to the game as ad events (0 click, 3 result) and events 20/21
public class AdData {
    private static final String TAG = "AdData";
    /**
     * The states are ordered so that markLoaded can compare them with <. close sets STATE_CLOSED,
     * and both loadFailed and showFailed return to STATE_IDLE.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_SHOWN = 3;
    public static final int STATE_CLOSED = 4;
    /**
     * These are the status values of a type-3 AdEvent: RESULT_OK when the ad was finished, or
     * closed after being shown, and RESULT_FAIL otherwise.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAIL = 1;
    // The channel this build's ads come from; an update record for the same channel takes its own address
    public static int channel;

    // The keys of the map an ad request is made from
    public static final String KEY_TYPE = "type";
    /**
     * AdManager2.loadAd puts the game's position under both KEY_POSITION and KEY_TYPE, so
     * getPlacement and getType return the same text for its requests.
     */
    public static final String KEY_POSITION = "position";
    public static final String KEY_PLACEMENT_ID = "placementId";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_SOURCE = "source";

    /**
     * The constructor increments this under the class lock, so the first request gets id 1 and no
     * two requests in the process share an id.
     */
    private static int lastId;

    private final int id;
    private final HashMap<String, String> params;
    private int state = STATE_IDLE;
    /**
     * Only markOpened sets this, and nothing clears it. While it is false, sendResult does nothing
     * and isPreload is true.
     */
    private boolean opened;
    /**
     * Limits each opening to one result: sendResult sets it and markOpened resets it.
     */
    private boolean resultSent;
    private boolean msgAd;
    private boolean visible;
    private boolean showResult;
    private boolean rewarded;
    private OverlayAdView overlayView;
    private final List<AdSlotListener> destroyListeners = new ArrayList<>();

    public interface AdSlotListener {
        void onDestroy();
    }

    // The game-side callbacks by kind, each keyed by the network's placement id
    public static class AdCallbackRegistry {
        /**
         * The maps are static and shared by every request. dispatchCallback tells them apart by
         * identity, so an equal copy of one of them is not recognised.
         */
        public static final HashMap<String, AdData> errorRegistry = new HashMap<>();
        public static final HashMap<String, AdData> clickRegistry = new HashMap<>();
        public static final HashMap<String, AdData> showRegistry = new HashMap<>();
        public static final HashMap<String, AdData> impressionRegistry = new HashMap<>();
        public static final HashMap<String, AdData> finishRegistry = new HashMap<>();
    }

    public AdData(HashMap<String, String> params) {
        synchronized (AdData.class) {
            id = ++lastId;
        }
        this.params = params;
    }

    // Tells the request registered for the placement under the kind what happened
    public static void dispatchCallback(String event, HashMap<String, AdData> registry, String placementId) {
        // A null placement id skips the lookup rather than finding an entry stored under the null
        // key.
        AdData adData = placementId == null ? null : registry.get(placementId);
        AdLogger.debug(TAG, "callback " + event + " " + placementId + " -> " + (adData != null));
        if (adData == null) {
            return;
        }
        // Each registry maps to one action. For example, a click for placement p1, with a request
        // registered under p1, calls onClick, which posts an AdEvent of type 0. Any other map only
        // gets the log line.
        if (registry == AdCallbackRegistry.errorRegistry) {
            adData.reportError(event, "", "", "");
        } else if (registry == AdCallbackRegistry.clickRegistry) {
            adData.onClick();
        } else if (registry == AdCallbackRegistry.showRegistry) {
            adData.onShown();
        } else if (registry == AdCallbackRegistry.impressionRegistry) {
            adData.onImpression();
        } else if (registry == AdCallbackRegistry.finishRegistry) {
            adData.onFinish();
        }
    }

    private String param(String key) {
        // A missing key and a null map both give "", so no getter built on this returns null.
        String value = params == null ? null : params.get(key);
        return value == null ? "" : value;
    }

    // ---- what the request is ----

    public int getId() {
        return id;
    }

    public int getAdId() {
        return id;
    }

    public String getType() {
        return param(KEY_TYPE);
    }

    public String getAdType() {
        return getType();
    }

    public String getPlacement() {
        return param(KEY_POSITION);
    }

    public String getName() {
        return getPlacement();
    }

    public String getSlot() {
        return getPlacement();
    }

    public String getSlotKey() {
        return getPlacement();
    }

    public String getPlacementId() {
        return param(KEY_PLACEMENT_ID);
    }

    public String getAdUnitId() {
        return getPlacementId();
    }

    public String getAdCode() {
        return getPlacementId();
    }

    public String getFeedId() {
        return getPlacementId();
    }

    public String getAppId() {
        return param(KEY_APP_ID);
    }

    public String getSource() {
        return param(KEY_SOURCE);
    }

    public String getVendor() {
        return getSource();
    }

    public String getExtra() {
        return params == null ? "" : params.toString();
    }

    public boolean isPreload() {
        return !opened;
    }

    public int getState() {
        return state;
    }

    public boolean isReady() {
        return state == STATE_LOADED;
    }

    public boolean isShowResult() {
        return showResult;
    }

    public boolean isVisible() {
        return visible;
    }

    public OverlayAdView getOverlayView() {
        return overlayView;
    }

    // A video ad: its overlay holds the network's video view
    public boolean isVideo() {
        return overlayView != null && overlayView.getView() != null;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    // ---- set by the manager ----

    public void markLoading() {
        state = STATE_LOADING;
    }

    // The game asked to see it: from now on its outcome goes to the game
    public void markOpened(boolean msgAd) {
        this.opened = true;
        this.msgAd = msgAd;
        this.resultSent = false;
    }

    public boolean isOpened() {
        return opened;
    }

    public void addDestroyListener(AdSlotListener listener) {
        destroyListeners.add(listener);
    }

    public void setDestroyCallback(AdSlotListener listener) {
        destroyListeners.add(listener);
    }

    // ---- load outcomes ----

    public void markLoaded() {
        // The state only moves forward: a late load callback after STATE_SHOWN (3) or STATE_CLOSED
        // (4) leaves it unchanged.
        if (state < STATE_LOADED) {
            state = STATE_LOADED;
        }
    }

    public void notifyLoaded() {
        markLoaded();
        AdLogger.debug(TAG, getPlacement() + " loaded");
    }

    public void notifyReady() {
        markLoaded();
        AdManager2.getInstance2().onAdReady(this);
    }

    public void onBannerLoaded() {
        AdLogger.debug(TAG, getPlacement() + " banner loaded");
    }

    public void attachOverlay(OverlayAdView view) {
        // Storing the overlay also marks the request loaded, so getOverlayView is already set when
        // AdManager2 is told the ad is ready.
        this.overlayView = view;
        notifyReady();
    }

    public void setOverlayView(OverlayAdView view) {
        this.overlayView = view;
        notifyReady();
    }

    public void reportLoadResult(String event, String message, String code, String detail) {
        // The load-failure reporters differ only in name. They drop event and message, so only
        // code and detail reach the game.
        loadFailed(code, detail);
    }

    public void reportLoadError(String event, String message, String code, String detail) {
        loadFailed(code, detail);
    }

    public void reportLoadFailure(String event, String message, String code, String detail) {
        loadFailed(code, detail);
    }

    public void reportEmptyResult(String event, String message) {
        loadFailed("", message);
    }

    private void loadFailed(String code, String detail) {
        AdLogger.warn(TAG, getPlacement() + " load failed " + code + " " + detail);
        // Going back to idle makes isReady false, so a later openAd finds this request not ready.
        state = STATE_IDLE;
        // A request that is still preloading fails silently. An opened one gets a type-3 AdEvent
        // with status RESULT_FAIL.
        if (opened) {
            sendResult(RESULT_FAIL, code, detail);
        }
    }

    // ---- show outcomes ----

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setShowResult(boolean result) {
        this.showResult = result;
        if (!result) {
            reportError("", "", "", "");
        }
    }

    public void markShown() {
        // Repeated show callbacks post EventMessage 20 only once for each entry into STATE_SHOWN.
        if (state == STATE_SHOWN) {
            return;
        }
        state = STATE_SHOWN;
        post(new EventMessage(20, true, getPlacement()));
    }

    public void notifyShown() {
        markShown();
    }

    public void onShown() {
        markShown();
    }

    public void onImpression() {
        AdManager3.sharedInstance().reportAdImpression(getPlacementId());
    }

    public void markClicked() {
        // In the click event the placement fills eventName, message and position, and the source
        // and type fill source and platform. It does not check opened, so clicks are forwarded
        // even for requests the game never opened.
        post(new AdEvent(0, getPlacement(), RESULT_OK, getPlacement(), "", getPlacement(), getSource(), getType(), "", ""));
    }

    public void notifyClicked() {
        markClicked();
    }

    public void onClicked() {
        markClicked();
    }

    public void onClick() {
        markClicked();
    }

    // Shown to the end (a reward video's reward, an interstitial seen through)
    public void notifyRewarded() {
        // rewarded is set even for an unopened request, but RESULT_OK goes out only if the request
        // is opened and has no result yet.
        rewarded = true;
        sendResult(RESULT_OK, "", "");
    }

    public void onFinish() {
        rewarded = true;
        sendResult(RESULT_OK, "", "");
    }

    public void finish() {
        onFinish();
    }

    // What the overlay saw of the ad (shown, video or image)
    public void track(String event, String value) {
        AdLogger.debug(TAG, getPlacement() + " track " + event + " " + value);
    }

    public void setStatusText(String status, String text) {
        AdLogger.debug(TAG, getPlacement() + " status " + status + " " + text);
    }

    public void finishShow() {
        sendResult(RESULT_OK, "", "");
    }

    public void reportResult(String event, String message, String code, String detail) {
        showFailed(code, detail);
    }

    public void reportError(String event, String message, String code, String detail) {
        // Like the load reporters, the show-failure reporters keep only code and detail.
        showFailed(code, detail);
    }

    public void reportError(String code, String detail) {
        showFailed(code, detail);
    }

    public void reportFailure(String event, String message, String code, String detail) {
        showFailed(code, detail);
    }

    public void reportRenderError(String event, String message, String code, String detail) {
        showFailed(code, detail);
    }

    private void showFailed(String code, String detail) {
        // Example: AdManager2.openAd on a request that is still loading calls reportResult with
        // detail "not ready". The state is not STATE_SHOWN, so EventMessage 20 with false is
        // posted, followed by a type-3 AdEvent with status RESULT_FAIL and extra "not ready".
        AdLogger.warn(TAG, getPlacement() + " failed " + code + " " + detail);
        // Skipped once the ad was shown, so the game never gets a failed-show event after a
        // successful one.
        if (state != STATE_SHOWN) {
            post(new EventMessage(20, false, getPlacement()));
        }
        state = STATE_IDLE;
        sendResult(RESULT_FAIL, code, detail);
    }

    // ---- the end ----

    public void onClosed() {
        close();
    }

    public void onDismiss() {
        close();
    }

    public void dismiss() {
        close();
    }

    public void reset() {
        close();
    }

    public void detach() {
        close();
    }

    public void release() {
        close();
    }

    // The overlay's video stopped (the overlay is being released)
    public void stop() {
        AdLogger.debug(TAG, getPlacement() + " stopped");
    }

    public void clear() {
        close();
    }

    private void close() {
        // A close call while the request is already closed does nothing.
        if (state == STATE_CLOSED) {
            return;
        }
        if (opened && !resultSent) {
            // Fills in a missing result: OK if the ad reached STATE_SHOWN, FAIL otherwise. For
            // example, a request opened while loaded (state 2) and closed before any show callback
            // gets RESULT_FAIL.
            sendResult(state == STATE_SHOWN ? RESULT_OK : RESULT_FAIL, "", "");
        }
        state = STATE_CLOSED;
        // The list is copied and cleared before any listener runs. A listener that closes the
        // request again or adds another listener therefore does not disturb this loop.
        List<AdSlotListener> listeners = new ArrayList<>(destroyListeners);
        destroyListeners.clear();
        for (AdSlotListener l : listeners) {
            l.onDestroy();
        }
        // Runs last. AdManager2 drops the position only if this same request is still mapped to
        // it, so a newer request for that position is kept.
        AdManager2.getInstance2().onAdClosed(this);
    }

    private void sendResult(int status, String code, String detail) {
        // Unopened requests never report, and an opening that has already reported keeps its first
        // result.
        if (!opened || resultSent) {
            return;
        }
        resultSent = true;
        // In the result event the placement again fills eventName, message and position; code goes
        // into code, and detail into extra.
        AdEvent event = new AdEvent(3, getPlacement(), status, getPlacement(), code, getPlacement(), getSource(),
                getType(), detail, "");
        post(event);
        if (msgAd) {
            post(new EventMessage(21, event.toString()));
        }
    }

    private void post(Object event) {
        AdLogger.debug(TAG, "to the game: " + event);
        // Every event this class produces passes through here, is logged, and is then posted on
        // the default EventBus.
        EventBus.getDefault().post(event);
    }

    @Override
    public String toString() {
        return "AdData{" + id + " " + getPlacement() + " " + getType() + " state " + state + "}";
    }

    // ---- the request's own values by key (what a native ad's view is laid out with) ----

    public String getExtra(String key) {
        return param(key);
    }

    public int getInt(String key) {
        // Missing, empty and non-numeric values all give -1. For example, "2" gives 2 and "abc"
        // gives -1, so getAdSubType is -1 when no sub type was set.
        try {
            return Integer.parseInt(param(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void putExtra(String key, String value) {
        // Writes into the very map given to the constructor, so whoever still holds it sees the
        // change. With a null map the value is dropped.
        if (params != null) {
            params.put(key, value);
        }
    }

    // A native ad's view is released: an ad it showed was seen through
    public void reportShown() {
        if (state == STATE_SHOWN) {
            finishShow();
        }
    }

    // ---- how a native ad is shown: the view its type and sub type pick, and that view's settings ----

    public static final String KEY_SUB_TYPE = "subType";
    public static final String KEY_DISPLAY_TYPE = "displayType";
    public static final String KEY_AD_STYLE = "adStyle";
    public static final String KEY_ORIENTATION = "orientation";
    public static final String KEY_DISPLAY_TEXT = "displayText";
    public static final String KEY_CLOSE_POSITION = "closePosition";

    public int getAdSubType() {
        return getInt(KEY_SUB_TYPE);
    }

    public String getDisplayType() {
        return param(KEY_DISPLAY_TYPE);
    }

    public String getAdStyle() {
        return param(KEY_AD_STYLE);
    }

    public String getOrientation() {
        return param(KEY_ORIENTATION);
    }

    public String getDisplayText() {
        return param(KEY_DISPLAY_TEXT);
    }

    public String getClosePosition() {
        return param(KEY_CLOSE_POSITION);
    }
}
