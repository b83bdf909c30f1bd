/*
 * Shows a splash ad inside a host view group, counts it down, and tears it down on skip, click,
 * timeout or destroy. showAd checks its inputs. Then, on the main thread, it inflates the
 * template, binds ad data and click listeners, starts a countdown ticker, fades the container in
 * and reports the view. The fade-in posts dismissRunnable for auto-hide. dismiss fades the
 * container out and cancels that post; when the animation ends, the container is cleared and the
 * ticker stopped. Handled clicks are reported, passed to templateRenderer and then dismiss the ad,
 * and listener gets each lifecycle callback when non-null.
 */
package app.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType;
import com.miui.zeus.mimo.sdk.ad.splash.view.SplashSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.ad.animation.BounceFadeAnimator;
import app.ad.click.AdClickHandler;
import app.common.util.ActivityUtils;
import app.common.util.AdLogger;
import app.common.util.ResourceIds;
import app.common.util.SdkContext;
import app.common.util.ThreadUtils;
import app.common.util.TimeUtils;
import app.common.util.ViewUtils;
import app.analytics.AnalyticsReporter;
import app.task.LoggingTask;
import ads.monitor.report.MonitorReporter;
import app.analytics.report.SdkManager;
import app.ad.cache.AdInfoCache;
import app.core.SdkInitializer;

/**
 * Controls splash ad presentation, interaction, and lifecycle.
 */
public class SplashAdController {

    // Timing constants
    public static final int FADE_DURATION_MS = TimeUtils.MILLIS_PER_SECOND / 4;
    /**
     * Delay before dismissRunnable runs, five times TimeUtils.MILLIS_PER_SECOND. FADE_DURATION_MS
     * above is a quarter of the same unit and is used for both the fade-in and the fade-out.
     */
    public static final int AUTO_HIDE_DELAY_MS = TimeUtils.MILLIS_PER_SECOND * 5;
    /**
     * Starting value shown on the skip view. countDown is only decremented or clamped afterwards
     * and never reset, so a controller counts down from this value once.
     */
    private static final int DEFAULT_COUNTDOWN_SECONDS = 5;

    // Ad data
    public BaseAdInfo adInfo;
    /**
     * Picked in showAd from the activity that hosts the container, and supplies the layout id to
     * inflate.
     */
    public SplashAdTemplateType templateType;
    /**
     * Inflated template root, set on the main thread inside showAd. reportEvent reads its view
     * event info for CLICK, so a click must not be reported before inflation.
     */
    public EventRecordRelativeLayout layout;
    /**
     * Host passed to showAd. The fades, openWebView and destroy all act on it, and openWebView and
     * destroy skip their work while it is null.
     */
    public ViewGroup container;
    /**
     * Assigned before the checks in showAd so that early failures still reach onAdLoadFailed
     * through handleLoadError. Every callback site null-checks it.
     */
    public SplashAd.SplashAdListener listener;
    /**
     * Wall-clock time at which showAd passed its checks, passed to AnalyticsReporter for both show
     * and load-error events. It stays zero on a fresh controller whose checks failed.
     */
    public long startTime;

    // Lifecycle managers
    public BounceFadeAnimator viewabilityTracker;
    /**
     * Seconds shown on the skip view. Each tick displays the value, then decrements it. For
     * example, 1 is shown and becomes 0, then 0 is shown and becomes -1. Later ticks clamp -1 back
     * to 0, so the display stays at 0.
     */
    public int countDown = DEFAULT_COUNTDOWN_SECONDS;

    /**
     * Built in the constructor from the application context and handed to templateRenderer, so
     * clicks and events go through the same tracker.
     */
    public MonitorReporter<BaseAdInfo> eventTracker;
    /**
     * Decides per ad and click area whether a click may act (canHandleClick), performs the click
     * action, and is released in destroy.
     */
    public AdClickHandler<BaseAdInfo> templateRenderer;
    /**
     * Runs the countdown ticker scheduled in showAd. It is cancelled when the fade-out ends, when
     * rendering throws, and in destroy.
     */
    public SdkInitializer adReporter = new SdkInitializer();

    /**
     * A single shared instance, so the removeCallbacks in cancelAutoHide matches the same object
     * that scheduleAutoHide posted.
     */
    public Runnable dismissRunnable = new LoggingTask(
            Base64DecryptUtils.decrypt(new byte[]{},
            119), HexDecryptUtils.decrypt(new byte[]{}, 216)) {
        @Override
        public void work() throws Exception {
            // Auto-hide uses the same dismiss path as the skip button, so the listener gets
            // onAdDismissed either way.
            dismiss();
        }
    };

