// Stand-in for the ad SDK's AdCountManager (com.qq.e.comm.plugin.count.AdCountManager): counts the ads seen per key; a key never counted gives the default
package com.qq.e.comm.plugin.count;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCountManager {
    private static final AdCountManager INSTANCE = new AdCountManager();
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();

    public static AdCountManager getInstance() {
        return INSTANCE;
    }

    public void setCount(String key, int count) {
        counts.put(key, count);
    }

    public int getCount(String key, int def) {
        Integer c = key == null ? null : counts.get(key);
        return c == null ? def : c;
    }

    public int getCount(String posId, String key, int def) {
        return getCount(posId + "/" + key, def);
    }
}

