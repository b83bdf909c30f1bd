/*
 * Renders a banner ad into a container supplied by the caller. It passes the banner's lifecycle,
 * click and exposure events on to monitoring, analytics and the caller's interaction listener.
 * renderAd stores the activity, ad data and listener, then posts to the main-thread Handler to
 * build a BannerAdView2 that calls back into onShown or onFailed. onShown places the banner,
 * attaches a fresh AdView and an AdRenderer runnable whose exposure callback reaches reportViewed,
 * and the same Handler queues and removes that runnable on pause, resume and destroy.
 * dismissListenerNotify and notifyRenderFail null the listener, so later listener callbacks are
 * skipped until renderAd sets a new one.
 */
package ads.sdk.internal.core.base.banner.render;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ad.click.AdClickHandler;
import ad.web.bridge.AdRenderer;
import ads.monitor.report.MonitorReporter;
import ads.monitor.report.SdkConfig;
import app.common.util.AdLogger;
import app.common.util.ViewUtils;
import app.analytics.AnalyticsReporter;
import ads.sdk.reflect.DeviceInfo;
import app.ad.banner.BannerAdView2;
import adcore.widget.AdView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.math.BigDecimal;

public class ResultCallback implements BannerAdView2.BannerViewListener, AdView.OnShownListener {
    /**
     * Container passed to renderAd; placeBanner clears it and adds the banner, onShown adds the
     * AdView, and destroy empties it.
     */
    public ViewGroup adInfo;
    public BannerAdView2 bannerView;
    public BaseAdInfo adData;
    /**
     * Handler on the main looper: every view build is posted here, and the AdRenderer runnable is
     * queued on it and removed from it.
     */
    public Handler container;
    /**
     * Created anew in each onShown call with this Handler and the container; onPause and destroy
     * remove it from the queue, and onResume requeues it.
     */
    public AdRenderer renderer;
    public AdView adView;
    /**
     * Set true by showBanner so that placeBanner animates the new banner in; nothing in this class
     * sets it back to false.
     */
    public boolean slideIn;
    /**
     * Caller-supplied scale for the banner root, clamped into range in placeBanner before it is
     * applied.
     */
    public float scale;
    /**
     * Set when renderAd starts and passed to analytics from onShown and onFailed as the render
     * start point.
     */
    public long startTime = 0L;
    public BannerAd.BannerInteractionListener listener;

    public Context appContext;
    public Activity activity;

    public AdClickHandler<BaseAdInfo> clickHandler;
    public MonitorReporter<BaseAdInfo> monitorReporter;

    /**
     * Keeps the application context rather than the given one for building views, and shares
     * monitorReporter with the click handler so both report through the same reporter.
     */
    public ResultCallback(Context context, MonitorReporter<BaseAdInfo> monitorReporter) {

        this.appContext = context.getApplicationContext();
        this.monitorReporter = monitorReporter;
        this.container = new Handler(Looper.getMainLooper());
        this.clickHandler = new AdClickHandler<>(appContext, monitorReporter);
    }

