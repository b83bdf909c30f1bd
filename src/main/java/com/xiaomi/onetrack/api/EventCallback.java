package com.xiaomi.onetrack.api;

/**
 * 文件中缓存的事件回放时，逐条回调其应用 id 与事件名
 */
public interface EventCallback {
    void onEvent(String appId, String eventName);
}
