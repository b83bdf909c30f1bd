/*
 * Caches the device OAID in a lazily created singleton and fetches it on demand. On MIUI it asks a
 * reflection-based provider; elsewhere it tries a service-based helper first and a provider-based
 * helper only if that yields nothing. getOaid runs under the instance lock, so lookups never
 * overlap. It stops looking after three attempts and then keeps returning the cached value. A
 * non-empty cached value is returned without any lookup.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.ad.common.device.ReflectedIdProvider;
import com.xiaomi.onetrack.util.EnvUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.oaid.helpers.ProviderOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.ServiceOaidHelper;

public class OaidHelper {
    private static final String TAG = "";
    /**
     * Double-checked locking; volatile makes the fully constructed instance visible to threads
     * that skip the lock.
     */
    private static volatile OaidHelper instance;

    private volatile boolean mLoaded = false;
    private volatile String mOaid = "";

    /**
     * Limits lookup attempts, not failures: every pass that tries to fetch increments mRetryCount,
     * whether or not it finds a value.
     */
    private final int mMaxRetry = 3;
    private volatile int mRetryCount = 0;

    public static OaidHelper getInstance() {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    public OaidHelper() {

    }

    private boolean isRetryLimitReached() {
        return mRetryCount >= mMaxRetry;
    }

    public String getOaid(Context context) {
        synchronized (this) {
            // In a test environment the OAID is never fetched: with debug logging on the call
            // throws, otherwise it logs and returns an empty string without touching the cache.
            if (EnvUtils.isTestEnv()) {
                if (Logger2.debugEnabled) {
                    throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 155));
                }
                Logger2.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 57));
                return "";
            }

            if ("".equals(mOaid) || mOaid == null) {
                // After three empty attempts, for example three non-MIUI passes where both helpers
                // returned empty, the cached empty value comes back without another lookup.
                if (isRetryLimitReached()) {
                    Logger2.info(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 183));
                    return mOaid;
                }
                if (CommonUtil.isMiui()) {
                    // Whatever the MIUI provider returns is cached, even an empty result, so later
                    // calls try again until the limit is reached.
                    mOaid = ReflectedIdProvider.getOaid(context);
                    mRetryCount++;
                } else {
                    //如果服务方式获取到了OAID 则不尝试第三种方式了
                    String oaid = new ServiceOaidHelper().getOaid(context);
                    if (oaid != null && !oaid.equals("")) {
                        mOaid = oaid;
                        mRetryCount++;
                        return mOaid;
                    }
                    // 服务方式调用失败
                    String providerOaid = new ProviderOaidHelper().getOaid(context);
                    if (providerOaid != null && !providerOaid.equals("")) {
                        mOaid = providerOaid;
                        mRetryCount++;
                        return mOaid;
                    }
                    // provider方式调用失败
                    mRetryCount++;
                }
            }
            return mOaid;
        }
    }
}
