/*
 * Sends ad load requests into a shared request queue after a network check. load stops early with
 * an onAdFailed callback when the network is down. It only logs a warning when neither WiFi nor 4G
 * is allowed, and otherwise enqueues the message. Callers get the single instance through
 * getInstance and use it through the Loader interface.
 */
package app.ad.loader;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.network.AdNetType;

import ad.request.queue.AdRequestQueue;
import app.ad.message.AdMessage;
import app.common.util.AdLogger;
import app.common.util.SdkContext;
import ads.sdk.error.AdError;
import ads.sdk.util.NetworkUtils;

/**
 * <p>负责最终的广告加载提交
 */
public class AdLoader implements Loader {

    /**
     * Shared queue that every accepted message goes into. Each load call adds one task.
     */
    public AdRequestQueue core = new AdRequestQueue();

    public static AdLoader instance;

    /**
     * Creates the loader lazily on first call, using the same double-checked lock pattern as the
     * cache.
     */
    public static Loader getInstance() {
        if (instance == null) {
            synchronized (AdLoader.class) {
                if (instance == null) {
                    instance = new AdLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void load(AdMessage message) {
        // 1.要先看网络环境，如果网络不通，直接回调广告错误。如果网络能通则继续往下走
        // 2.如果网络是wifi和4G环境下，放心让网络提交
        // 3.如果网络不是wifi和4G环境下，提示警告，然后可让广告加载
        // 4.往Queue中提交最终的加载数据

        AdLogger.info(
                HexDecryptUtils.decrypt(new byte[]{}, 98),
                Base64DecryptUtils.decrypt(new byte[]{}, 105));

        try {
            Context context = SdkContext.getAppContext();

            // 如果网络通
            boolean isNetGood = NetworkUtils.checkNetState(context);
            // When the network is unreachable, the message is never queued. The owner gets an
            // AdError at once, and the method returns.
            if (!isNetGood) {
                AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 31));
                AdError error = new AdError();
                error.setErrorMessage(HexDecryptUtils.decrypt(new byte[]{}, 189));
                message.owner.onAdFailed(error);
                return;
            } else {
                // True when either WiFi or 4G is allowed. Either type alone is enough.
                boolean networkGood =
                    NetworkUtils.isNetAllowed(context, AdNetType.NETWORK_WIFI.value())
                        ||
                    NetworkUtils.isNetAllowed(context, AdNetType.NETWORK_4G.value());
                // 如果网络是wifi和4G环境下，放心让网络提交
                if (networkGood) {
                    // nothing to do
                } else {
                    // Any other network type only logs a warning. Loading still goes ahead.
                    AdLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 82));
                }
            }

            AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 85));
            // Reached for any reachable network, whatever its type.
            core.enqueueTask(message);
        } catch (Exception e) {
            // An exception here is logged and not rethrown.
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 162), e);
        }
    }

}
