// Stand-in for the ad SDK's CacheManager (com.qq.e.comm.plugin.cache.CacheManager): the SDK's ad cache; finds only ads put into it
package com.qq.e.comm.plugin.cache;

import com.qq.e.comm.plugin.model.AdInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private final List<AdInfo> cached = new CopyOnWriteArrayList<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void put(AdInfo adInfo) {
        cached.add(adInfo);
    }

    public AdInfo find(AdInfo adInfo) {
        return adInfo != null && cached.contains(adInfo) ? adInfo : null;
    }
}