    public SplashAdController() {
        // Both helpers are built once per controller, before any ad is shown, so click handling is
        // ready as soon as showAd binds the listeners.
        Context context = SdkContext.getAppContext();
        eventTracker = new MonitorReporter<>(context, Base64DecryptUtils.decrypt(new byte[]{}, 153));
        templateRenderer = new AdClickHandler<>(context, eventTracker);
    }

    // ========== Ad loading ==========

    /**
     * Renders the splash ad content into the provided container.
     *
     * @param adInfo the ad data
     * @param container the host view group to render the ad into
     * @param listener ad lifecycle callbacks
     */
    public void showAd(final BaseAdInfo adInfo, ViewGroup container, SplashAd.SplashAdListener listener) {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 132));
        // Stored before validation so the failure branches below can still notify the caller.
        this.listener = listener;

        // Missing ad data or a missing host gives ERROR_3001, and the log records which of the two
        // was null.
        if (adInfo == null || container == null) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 240), HexDecryptUtils.decrypt(new byte[]{}, 63) + (adInfo == null) + Base64DecryptUtils.decrypt(new byte[]{}, 234) + (container == null));
            handleLoadError(MimoAdError.ERROR_3001);
            return;
        }

        final String imgLocalPath = adInfo.getImgLocalPath();
        // The picture is loaded from this local path, so an ad with no path fails with ERROR_3000
        // before any view work.
        if (TextUtils.isEmpty(imgLocalPath)) {
            handleLoadError(MimoAdError.ERROR_3000);
            return;
        }

        // These fields are assigned only after validation, which is why handleLoadError has to
        // allow a null adInfo.
        this.startTime = System.currentTimeMillis();
        this.templateType = SplashAdTemplateType.typeOf(ActivityUtils.getActivity(container));
        this.container = container;
        this.adInfo = adInfo;
        // Records the SDK manager's current activity on the ad before rendering starts.
        this.adInfo.setLaunchActivity(SdkManager.getSdkManager().getCurrentActivity());

        // View work runs on the main thread, so showAd can return before the ad is on screen.
        // Exceptions inside are caught below and reported through the listener instead of reaching
        // the caller.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Inflate ad layout
                    layout = ViewUtils.inflateView(container.getContext(), templateType.getLayoutId());
                    container.addView(layout);

                    // Resolve views via click area types
                    ImageView imageView = ViewUtils.findViewWithClickArea(
                            layout,
                            ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{57, 80, 61, 82, 13, 126, 14, 98, 3, 112, 24, 71, 37, 68, 39, 76, 43, 89, 54, 67, 45, 73}, 84)),
                            ClickAreaType.TYPE_PICTURE);

                    // Like the picture lookup above, each lookup may return null when the chosen
                    // template lacks that element. Every use below is null-checked, and
                    // bindClickListener ignores nulls.
                    TextView adMarkView = ViewUtils.findViewWithClickArea(
                            layout,
                            ResourceIds.getResourceIdByName(Base64DecryptUtils.decrypt(new byte[]{}, 8)),
                            ClickAreaType.TYPE_ADMARK);

                    TextView brandView = ViewUtils.findViewWithClickArea(
                            layout,
                            ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 71)),
                            ClickAreaType.TYPE_BRAND);

                    TextView summaryView = ViewUtils.findViewWithClickArea(
                            layout,
                            ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 4)),
                            ClickAreaType.TYPE_SUMMARY);

                    ViewGroup componentView = ViewUtils.findViewWithClickArea(
                            layout,
                            ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 150)),
                            ClickAreaType.TYPE_OTHER);

                    TextView buttonView = ViewUtils.findViewWithClickArea(
                            layout,
                            ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 205)),
                            ClickAreaType.TYPE_BUTTON);

                    // Found without a click area type, so the detail view gets no ad click
                    // listener. Its items open pages through openWebView instead.
                    MimoTemplateFiveElementsView detailView = ViewUtils.findChildView(
                            layout,
                            ResourceIds.getResourceIdByName(Base64DecryptUtils.decrypt(new byte[]{}, 176)));

                    SplashSkipCountDownView skipView = ViewUtils.findViewWithClickArea(
                            layout,
                            ResourceIds.getResourceIdByName(Base64DecryptUtils.decrypt(new byte[]{}, 65)),
                            ClickAreaType.TYPE_COUNTDOWN);

                    // Bind data to views
                    if (imageView != null) {
                        // Glide loads the local image asynchronously into the picture view.
                        Glide.with(container.getContext()).load(imgLocalPath).into(imageView);
                    }
                    if (adMarkView != null) {
                        adMarkView.setText(adInfo.getAdMarkSpannable());
                    }
                    if (brandView != null) {
                        brandView.setText(adInfo.getTemplateAppName());
                    }
                    if (summaryView != null) {
                        summaryView.setText(adInfo.getSummary());
                    }
                    if (buttonView != null) {
                        buttonView.setText(adInfo.getButtonName());
                        // The button is also animated through startViewability, which reuses or
                        // creates viewabilityTracker.
                        startViewability(buttonView);
                    }
                    if (skipView != null) {
                        // Shows the current countDown before the first tick updates it.
                        skipView.setCountDown(String.valueOf(countDown));
                    }
                    if (detailView != null) {
                        detailView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 125)));
                        detailView.a(null,
                                adInfo.getAppDeveloper(),
                                adInfo.getAppVersion(),
                                adInfo.getAppPrivacy(),
                                adInfo.getAppPermission(),
                                true, true);
                        // Data is bound to the detail view in every case, but it is shown only
                        // when the ad uses app elements.
                        detailView.setVisibility(adInfo.isUseAppElements() ? View.VISIBLE : View.GONE);
                        // Both item callbacks send their URL to openWebView, which ignores empty
                        // URLs.
                        detailView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                            @Override
                            public void a(View view, String url) {
                                openWebView(url);
                            }

                            @Override
                            public void b(View view, String url) {
                                openWebView(url);
                            }
                        });
                    }

                    // Bind click listeners
                    bindClickListener(imageView, createClickListener());
                    // Each view gets its own listener, and each listener reads that view's click
                    // area type at click time, so the same code acts differently per area.
                    bindClickListener(adMarkView, createClickListener());
                    bindClickListener(brandView, createClickListener());
                    bindClickListener(summaryView, createClickListener());
                    bindClickListener(componentView, createClickListener());
                    bindClickListener(buttonView, createClickListener());
                    // The skip view bypasses canHandleClick: it reports CLOSE and dismisses
                    // directly.
                    bindClickListener(skipView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportEvent(AdEvent.CLOSE);
                            dismiss();
                        }
                    });

                    // Start countdown timer
                    adReporter.schedule(1000, 1000, new Runnable() {
                        @Override
                        public void run() {
                            // The clamp keeps a negative count off the display; the countDown
                            // field comment traces the values.
                            if (countDown <= 0) {
                                countDown = 0;
                            }
                            if (skipView != null) {
                                skipView.setCountDown(String.valueOf(countDown));
                            }
                            --countDown;
                        }
                    });

                    // Passes the container itself, so the fade-in animates the same view that
                    // fadeOutContainer later fades out. This step also arms auto-hide.
                    fadeInContainer(container);
                    // VIEW is reported and onAdShow is called only after all binding succeeded; an
                    // exception above skips both.
                    reportEvent(AdEvent.VIEW);
                    notifyShown();
                } catch (Exception e) {
                    AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 73), e);
                    // Stops the ticker if it was already scheduled, then the listener gets both
                    // onAdLoadFailed (via handleLoadError) and onAdRenderFailed.
                    adReporter.cancel();
                    handleLoadError(MimoAdError.ERROR_3001);
                    if (SplashAdController.this.listener != null) {
                        SplashAdController.this.listener.onAdRenderFailed();
                    }
                }
            }
        });
    }

    // ========== Click handling ==========

    public final View.OnClickListener createClickListener() {
        // When canHandleClick refuses the ad and area, nothing is reported and the ad stays up.
        // Otherwise the click is reported, handled by templateRenderer, and the ad is then
        // dismissed through onAdClicked.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAreaType clickType = ViewUtils.getClickAreaType(v);
                if (!templateRenderer.canHandleClick(adInfo, clickType)) {
                    return;
                }
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 73));
                // Reported before the click action; for CLICK, reportEvent attaches the layout's
                // view event info.
                reportEvent(AdEvent.CLICK);
                templateRenderer.handleClick(adInfo, clickType);
                SplashAdController.this.onAdClicked();
            }
        };
    }

    /**
     * Calls onAdClick before dismiss, so the listener sees the click ahead of onAdDismissed.
     */
    public final void onAdClicked() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 126));
        if (listener != null) {
            listener.onAdClick();
        }
        dismiss();
    }

    // ========== Lifecycle ==========

    public final void dismiss() {
        // Reached from the skip button, from a handled click and from the auto-hide runnable.
        // onAdDismissed fires at once, while the views are removed only when the fade-out ends.
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 185));
        fadeOutContainer();
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    public final void scheduleAutoHide() {
        // Posted on the SDK main handler. Unless cancelAutoHide removes it first, dismiss runs
        // once after AUTO_HIDE_DELAY_MS.
        SdkContext.getMainHandler().postDelayed(dismissRunnable, AUTO_HIDE_DELAY_MS);
    }

    public final void cancelAutoHide() {
        // Has no effect when nothing is pending.
        SdkContext.getMainHandler().removeCallbacks(dismissRunnable);
    }

    public final void fadeInContainer(View content) {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 248));
        // Auto-hide is armed when the ad becomes visible, so the delay counts from the fade-in.
        scheduleAutoHide();
        // Made visible before animating, because the end of fadeOutContainer leaves the container
        // GONE.
        container.setVisibility(View.VISIBLE);
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION_MS);
        content.startAnimation(anim);
    }

    public final void fadeOutContainer() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 36));
        // Cancelled first, so the timer cannot call dismiss again after a skip or a click has
        // started the fade-out.
        cancelAutoHide();
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(FADE_DURATION_MS);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Teardown waits for the fade to finish, so the ad stays drawn while it fades.
                // Then the views are cleared, the container is hidden and the countdown ticker is
                // stopped.
                container.removeAllViews();
                container.setVisibility(View.GONE);
                adReporter.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        container.startAnimation(anim);
    }

    // ========== Analytics ==========

    public final void notifyShown() {
        // Sends the show event with startTime to AnalyticsReporter, then calls onAdShow. Its one
        // call in this class comes after showAd set adInfo.
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 175));
        AnalyticsReporter.trackAdEvent(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 188), startTime, "");
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public final void handleLoadError(MimoAdError error) {
        // The log message combines the error's ERROR_CODE and ERROR_MSG.
        String errorMsg = HexDecryptUtils.decrypt(new byte[]{}, 96) + error.ERROR_CODE + HexDecryptUtils.decrypt(new byte[]{}, 252) + error.ERROR_MSG;
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 219), errorMsg);
        // The ad info may not be assigned yet when loading fails early
        if (adInfo != null) {
            AnalyticsReporter.trackAdEvent(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 185), startTime, Base64DecryptUtils.decrypt(new byte[]{}, 246));
        }
        // The listener gets the same code and message that were logged.
        if (listener != null) {
            listener.onAdLoadFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    public final void reportEvent(AdEvent event) {
        AdLogger.debugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 238));
        // Only clicks carry layout.getViewEventInfo(); click listeners exist only on inflated
        // views, so layout is set by then. Other events carry just adInfo.
        if (event == AdEvent.CLICK) {
            eventTracker.reportEventWithParams(event, adInfo, layout.getViewEventInfo());
        } else {
            eventTracker.reportEvent(event, adInfo);
        }
    }

    // ========== Helpers ==========

    public final void bindClickListener(View view, View.OnClickListener listener) {
        // Accepts null so templates that lack an element need no special case in showAd.
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public final void startViewability(View view) {
        if (view != null) {
            // A running animation is cancelled before reuse, so a second call restarts it instead
            // of overlapping it.
            if (viewabilityTracker != null && viewabilityTracker.isRunning()) {
                viewabilityTracker.cancel();
            }
            if (viewabilityTracker == null) {
                // Created on first use and reused afterwards.
                viewabilityTracker = new BounceFadeAnimator(false);
            }
            viewabilityTracker.animateView(view);
            viewabilityTracker.start();
        }
    }

    public final void openWebView(String url) {
        try {
            // Each early return exits without a callback: an empty URL, no container, or no live
            // activity behind it.
            if (TextUtils.isEmpty(url) || container == null) {
                return;
            }
            Activity activity = ActivityUtils.getActivity(container);
            if (activity == null || ActivityUtils.isActivityDead(activity)) {
                return;
            }
            // The ad is cached under its id, and the same id goes into the intent extras next to
            // the URL.
            AdInfoCache.put(adInfo.getId(), adInfo);

            Intent intent = new Intent(activity, WebViewActivity.class);
            // NEW_TASK is set on the intent started from the container's activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 251), adInfo.getId());
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 217), url);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 231));
            activity.startActivity(intent);
            AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 121), HexDecryptUtils.decrypt(new byte[]{}, 145));
        } catch (Exception e) {
            // Any failure while opening the page is logged and not rethrown.
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 253), e);
        }
    }

    // ========== Cleanup ==========

    public void destroy() {
        // Releases the click handler, clears the container without animation and stops both
        // timers. Unlike dismiss, it does not notify the listener.
        if (templateRenderer != null) {
            templateRenderer.release();
        }
        if (container != null) {
            container.removeAllViews();
        }
        cancelAutoHide();
        adReporter.cancel();
    }
}
