/*
 * Drives the overlay of an interstitial video ad. It inflates a template layout over the video,
 * fills in the ad's text and icon, and registers itself as the playback listener of
 * InterstitialVideoView. Progress callbacks store position and duration, and these decide whether
 * the countdown view works as a skip control. Ending or skipping goes through tryCloseAd, which
 * either hides the video and notifies the listener, or calls finishAd to end and release playback.
 * Clicks on content views are forwarded to the listener. inflateAdView must run before bindAdInfo,
 * setMute or the progress callback, because they use the views it looks up without null checks.
 */
package app.ad.interstitial.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.InterstitialTemplates;
import app.common.util.ResourceIds;
import app.common.util.SizeLookup;
import app.common.util.ViewUtils;
import ads.sdk.util.BitmapUtils;
import ads.monitor.report.MonitorReporter;

import c.a.a.a.a.n.a_2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.BitmapUtil;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

public class InterstitialVideoController implements a_2.iIIIiIiI_2 {
    public Context context;
    public ViewGroup adContainer;
    public ImageView muteButton;
    public TextView summaryView;
    public ImageView iconView;
    public TextView brandView;
    public TextView countdownView;
    public View adView;
    public TextView adMarkView;
    public TextView actionButton;
    public ImageView closeButton;
    public InterstitialVideoView.d_2 videoListener;
    public BaseAdInfo adInfo;
    public InterstitialVideoView videoView;
    /**
     * Playback position and duration in milliseconds, as last reported by the progress callback;
     * both stay zero until the first callback, and onVideoStart resets position.
     */
    public long position;
    public long duration;

    public MonitorReporter<BaseAdInfo> eventTracker;

    public InterstitialVideoController(Context context, InterstitialVideoView videoView, BaseAdInfo adInfo) {
        this.context = context;
        this.videoView = videoView;
        this.adInfo = adInfo;
        // One reporter per controller; it is used only to report a skip from the countdown view.
        eventTracker = new MonitorReporter<>(context, HexDecryptUtils.decrypt(new byte[]{}, 100));
    }

    /**
     * Notifies the listener that the video ended and releases playback. When rewardAutoSkip is
     * true, it also calls the listener's a with a null view.
     */
    public final void finishAd() {
        if (videoListener != null) {
            videoListener.onVideoEnd();
        }
        releaseVideo();
        if (adInfo.rewardAutoSkip()) {
            if (videoListener != null) {
                videoListener.a(null);
            }
        }
    }

    @Override
    public void a() {

    }

    @Override
    public void d() {

    }

    // Updates the countdown with the remaining seconds
    @Override
    public void a(int currentPosition, int duration) {
        // Known templates ignore progress, so position and duration keep their old values;
        // isSkipButtonShown returns false for them anyway.
        if (InterstitialTemplates.isKnownTemplate(adInfo)) {
            return;
        }
        position = currentPosition;
        this.duration = duration;

        // Remaining time is clamped at zero and rounded to whole seconds. For example, duration
        // 15000 and position 12400 give 2600 ms, which is 2.6 and rounds to 3.
        long progress = Math.round(Math.max(duration - currentPosition, 0) / 1000.0);
        String progressString = String.valueOf(Math.round((double) progress));
        // When skipping is allowed, a suffix is appended to the seconds so the countdown also
        // reads as a skip control.
        if (isSkipButtonShown()) {
            progressString += Base64DecryptUtils.decrypt(new byte[]{}, 179);
        }
        countdownView.setText(progressString);
    }

    @Override
    public void b() {
        // Routes this callback into the normal finish path.
        finishAd();
    }

