/*
 * Records, through KeyValueStore, the time of the first launch and the start of each session, and
 * reports how long ago each was. init must run before the getters; until then both fields are 0
 * and the getters measure from the epoch.
 */
package app.util;

import app.singleton.Singleton;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

// Tracks the time since the first launch and since the start of the current session
public class AppUsageTimer extends Singleton {
    
    public long firstLaunchMillis;
    public long sessionStartMillis;
    
    /**
     * Returns the single instance held by Singleton.getInstance, cast to this class.
     */
    public static AppUsageTimer sharedInstance() {
        return (AppUsageTimer) Singleton.getInstance(AppUsageTimer.class);
    }
    
    /**
     * Whole seconds since the last init, truncated: 2500 ms gives 2. A clock earlier than
     * sessionStartMillis gives 0, never a negative value.
     */
    public int getSessionSeconds() {
        long now = System.currentTimeMillis();
        if (now > sessionStartMillis) {
            return (int) ((now - sessionStartMillis) / 1000L);
        }
        return 0;
    }
    
    public long getElapsedMillis() {
        long now = System.currentTimeMillis();
        if (now > firstLaunchMillis) {
            return now - firstLaunchMillis;
        }
        return 0L;
    }
    
    public void init() {
        long now = System.currentTimeMillis();
        
        // A stored value of 0 counts as no first launch, so the current time is written to the
        // store and kept as the first launch.
        firstLaunchMillis = KeyValueStore.getLong(Base64DecryptUtils.decrypt(new byte[] {}, 37), 0);
        if (0 == firstLaunchMillis) {
            KeyValueStore.putLong(Base64DecryptUtils.decrypt(new byte[] {}, 4), now);
            firstLaunchMillis = now;
        }
        
        long savedLaunchMillis = KeyValueStore.getLong(HexDecryptUtils.decrypt(new byte[] {}, 44), 0);
        // the result of this comparison is not used
        int order = 0L < savedLaunchMillis ? -1 : 0L == savedLaunchMillis ? 0 : 1;
        
        // Every init stores the current time and restarts the session, so getSessionSeconds counts
        // from the latest init.
        KeyValueStore.putLong(Base64DecryptUtils.decrypt(new byte[] {}, 205), now);
        sessionStartMillis = now;
    }
}
