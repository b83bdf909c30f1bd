/*
 * Keeps one deferred ad action and a per-placement impression count in a single lazily made
 * instance. AdManager2 parks an openAd retry here when no activity is current.
 */
package ad.manager.core;

import java.util.HashMap;

import app.common.util.AdLogger;

// The ad session manager: shows an ad that waited for the game to come to the front
public class AdManager3 {
    private static final String TAG = "AdManager3";
    private static AdManager3 instance;
    /**
     * There is only one slot: a second setPendingAd before tryShowPendingAd replaces the first.
     */
    private Runnable pendingAd;
    private final HashMap<String, Integer> impressions = new HashMap<>();

    public static synchronized AdManager3 sharedInstance() {
        if (instance == null) {
            instance = new AdManager3();
        }
        return instance;
    }

    public void tryShowPendingAd() {
        Runnable ad = pendingAd;
        // The slot is cleared before the action runs, so an action that parks itself again (the
        // activity is still missing) stays for the next call.
        pendingAd = null;
        if (ad != null) {
            ad.run();
        } else {
            AdLogger.debug(TAG, "no pending ad");
        }
    }

    public void setPendingAd(Runnable ad) {
        pendingAd = ad;
    }

    // Counts the impressions of each placement
    public void reportAdImpression(String placementId) {
        Integer count = impressions.get(placementId);
        // The first report stores 1 and each later one adds 1.
        impressions.put(placementId, count == null ? 1 : count + 1);
        AdLogger.debug(TAG, "impression " + placementId + " " + impressions.get(placementId));
    }

    public void reportAdImpression(int adId) {
        // Ad id 7 and a placement named "7" share one count.
        reportAdImpression(String.valueOf(adId));
    }

    public int getImpressions(String placementId) {
        Integer count = impressions.get(placementId);
        return count == null ? 0 : count;
    }
}
