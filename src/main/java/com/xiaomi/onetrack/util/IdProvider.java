/*
 * Keeps one random UUID per singleton instance, created once under double-checked locking, so
 * every caller in the process gets the same session id until the process ends.
 */
package com.xiaomi.onetrack.util;

import java.util.UUID;

/**
 * 进程内的会话 id：每次进程启动生成一次
 */
public class IdProvider {
    private static volatile IdProvider instance;
    private final String sessionId = UUID.randomUUID().toString();

    public static IdProvider getInstance() {
        if (instance == null) {
            synchronized (IdProvider.class) {
                if (instance == null) {
                    instance = new IdProvider();
                }
            }
        }
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }
}
