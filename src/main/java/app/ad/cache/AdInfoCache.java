package app.ad.cache;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.concurrent.ConcurrentHashMap;

// Ads handed to another screen (landing page, click handling), by ad id
public final class AdInfoCache {
    public static final ConcurrentHashMap<Long, BaseAdInfo> cache = new ConcurrentHashMap<>();

    private AdInfoCache() {
    }

    public static void put(long id, BaseAdInfo adInfo) {
        cache.put(id, adInfo);
    }
}
