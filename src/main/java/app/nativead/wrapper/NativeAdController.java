/*
 * Ties one ad record to a host view: clicks and exposures are reported through a MonitorReporter
 * and then passed on to the caller's interaction listener. The constructor builds the reporter and
 * the click handler from the application context, plus a handler on the main looper. bindAdView
 * installs the click listener and posts an AdRenderer whose exposure callback records the current
 * activity and reports a view. adInfo is read only when a callback fires, so setAdInfo must run
 * before the ad is shown or clicked. release frees the click handler and removes any renderer post
 * that has not run yet.
 */
package app.nativead.wrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import app.ad.click.AdClickHandler;
import ad.web.bridge.AdRenderer;
import ads.monitor.report.MonitorReporter;
import app.common.util.AdLogger;
import app.common.util.SdkContext;
import app.analytics.report.SdkManager;

public class NativeAdController {
    public Handler handler;
    public AdClickHandler<BaseAdInfo> adapter;
    public MonitorReporter<BaseAdInfo> adLoader;
    public BaseAdInfo adInfo;
    public View adView;
    public AdRenderer adRenderer;
    public NativeAd.NativeAdInteractionListener listener;

    public NativeAdController() {
        Context context = SdkContext.getAppContext();
        adLoader = new MonitorReporter<>(context, HexDecryptUtils.decrypt(new byte[]{}, 195));
        adapter = new AdClickHandler<>(context, adLoader);
        // The main looper makes the renderer posted in bindAdView run on the UI thread, where the
        // view may be touched.
        handler = new Handler(Looper.getMainLooper());
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void bindAdView(View adView, NativeAd.NativeAdInteractionListener listener) {
        this.adView = adView;
        this.listener = listener;
        setupClickListener();
        adRenderer = new AdRenderer(handler, adView, new AdRenderer.ExposureListener() {
            @Override
            public void onAdShow() {
                // The renderer can fire before setAdInfo, so the activity is only stored on a
                // record that exists; notifyShown still runs when adInfo is null.
                if (adInfo != null) {
                    adInfo.setLaunchActivity(SdkManager.getSdkManager().getCurrentActivity());
                }
                notifyShown();
            }
        });
        handler.removeCallbacks(adRenderer);
        // Posting queues the renderer on the main thread; release can still remove it until it
        // runs.
        handler.post(adRenderer);
    }

    /**
     * Both clicks and views go through here, and each is reported with whatever adInfo holds at
     * that moment.
     */
    public final void reportEvent(AdEvent eventType) {
        AdLogger.debugObjects(
                Base64DecryptUtils.decrypt(new byte[]{}, 190),
                new Object[]{});
        adLoader.reportEvent(eventType, adInfo);
    }

    public final void setupClickListener() {
        // With no view bound, no click listener is installed and clicks are never reported.
        if (adView == null) return;
        adView.requestFocus();
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order: the click is reported first, then the click handler acts on the ad, then
                // the caller is told.
                reportEvent(AdEvent.CLICK);
                adapter.handleClick(adInfo);
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
    }

    public final void notifyShown() {
        reportEvent(AdEvent.VIEW);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void release() {
        if (adapter != null) {
            adapter.release();
        }
        if (adRenderer != null) {
            handler.removeCallbacks(adRenderer);
        }
    }
}
