package ad.manager.core;

import app.common.util.AdLogger;

// The ad session manager: shows an ad that waited for the game to come to the front
public class AdManager3 {
    private static final String TAG = "AdManager3";
    private static AdManager3 instance;
    private Runnable pendingAd;

    public static synchronized AdManager3 sharedInstance() {
        if (instance == null) {
            instance = new AdManager3();
        }
        return instance;
    }

    public void tryShowPendingAd() {
        Runnable ad = pendingAd;
        pendingAd = null;
        if (ad != null) {
            ad.run();
        } else {
            AdLogger.debug(TAG, "no pending ad");
        }
    }
}
