// Stand-in for the ad SDK's ServiceLocator (com.qq.e.comm.plugin.context.service.ServiceLocator): finds the SDK's services; makes one of each kind once
package com.qq.e.comm.plugin.context.service;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceLocator {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> T get(Context context, Class<T> type) {
        Object s = SERVICES.get(type);
        if (s == null) {
            try {
                s = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            SERVICES.put(type, s);
        }
        return type.cast(s);
    }
}

