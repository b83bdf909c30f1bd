/*
 * Runs one native ad load: loadAd keeps the caller's load listener, puts the target into an
 * AdMessage and hands it to the shared AdLoader. Results return through an AdLoadListener and are
 * moved onto the main thread before they are handled. On success only the first ad in the list is
 * used: it goes to the controller and, wrapped in NativeAdDataImpl, to the listener. An empty or
 * null list, or a null first ad, is reported as ERROR_2001. bindAdView and destroy both go to the
 * one controller built with the loader, so a later load replaces the ad it holds.
 */
package app.nativead.wrapper;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.request.queue.AdLoadListener;
import app.ad.loader.AdLoader;
import app.ad.message.AdMessage;
import app.common.util.AdLogger;
import app.common.util.ThreadUtils;
import ads.sdk.error.AdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class NativeAdLoader {
    public NativeAd.NativeAdLoadListener adLoadListener;
    /**
     * Created once in the constructor and reused by every load on this loader.
     */
    public NativeAdController controller;

    public NativeAdLoader() {
        controller = new NativeAdController();
    }

    public void destroy() {
        if (controller != null) {
            controller.release();
        }
    }

    public final void onAdsLoaded(List<BaseAdInfo> adList) {
        AdError error;
        // For example, a list of three ads uses only index 0. A null or empty list falls through
        // to the failure path.
        if (adList != null && adList.size() > 0) {
            BaseAdInfo ad = adList.get(0);
            if (ad != null) {
                // This runs before the listener's success callback, so any DSP weights reach the
                // listener ahead of onAdLoadSuccess.
                invokeDspWeight(ad);
                controller.setAdInfo(ad);

                NativeAdDataImpl adData = new NativeAdDataImpl();
                adData.setAdInfo(ad);

                if (adLoadListener != null) {
                    adLoadListener.onAdLoadSuccess(adData);
                }
                return;
            }
            error = new AdError(MimoAdError.ERROR_2001);
        } else {
            error = new AdError(MimoAdError.ERROR_2001);
        }
        notifyFailure(error);
    }

    /**
     * Does nothing when no load listener is set.
     */
    public final void notifyFailure(AdError error) {
        if (adLoadListener != null) {
            adLoadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    /**
     * When the ad carries a DSP weight JSONArray, this hands it to the load listener by
     * reflection. It only does so if the listener's class name contains a given text. It then
     * looks up a class by name and calls one of its methods that takes a JSONArray, passing the
     * listener as the receiver. Any exception is caught and logged, so the load carries on. That
     * includes a null listener failing on getClass, a missing class or method, and an error thrown
     * by the invoked method.
     */
    public final void invokeDspWeight(BaseAdInfo ad) {
        if (ad.getDspWeight() == null) {
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 186));
            return;
        }
        try {
            boolean isTargetListener = adLoadListener.getClass().toString()
                    .contains(HexDecryptUtils.decrypt(new byte[]{}, 107));
            if (!isTargetListener) return;

            Class<?> targetClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 177));
            Method method = targetClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 176), JSONArray.class);
            method.setAccessible(true);
            method.invoke(adLoadListener, ad.getDspWeight());
        } catch (Exception e) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 179), e);
        }
    }

    public void bindAdView(View adView, NativeAd.NativeAdInteractionListener listener) {
        controller.bindAdView(adView, listener);
    }

    public void loadAd(String adTarget, NativeAd.NativeAdLoadListener listener) {
        adLoadListener = listener;

        AdMessage message = new AdMessage();
        message.version  = 1;
        message.token = adTarget;
        message.payload = String.valueOf(1);
        message.owner = new AdLoadListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adList) {
                // The loader may call back on another thread. Moving to the main thread keeps the
                // controller update and the listener callbacks on the UI thread.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        NativeAdLoader.this.onAdsLoaded(adList);
                    }
                });
            }

            @Override
            public void onAdFailed(AdError err) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failures take the same main-thread route, so onAdLoadFailed is also
                        // called on the UI thread.
                        notifyFailure(err);
                    }
                });
            }
        };
        AdLoader.getInstance().load(message);
    }
}
