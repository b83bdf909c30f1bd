/*
 * Builds and manages an in-feed video ad view. bindAd inflates the layout for an ad, wires the
 * video view's callbacks and reports a view event. show stores the activity, container and
 * listener, hooks activity lifecycle callbacks for video ads, and posts a renderer to a
 * main-thread handler whose exposure callback reports the show. Clicks pass a gate in the click
 * handler, then are reported and forwarded. Closing clears the container, reports a close and
 * calls destroy. The callbacks wired in bindAd read the listener field that only show sets, so
 * they reach the listener only after show has run.
 */
package app.feed.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.feed.FeedVideoView;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import app.ad.click.AdClickHandler;
import ads.monitor.report.MonitorReporter;
import ad.web.bridge.AdRenderer;
import app.common.util.AdLogger;
import app.common.util.ResourceIds;
import app.common.util.SdkContext;
import app.common.util.ViewUtils;
import app.analytics.AnalyticsReporter;
import app.analytics.report.SdkManager;

public class FeedVideoAdView {
    /**
     * Makes registerLifecycle run its body at most once per instance; it is set before the
     * application lookup and nothing in this class clears it.
     */
    public boolean registered = false;
    public BaseAdInfo adInfo;
    public View rootView;
    public Activity activity;
    public ViewGroup container;
    /**
     * Defaults to muted; the stored value is applied to the video view when inflateViews creates
     * it later.
     */
    public boolean muted = true;
    /**
     * Created lazily in registerLifecycle and set back to null in unregisterLifecycle.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public FeedVideoView videoView;
    public FeedAd.FeedInteractionListener listener;
    public MonitorReporter<BaseAdInfo> eventTracker;
    public AdClickHandler<BaseAdInfo> clickInteractor;
    public AdRenderer renderer;
    public Handler handler;
    public EventRecordFrameLayout eventLayout;


    public FeedVideoAdView() {
        Context context = SdkContext.getAppContext();
        // The same tracker is handed to the click handler, so clicks and other events report
        // through one instance.
        this.eventTracker = new MonitorReporter<BaseAdInfo>(context, Base64DecryptUtils.decrypt(new byte[]{}, 116));
        this.clickInteractor = new AdClickHandler<BaseAdInfo>(context, this.eventTracker);
        // Bound to the main looper, so the posted renderer runs on the UI thread whatever thread
        // calls show.
        this.handler = new Handler(Looper.getMainLooper());
    }


    /**
     * Returns null without touching any field for a null ad. If inflation or reporting throws, it
     * still returns whatever rootView holds at that point.
     */
    public View bindAd(BaseAdInfo adInfo) {
        if (adInfo == null) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 64));
            notifyRenderFail();
            return null;
        }
        try {
            this.adInfo = adInfo;
            // Records the SDK's current activity on the ad info before the view is built.
            this.adInfo.setLaunchActivity(SdkManager.getSdkManager().getCurrentActivity());

            inflateViews();

            // Reported only after inflation succeeds; a throw during inflation skips it and
            // notifies a render failure instead.
            trackEvent(AdEvent.VIEW);
        } catch (Exception e) {
            AdLogger.errorWithCause(HexDecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 232), e);
            notifyRenderFail();
        }

        return rootView;
    }

    /**
     * Applies the setting at once if the view exists and stores it either way, so a view inflated
     * later starts in the same state.
     */
    public void setMuted(boolean muted) {
        if (videoView != null) {
            videoView.setVideoMute(muted);
        }
        this.muted = muted;
    }

    public void show(Activity activity, ViewGroup container, BaseAdInfo adInfo, FeedAd.FeedInteractionListener listener) {
        // Logs the ad's up id, or an empty string when the ad is null.
        AdLogger.debugObjects(HexDecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 88), adInfo == null ? "" : adInfo.getUpId());

        this.adInfo = adInfo;
        this.activity = activity;
        this.container = container;
        this.listener = listener;

        // Must come after the fields are assigned, because registerLifecycle reads both adInfo and
        // activity.
        registerLifecycle();

        // The renderer's exposure callback is the only path in this class that reaches trackShow.
        this.renderer = new AdRenderer(this.handler, container, new AdRenderer.ExposureListener() {
            @Override
            public void onAdShow() {
                trackShow();
            }
        });
        this.handler.removeCallbacks(this.renderer);
        // The renderer runs on a later pass of the main looper, not inside this call.
        this.handler.post(this.renderer);
    }

    /**
     * Reached from closeAd and from destruction of a matching activity. It leaves the listener,
     * views and ad info in place and drops only the activity reference.
     */
    public void destroy() {
        if (clickInteractor != null) {
            clickInteractor.release();
        }
        if (renderer != null) {
            handler.removeCallbacks(renderer);
        }
        unregisterLifecycle();
        this.activity = null;
    }

    public void unregisterLifecycle() {
        Application application = SdkContext.getApplication();
        // Without an application it returns early and keeps any callbacks it holds.
        if (application == null) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 106));
            return;
        }


        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            // Clearing the field makes the next registerLifecycle build a new callbacks object.
            lifecycleCallbacks = null;
        }
    }

    /**
     * The listener is set only by show, so a failure during bindAd before show only logs.
     */
    public final void notifyRenderFail() {
        AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 17));
        if (listener != null) {
            listener.onRenderFail(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
        }
    }

    public final void inflateViews() {
        // Inflated with the application context, not the activity passed to show.
        rootView = ViewUtils.inflateView(SdkContext.getAppContext(), ResourceIds.getResourceIdForEntry(Base64DecryptUtils.decrypt(new byte[]{}, 77)));
        eventLayout = (EventRecordFrameLayout) ViewUtils.findChildView(rootView, ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 231)));

        videoView = (FeedVideoView) ViewUtils.findChildView(rootView, ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 123)));
        videoView.setVideoMute(muted);
        videoView.a(adInfo);
        // Each callback null-checks the listener because bindAd may run before show has set it.
        videoView.setInteractionListener(new FeedVideoView.f() {
            @Override
            public void onVideoPause() {
                if (listener != null) {
                    listener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (listener != null) {
                    listener.onVideoResume();
                }
            }

            @Override
            public void onVideoStart() {
                if (listener != null) {
                    listener.onVideoStart();
                }
            }

            // Click on the ad view
            @Override
            public void a(View view) {
                ClickAreaType type = ViewUtils.getClickAreaType(view);
                // When the click handler declines, nothing is logged, reported or forwarded.
                if (!clickInteractor.canHandleClick(adInfo, type)) {
                    return;
                }

                AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 127));

                // Handles the click first, then reports it with the recorded view event info, then
                // notifies the listener.
                clickInteractor.handleClick(adInfo, type);
                trackEvent(AdEvent.CLICK);
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            // Close of the ad view
            @Override
            public void a() {
                closeAd();
            }
        });
    }


    /**
     * Notifies the listener and, when ad info is present, records an analytics event stamped with
     * the current time in milliseconds.
     */
    public final void trackShow() {
        AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 69), HexDecryptUtils.decrypt(new byte[]{}, 183));

        if (listener != null) {
            listener.onAdShow();
        }

        if (adInfo != null) {
            AnalyticsReporter.trackAdEvent(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 88), System.currentTimeMillis(), "");
        }
    }

    /**
     * The listener hears of the close before the container is emptied; the close is reported
     * before destroy runs.
     */
    public final void closeAd() {
        AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 228));
        if (listener != null) {
            listener.onAdClosed();
        }
        if (container != null) {
            container.removeAllViews();
        }
        trackEvent(AdEvent.CLOSE);
        destroy();
    }

    /**
     * Only clicks carry extra event info, read from the event layout found in inflateViews; all
     * other events report the ad info alone.
     */
    public final void trackEvent(AdEvent event) {
        AdLogger.debugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 138), new Object[0]);
        if (event == AdEvent.CLICK) {
            // 点击事件需要添加event info
            eventTracker.reportEventWithParams(event, adInfo, eventLayout.getViewEventInfo());
        } else {
            eventTracker.reportEvent(event, adInfo);
        }
    }

    public final void registerLifecycle() {
        // A repeat call does nothing once the flag is set.
        if (registered) {
            return;
        }

        // Non-video ads skip registration, but a null ad passes this check. For example, show with
        // a null ad sets registered and continues.
        if (adInfo != null && !adInfo.isVideoAd()) {
            return;
        }
        registered = true;

        Application application = SdkContext.getApplication();
        if (application == null) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 121));
            return;
        }

        // The callbacks match by class name, so any activity instance of the same class triggers
        // them, not only the one passed to show.
        final String activityName = activity.getClass().getCanonicalName();

        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityPaused(Activity activity) {
                    // Forwards a pause of a matching activity to the video view when one exists.
                    if (videoView != null && adInfo.isVideoAd() && TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        videoView.i();
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Destroying a matching activity runs destroy, which also unregisters these
                    // callbacks.
                    if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        destroy();
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Mirrors the pause handler for a resume of a matching activity.
                    if (videoView != null && adInfo.isVideoAd() && TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        videoView.l();
                    }
                }
            };
        }
        // Registers with the application, so the callbacks see every activity in the process; the
        // class-name checks filter them.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
