package app.message.dispatch.registry.services;

import android.view.ViewGroup;

// A service type that ServiceLocator looks up: checks a feed ad against its placement and shows it in a group
public interface JsonParser {
    boolean validateAd(String adUnitId, String placement, boolean preload, boolean a, boolean b);

    void showInGroup(ViewGroup container, int adId, String adUnitId, String placement);
}
