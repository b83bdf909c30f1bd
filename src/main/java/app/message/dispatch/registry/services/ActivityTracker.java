package app.message.dispatch.registry.services;

// A service type that ServiceLocator looks up: which ads the screens in front show (the feed ads ask it)
public interface ActivityTracker {
    boolean isTracking();

    boolean checkAdActive(String adUnitId);

    boolean shouldShow(boolean active, String adUnitId, String placement);

    void recordShow(int adId, String adUnitId, String placement);
}