    @Override
    public void e() {
        // The mute control is removed, not disabled, so it takes no space in the layout.
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoStart() {
        // Resetting here makes the five-second skip threshold count from the new start and not
        // from a previous run.
        position = 0;
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }

    @Override
    public void onVideoEnd() {
        // Reaching the end is treated like a skip, so the skip mode decides whether the ad stays
        // open.
        tryCloseAd();
    }

    /**
     * 返回按钮是否可以点击
     */
    public final boolean isSkipButtonShown() {
        boolean isShown;
        if (InterstitialTemplates.isKnownTemplate(adInfo)) {
            isShown = false;
        } else {
            // A null adInfo means no skip. The last argument becomes true once more than 5000 ms
            // have played, so at position 6000 it is true and at 5000 it is still false.
            isShown = adInfo != null && adInfo.isShowSkipButton(position, duration, 5, position > 5 * 1000);
        }

        return isShown;
    }

    public final void tryCloseAd() {
        int skipMode = BaseAdInfo.getSkipMode(adInfo, 5);
        // Skip mode 0 on a non-known template keeps the overlay open: the video is stopped, hidden
        // and the listener is notified. Every other case fully finishes the ad.
        if (skipMode == 0 && !InterstitialTemplates.isKnownTemplate(adInfo)) {
            if (videoView != null) {
                videoView.k();
                videoView.setVisibility(View.GONE);
            }

            if (videoListener != null) {
                videoListener.a();
            }
        } else {
            finishAd();
        }
    }

    // 初始化布局，获取Ads Sdk SDK 模板布局，并初始化各个控件
    public void inflateAdView(ViewGroup videoContainer) {
        // The null check keeps repeated calls from inflating again or stacking listeners.
        if (adView == null) {
            // The layout resource is chosen from the ad's template type.
            adView = ViewUtils.inflateViewInGroup(context, SizeLookup.getStyleIdForKey(adInfo.getTemplateType()), videoContainer);
            // Each view is looked up by resource name; the ones bound to content are tagged with
            // their click-area type.
            adContainer = (ViewGroup) ViewUtils.findViewWithClickArea(adView, ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 24)), ClickAreaType.TYPE_OTHER);
            countdownView = (TextView) ViewUtils.findViewWithClickArea(adView, ResourceIds.getResourceIdByName(Base64DecryptUtils.decrypt(new byte[]{}, 246)), ClickAreaType.TYPE_COUNTDOWN);
            muteButton = ViewUtils.findChildView(adView, ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 152)));
            brandView = (TextView) ViewUtils.findViewWithClickArea(adView, ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 118)), ClickAreaType.TYPE_BRAND);
            summaryView = (TextView) ViewUtils.findViewWithClickArea(adView, ResourceIds.getResourceIdByName(Base64DecryptUtils.decrypt(new byte[]{}, 196)), ClickAreaType.TYPE_SUMMARY);
            adMarkView = (TextView) ViewUtils.findViewWithClickArea(adView, ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 56)), ClickAreaType.TYPE_ADMARK);
            actionButton = (TextView) ViewUtils.findViewWithClickArea(adView, ResourceIds.getResourceIdByName(Base64DecryptUtils.decrypt(new byte[]{}, 176)), ClickAreaType.TYPE_BUTTON);
            iconView = (ImageView) ViewUtils.findViewWithClickArea(adView, ResourceIds.getResourceIdByName(Base64DecryptUtils.decrypt(new byte[]{}, 136)), ClickAreaType.TYPE_ICON);
            closeButton = ViewUtils.findChildView(adView, ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 248)));

            muteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMute(!videoView.f);
                }
            });
            // The countdown doubles as the skip button. When skipping is allowed, a tap closes the
            // ad and reports a SKIP event; before that, it is forwarded like a content click.
            countdownView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSkipButtonShown()) {
                        tryCloseAd();
                        eventTracker.reportEvent(AdEvent.SKIP, adInfo);
                    } else {
                        if (videoListener != null) {
                            videoListener.a(v);
                        }
                    }

                }
            });
            // Close hides the video without checking the skip mode and without reporting an event.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoView.k();
                    videoView.setVisibility(View.GONE);
                    if (videoListener != null) {
                        videoListener.a();
                    }
                }
            });

            videoView.setOnVideoAdListener(this);
            // Every content view gets its own listener instance. bindClick ignores views the
            // template does not contain.
            bindClick(adContainer, createClickListener());
            bindClick(brandView, createClickListener());
            bindClick(summaryView, createClickListener());
            bindClick(adMarkView, createClickListener());
            bindClick(actionButton, createClickListener());
            bindClick(iconView, createClickListener());
        }
    }

    public void bindAdInfo(BaseAdInfo adInfo) {
        brandView.setText(adInfo.getBrand());
        summaryView.setText(adInfo.getSummary());
        actionButton.setText(adInfo.getButtonName());
        adMarkView.setText(adInfo.getAdMark());
        // Applied after the button text is set, so the ellipsizing works on the final label.
        ViewUtils.ellipsizeOnLayout(actionButton);
        String localIcon = adInfo.getIconLocalPath();
        // The icon is set only when a local file path exists. The file is decoded from disk and
        // processed with a 30 dp size converted to pixels before display.
        if (!TextUtils.isEmpty(localIcon)) {
            Bitmap bitmap = BitmapFactory.decodeFile(localIcon, BitmapUtils.getDecodeOptions());
            bitmap = BitmapUtil.a(bitmap, BitmapUtils.dpToPx(context, 30), BitmapUtil.HalfType.ALL);
            iconView.setImageBitmap(bitmap);
        }
    }

    public void setVideoListener(InterstitialVideoView.d_2 videoListener) {
        this.videoListener = videoListener;
    }

    public void setMute(boolean isMute) {
        videoView.setMute(isMute);
        // The selected state is the inverse of mute, so a selected button means sound is on.
        muteButton.setSelected(!isMute);
    }

    public final void bindClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoListener != null) {
                    videoListener.a(view);
                }
            }
        };
    }

    public final void releaseVideo() {
        // Known templates keep their video running; only other templates stop and release it here.
        if (videoView != null && !InterstitialTemplates.isKnownTemplate(adInfo)) {
            videoView.k();
            videoView.p();
        }
    }

    @Override
    public void onVideoPause() {
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (videoListener != null) {
            videoListener.onVideoResume();
        }
    }

    @Override
    public void b(boolean isMute) {
        // Mute changes reported by the player go through setMute, so the button state stays in
        // step with the video.
        setMute(isMute);
    }
}
