/*
 * Keeps a process-wide store, reached through getInstance, of bitmaps and reward-video interaction
 * listeners, both keyed by id. Bitmaps live in an insertion-ordered list that putBitmap caps and
 * deduplicates. Listeners sit in a separate map that changes only through putListener and
 * removeListener. List lookups are linear scans through indexOf.
 */
package app.cache;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdCache {

    public static AdCache instance;
    public List<CacheEntry> entries = new ArrayList<>();
    public HashMap<Long, RewardVideoAd.RewardVideoInteractionListener> listeners = new HashMap<>();

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both passed the first check from each creating one.
     */
    public static AdCache getInstance() {
        if (instance == null) {
            synchronized (AdCache.class) {
                if (instance == null) instance = new AdCache();
            }
        }
        return instance;
    }

    public Bitmap getBitmap(long id) {
        int index = indexOf(id);
        if (index < 0) {
            return null;
        }
        return entries.get(index).bitmap;
    }

    public void putBitmap(long id, Bitmap bitmap) {
        // Removing any old entry first keeps ids unique in the list, so putting an id again moves
        // it to the newest end.
        removeEntry(id);
        entries.add(new CacheEntry(id, bitmap));
        // 超过上限时丢弃最早的10条
        if (entries.size() >= 20) {
            entries = new ArrayList<>(entries.subList(10, entries.size()));
        }
    }

    public void putListener(long id, RewardVideoAd.RewardVideoInteractionListener listener) {
        listeners.put(id, listener);
    }

    public RewardVideoAd.RewardVideoInteractionListener getListener(long id) {
        return listeners.get(id);
    }

    /**
     * Returns the first position whose entry matches, or -1. Null entries are skipped rather than
     * compared.
     */
    public final int indexOf(long id) {
        for (int i = 0; i <entries.size(); i++) {
            CacheEntry entry = entries.get(i);
            if (entry != null && entry.id == id) {
                return i;
            }
        }
        return -1;
    }
    
    public void removeListener(long id) {
        listeners.remove(id);
    }

    public final void removeEntry(long id) {
        int index = indexOf(id);
        if (index >= 0) {
            entries.remove(index);
        }
    }

    public class CacheEntry {
        public CacheEntry(long id, Bitmap bitmap) {
            this.id = id;
            this.bitmap = bitmap;
        }

        public long id;
        public Bitmap bitmap;
    }
}
