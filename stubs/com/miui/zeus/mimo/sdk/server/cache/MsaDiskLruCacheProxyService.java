/*
 * Stand-in for the ad SDK's proxy to the system ad service's shared creative cache. That system service is not on
 * this device, so both calls answer -1 (not available): b(name) = restore the named file from the shared cache,
 * a(name) = hand the named file to it.
 */
package com.miui.zeus.mimo.sdk.server.cache;

import android.content.Context;

public class MsaDiskLruCacheProxyService {
    public static final int NOT_AVAILABLE = -1;

    public MsaDiskLruCacheProxyService(Context context) {
    }

    public int a(String name) {
        return NOT_AVAILABLE;
    }

    public int b(String name) {
        return NOT_AVAILABLE;
    }
}