    /**
     * Sends analytics with startTime, then reports ERROR_3000 to the listener without clearing it;
     * adData must already be set, since it is dereferenced here.
     */
    @Override
    public void onFailed() {
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 12));
        AnalyticsReporter.trackAdEvent(adData.getUpId(), adData, HexDecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 99), startTime, HexDecryptUtils.decrypt(new byte[]{}, 143));
        if (listener != null) {
            listener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    /**
     * Also reached from the catch blocks in renderAd and showBanner; the listener hears
     * onAdDismiss before destroy tears the views down.
     */
    @Override
    public void onClose() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 137), Base64DecryptUtils.decrypt(new byte[]{}, 137));
        monitorReporter.reportEventWithParams(AdEvent.CLOSE, adData, null);
        dismissListenerNotify();
        destroy();
    }

    /**
     * Removes any queued AdRenderer run so that exposure handling stops while paused.
     */
    @Override
    public void onPause() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 41));
        if (this.renderer != null) {
            this.container.removeCallbacks(this.renderer);
        }
    }

    /**
     * Removing before posting keeps at most one copy of the renderer queued if resume arrives
     * twice.
     */
    @Override
    public void onResume() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 254));
        if (this.renderer != null) {
            this.container.removeCallbacks(this.renderer);
            this.container.post(this.renderer);
        }
    }

    /**
     * Acts only for templates other than TEMPLATE_1 in landscape; needs activity to have been set
     * by renderAd. The view is hidden until the posted task runs after layout, when getWidth is
     * measured.
     */
    public final void adjustLandscape(final BannerAdView2 bannerAdView) {
        if (BannerAdTemplateType.typeOf(adData) != BannerAdTemplateType.TEMPLATE_1) {
            int dp = activity.getResources().getConfiguration().orientation;
            if (dp == Configuration.ORIENTATION_LANDSCAPE) {
                bannerAdView.setVisibility(View.INVISIBLE);
                bannerAdView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Width bounds scaled from a 2340px reference screen
                        int max = DeviceInfo.getScreenWidth(activity) * 1560 / 2340;
                        // Example on a 1170px-wide screen: max = 1170*1560/2340 = 780 and min =
                        // 1170*1080/2340 = 540, using integer division.
                        int min = DeviceInfo.getScreenWidth(activity) * 1080 / 2340;
                        TextView tvDownload = bannerAdView.getDownLoadView();
                        if (tvDownload != null) {
                            RelativeLayout.LayoutParams downloadParams = (RelativeLayout.LayoutParams) tvDownload.getLayoutParams();
                            // Interpolates linearly on the unclamped width: at width == min the
                            // margin is 7.3dp, and at width == max it is 5.1dp + 7.3dp = 12.4dp;
                            // widths outside the range extrapolate beyond these values.
                            downloadParams.leftMargin = DeviceInfo.dpToPx(bannerAdView.getContext(), 5.1f) * (bannerAdView.getWidth() - min) / (max - min) + DeviceInfo.dpToPx(bannerAdView.getContext(), 7.3f);
                            downloadParams.rightMargin = DeviceInfo.dpToPx(bannerAdView.getContext(), 10.9f);
                            tvDownload.setLayoutParams(downloadParams);
                        }
                        ViewGroup.LayoutParams layoutParams = bannerAdView.getLayoutParams();
                        // Clamp the banner width between min and max
                        if (bannerAdView.getWidth() > max) {
                            layoutParams.width = max;
                        } else {
                            // A width already within [min, max] leaves layoutParams.width
                            // unchanged.
                            if (bannerAdView.getWidth() < min) {
                                layoutParams.width = min;
                            }
                        }
                        bannerAdView.setLayoutParams(layoutParams);
                        bannerAdView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    public ViewGroup getAdContainer() {
        return adInfo;
    }

    /**
     * Areas the click handler rejects are ignored entirely; for accepted ones the CLICK report
     * comes before handling, and the listener is notified last.
     */
    @Override
    public void onItemClick(View view, SdkConfig trackParams) {
        ClickAreaType clickAreaType = ViewUtils.getClickAreaType(view);
        if (!clickHandler.canHandleClick(adData, clickAreaType)) {
            return;
        }
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 238));
        monitorReporter.reportEventWithParams(AdEvent.CLICK, adData, trackParams);
        clickHandler.handleClick(adData, clickAreaType);
        notifyClick();
    }


    /**
     * Clearing the listener makes onAdDismiss fire at most once per listener and silences any
     * callbacks that follow.
     */
    public final void dismissListenerNotify() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 73));
        if (listener != null) {
            listener.onAdDismiss();
            listener = null;
        }
    }

    /**
     * The listener is stored before the null check so that a null ad can still be reported through
     * notifyRenderFail, which then clears it.
     */
    public void renderAd(Activity activity, BaseAdInfo info, ViewGroup adContainer, float scale, BannerAd.BannerInteractionListener listener) {
        startTime = System.currentTimeMillis();
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 151));
        this.adData = info;
        this.activity = activity;
        this.listener = listener;
        if (info == null) {
            notifyRenderFail(MimoAdError.ERROR_2001.ERROR_CODE, MimoAdError.ERROR_2001.ERROR_MSG);
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 115));
            return;
        }
        info.setLaunchActivity(activity);
        this.scale = scale;
        this.adInfo = adContainer;
        // Building and binding run on the main thread; the new view reports back through this
        // object, and any exception closes the ad via onClose.
        this.container.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 128));
                    bannerView = new BannerAdView2(appContext);
                    bannerView.setViewListener(ResultCallback.this);
                    bannerView.bindAd(activity, info);
                } catch (Exception e) {
                    AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 192), e);
                    onClose();
                }
            }
        });
    }

    /**
     * The listener is not cleared here, so each accepted click notifies it again.
     */
    public final void notifyClick() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 197));
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * Requires an earlier successful render: the container, the current bannerView and the new
     * info must all be non-null, otherwise it only logs.
     */
    public void showBanner(final BaseAdInfo info) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 195));
        if (adInfo == null || info == null || bannerView == null) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 226),
                    Base64DecryptUtils.decrypt(new byte[]{}, 244)
                            + (adInfo == null) +
                            Base64DecryptUtils.decrypt(new byte[]{}, 180)
                            + (info == null) +
                            HexDecryptUtils.decrypt(new byte[]{}, 163)
                            + (bannerView == null));
            return;
        }
        container.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Marks the next placement as a slide-in; adData switches to the new ad only
                    // after bindAd returns without throwing.
                    slideIn = true;
                    BannerAdView2 nextBannerView = new BannerAdView2(appContext);
                    nextBannerView.setViewListener(ResultCallback.this);
                    nextBannerView.bindAd(activity, info);
                    adData = info;
                } catch (Exception e) {
                    AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 88), e);
                    onClose();
                }
            }
        });
    }

    /**
     * Logs the code and message, and notifies onRenderFail once before dropping the listener.
     */
    public final void notifyRenderFail(int errorCode, String msg) {
        String text = Base64DecryptUtils.decrypt(new byte[]{}, 213)
                + errorCode
                + HexDecryptUtils.decrypt(new byte[]{}, 153)
                + msg;
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 114), text);
        if (listener != null) {
            listener.onRenderFail(errorCode, msg);
            listener = null;
        }
    }

    /**
     * Invoked from the AdRenderer exposure callback; each call reports VIEW and notifies onAdShow.
     */
    public final void reportViewed() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 169));
        monitorReporter.reportEvent(AdEvent.VIEW, adData);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * Returns the first direct AdView child of the container, or null when there is none.
     */
    public AdView findShownView(ViewGroup adInfo) {
        int count = adInfo.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = adInfo.getChildAt(i);
            if (child instanceof AdView) {
                return (AdView) child;
            }
        }
        return null;
    }

    /**
     * placeBanner runs first and clears the container; a leftover AdView is then removed so the
     * new one is the only one added. onRenderSuccess is sent even when the container is null.
     */
    @Override
    public void onShown(BannerAdView2 bannerAdView) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 253));
        AnalyticsReporter.trackAdEvent(adData.getUpId(), adData, HexDecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 102), startTime, "");
        if (adInfo != null) {
            placeBanner(bannerAdView);
            adView = findShownView(adInfo);
            if (adView != null) {
                adInfo.removeView(adView);
            }
            adView = new AdView(adInfo);
            renderer = new AdRenderer(container, adInfo, new AdRenderer.ExposureListener() {
                @Override
                public void onAdShow() {
                    reportViewed();
                }
            });
            adView.setOnShownListener(this);
            adInfo.addView(adView);
        }
        if (listener != null) {
            listener.onRenderSuccess();
        }
    }

    /**
     * The banner fills the container and is centred horizontally; removeAllViews ensures the new
     * banner is the container's only child at this point.
     */
    public final void placeBanner(BannerAdView2 bannerAdView) {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 234));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        if (!slideIn) {
            adInfo.removeAllViews();
            adInfo.addView(bannerAdView, layoutParams);
        } else {
            // Start off-screen to the right, then slide in
            bannerAdView.setTranslationX(DeviceInfo.getScreenWidth(appContext));
            adInfo.removeAllViews();
            adInfo.addView(bannerAdView, layoutParams);
            animateIn(bannerAdView);
        }
        adjustLandscape(bannerAdView);
        // Compares the original scale: -0.5 becomes 0.01, 1.3 becomes 1, and 0 or 0.8 stay as
        // given; the result is applied to the banner root on both axes.
        BigDecimal bigDecimal = BigDecimal.valueOf(this.scale);
        BigDecimal minScale = BigDecimal.valueOf(0.0);
        BigDecimal maxScale = BigDecimal.valueOf(1.0);
        if (bigDecimal.compareTo(minScale) < 0) {
            scale = 0.01f;
        }
        if (bigDecimal.compareTo(maxScale) > 0) {
            scale = 1f;
        }
        if (bannerAdView.getBannerRoot() != null) {
            bannerAdView.getBannerRoot().setScaleX(scale);
            bannerAdView.getBannerRoot().setScaleY(scale);
        }
    }

    /**
     * Needs the current bannerView as the outgoing view; without one it logs and returns. The two
     * animators run together, taking the old view from its current value to -screenWidth and the
     * new one from screenWidth to 0.
     */
    public final void animateIn(final BannerAdView2 bannerAdView) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 169));
        if (bannerView == null) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 21));
            return;
        }
        final int screenWidth = DeviceInfo.getScreenWidth(appContext);
        ObjectAnimator anim = ObjectAnimator.ofFloat(bannerView, HexDecryptUtils.decrypt(new byte[]{}, 171), bannerView.getTranslationX(), -screenWidth);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(bannerAdView, Base64DecryptUtils.decrypt(new byte[]{}, 175), screenWidth, 0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(anim, anim2);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (bannerView != null) {
                    bannerView.release();
                }
                bannerView = bannerAdView;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                bannerView = bannerAdView;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animSet.start();
    }

    /**
     * Stops the queued renderer, empties the container, releases the click handler and drops the
     * bannerView reference; it leaves the listener alone, which onClose clears beforehand.
     */
    public void destroy() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 18));
        if (this.renderer != null) {
            container.removeCallbacks(this.renderer);
        }
        if (adInfo != null) {
            adInfo.removeAllViews();
        }
        clickHandler.release();
        bannerView = null;
    }
}
