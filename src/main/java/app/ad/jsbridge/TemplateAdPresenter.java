/*
 * Renders an HTML template ad inside a host container and passes the template's user actions
 * (close, click, privacy, permission) back to the caller's listener while reporting events. show()
 * stores the ad, container, listener and start time. It then builds a web view on the main thread,
 * loads the template into it and attaches it. createActionCallback connects the web view's actions
 * to trackEvent, the click handler and openPage. Those methods read the fields that show()
 * assigns, so show() is expected to run before them. release() frees the click handler and empties
 * the container.
 */
package app.ad.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.mimo.template.web.WebContainerView;

import app.ad.click.AdClickHandler;

import app.ad.cache.AdInfoCache;

import app.analytics.AnalyticsReporter;
import app.analytics.report.SdkManager;

import app.common.util.ActivityUtils;
import app.common.util.AdLogger;
import app.common.util.SdkContext;
import app.common.util.ThreadUtils;

import ads.monitor.report.MonitorReporter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

/**
 * <p>
 * 所有跟模板广告的交互放这个类
 */
public class TemplateAdPresenter {

    /**
     * Assigned by show() and read by the render step, the close callback, release() and
     * openPage(); only the last two check it for null.
     */
    public ViewGroup container;
    public BaseAdInfo adInfo;
    public TemplateAd.TemplateAdInteractionListener listener;
    /**
     * Set when show() is called rather than when rendering runs, and passed as the start timestamp
     * to both the show report and the render-error report.
     */
    public long startTime;

    /**
     * Replaced with a new view on every render and set to null by the close callback; trackEvent
     * reads it for click reports.
     */
    public WebContainerView webView;
    public MonitorReporter<BaseAdInfo> eventTracker;
    public AdClickHandler<BaseAdInfo> clickHandler;

    /**
     * The reporter is created first because the click handler is built with it, so clicks and
     * other events go through the same tracker.
     */
    public TemplateAdPresenter() {
        Context appContext = SdkContext.getAppContext();
        this.eventTracker = new MonitorReporter<>(appContext, HexDecryptUtils.decrypt(new byte[]{}, 123));
        this.clickHandler = new AdClickHandler<>(appContext, eventTracker);
    }

