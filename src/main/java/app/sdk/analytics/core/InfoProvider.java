package app.sdk.analytics.core;

import app.analytics.core.EventTracker;

/**
 * The report session: the app key and channel the app's actions set (kept by EventTracker).
 */
public class InfoProvider {
    private static final SessionManager SESSION = new SessionManager();

    public static SessionManager getSessionManager() {
        return SESSION;
    }

    public static class SessionManager {
        public String getAppKey() {
            return EventTracker.appKey;
        }

        public String getChannel() {
            return EventTracker.channel;
        }
    }
}
