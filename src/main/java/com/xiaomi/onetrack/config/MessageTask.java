/*
 * Calls only CloudConfigManager's static methods for its key, on the thread that runs it.
 */
package com.xiaomi.onetrack.config;

/**
 * 处理结果处理器收到的配置项：拉取该项，完成后清除它的请求中标记
 */
public class MessageTask implements Runnable {
    public final CloudConfigManager.ResultHandler handler;
    public final String key;

    public MessageTask(CloudConfigManager.ResultHandler handler, String key) {
        this.handler = handler;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            CloudConfigManager.fetchConfig(key);
        } finally {
            // Sits in finally, so the key is removed from the status map even when fetchConfig
            // throws.
            CloudConfigManager.getStatusMap().remove(key);
        }
    }
}