    /**
     * The fields are assigned synchronously, before the runnable is posted, so they are already
     * set when rendering reads them; the launch activity is attached only when info is non-null.
     */
    public void show(BaseAdInfo info, ViewGroup container, TemplateAd.TemplateAdInteractionListener listener) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 211));
        this.startTime = System.currentTimeMillis();
        this.container = container;
        this.adInfo = info;
        if (info != null) {
            this.adInfo.setLaunchActivity(SdkManager.getSdkManager().getCurrentActivity());
        }
        this.listener = listener;

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The container is cleared before the checks, so a failed render still leaves
                    // it empty.
                    TemplateAdPresenter.this.container.removeAllViews();
                    webView = new WebContainerView(SdkContext.getAppContext());
                    if (info == null) {
                        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 228));
                        handleRenderError(MimoAdError.ERROR_3008);
                        return;
                    }
                    // A null or empty template is treated the same as missing ad info and reported
                    // as ERROR_3008.
                    if (TextUtils.isEmpty(info.getH5Template())) {
                        AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 118), Base64DecryptUtils.decrypt(new byte[]{}, 96));
                        handleRenderError(MimoAdError.ERROR_3008);
                        return;
                    }
                    // The action callback is installed before the HTML is loaded, so actions from
                    // the page go to this presenter.
                    webView.setTemplateUIControllerAdListener(createActionCallback());
                    webView.loadHtml(info.getH5Template());
                    TemplateAdPresenter.this.container.addView(webView);
                    // The show event is reported only after the view has been added to the
                    // container.
                    notifyAdShow();
                } catch (Exception e) {
                    AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 38), e);
                    if (TemplateAdPresenter.this.listener != null) {
                        TemplateAdPresenter.this.listener.onAdRenderFailed(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
                    }
                }
            }
        });
    }

    /**
     * Reports VIEW to the event tracker, then sends an analytics record carrying startTime and an
     * empty extra field, then calls onAdShow; it needs a non-null adInfo.
     */
    public final void notifyAdShow() {
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 244));

        // 上报曝光事件
        trackEvent(AdEvent.VIEW);

        AnalyticsReporter.trackAdEvent(adInfo.getUpId(), adInfo,
                HexDecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 190), startTime, "");
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * Click events also carry the web view's view-event info; every other event sends only its
     * type and the ad.
     */
    public final void trackEvent(AdEvent eventType) {
        if (eventTracker == null) {
            return;
        }
        if (eventType == AdEvent.CLICK) {
            eventTracker.reportEventWithParams(eventType, adInfo, webView.getViewEventInfo());
        } else {
            eventTracker.reportEvent(eventType, adInfo);
        }
    }

    /**
     * Joins the error code and message into one log string, records an analytics failure, and
     * passes the same code and message to onAdRenderFailed.
     */
    public final void handleRenderError(MimoAdError error) {
        String errorMsg = HexDecryptUtils.decrypt(new byte[]{}, 80) + error.ERROR_CODE + HexDecryptUtils.decrypt(new byte[]{}, 25) + error.ERROR_MSG;
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 112), errorMsg);
        AnalyticsReporter.trackAdEvent(adInfo.getUpId(), adInfo,
                HexDecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 126),
                startTime, Base64DecryptUtils.decrypt(new byte[]{}, 74));
        if (listener != null) {
            listener.onAdRenderFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    public final AdActionCallback createActionCallback() {
        return new AdActionCallback() {
            @Override
            public void close() {
                // Removing the view and reporting CLOSE are posted to the main thread, but
                // onAdDismissed is called at once on the current thread, so the listener can run
                // before the view is gone.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(webView);
                        webView = null;
                        trackEvent(AdEvent.CLOSE);
                    }
                });
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onClick(String areaTypeStr) {
                // When the handler refuses the click area, nothing is reported and the listener is
                // not told; otherwise the order is handle, report CLICK, then onAdClick.
                ClickAreaType clickAreaType = ClickAreaType.typeOf(areaTypeStr);
                if (!clickHandler.canHandleClick(adInfo, clickAreaType)) {
                    return;
                }
                clickHandler.handleClick(adInfo, clickAreaType);
                trackEvent(AdEvent.CLICK);
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void showPrivacy() {
                // Privacy and permission both open a URL taken from the ad info through openPage.
                openPage(adInfo.getAppPrivacy());
            }

            @Override
            public void showPermission() {
                openPage(adInfo.getAppPermission());
            }
        };
    }

    /**
     * Frees the click handler and empties the container; webView, adInfo and listener keep their
     * values.
     */
    public void release() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 123));
        if (clickHandler != null) {
            clickHandler.release();
        }
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * Returns without doing anything when the URL is empty, when there is no container, or when
     * the container's activity is missing or dead.
     */
    public final void openPage(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (container == null) {
                return;
            }
            final Activity activity = ActivityUtils.getActivity(container);
            if (activity == null || ActivityUtils.isActivityDead(activity)) {
                return;
            }
            // The ad is cached under its id, and the same id is put in the intent extras so the
            // page activity can be matched to it.
            AdInfoCache.put(adInfo.getId(), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 205), adInfo.getId());
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 36), url);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 89));
            activity.startActivity(intent);
            AdLogger.info(HexDecryptUtils.decrypt(new byte[]{77, 40, 69, 53, 89, 56, 76, 41, 124, 53, 118, 25, 119, 3, 113, 30, 114, 30, 123, 9}, 25), HexDecryptUtils.decrypt(new byte[]{}, 63));
        } catch (Exception e) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 138), e);
        }
    }

    /**
     * The actions the template page can trigger; createActionCallback supplies the implementation
     * that is given to the web view.
     */
    public interface AdActionCallback {

        /**
         * 关闭web页面控件
         */
        void close();

        /**
         * 展示应用隐私政策
         */
        void showPrivacy();

        /**
         * 展示应用权限列表
         */
        void showPermission();

        /**
         * 广告点击
         *
         * @param areaTypeStr {@link ClickAreaType}
         */
        void onClick(String areaTypeStr);

    }
}
