/*
 * Base layout for a rewarded video ad template, built like the end-page base but with a lazily
 * created video player and more abstract view getters. After inflation the subclass binds its
 * views, then on API 21 and later the app icon flipper is clipped to a rounded 13.1dp outline. The
 * video player is built on first request and placed so it fills the subclass's image/video
 * container, replacing whatever that container held. Orientation is only stored here, and callers
 * read it back through getOrientation.
 */
package app.ad.template.endpage;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.cache.view.NativeTemplateViews;
import app.cache.view.RewardTemplateViews;
import ads.sdk.reflect.DeviceInfo;
import app.common.util.RoundedOutlineProvider;

public abstract class AbstractVideoTemplateView extends EventRecordRelativeLayout implements RewardTemplateViews {
    /**
     * Null until the first getVideoView call, then reused.
     */
    public TemplateVideoView mVideoView;
    public int orientation;

    public AbstractVideoTemplateView(Context context) {
        super(context);
    }

    public AbstractVideoTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractVideoTemplateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Must come before rounding so that getAppIconView can return the bound view.
        bindViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyAppIconRounding();
        }
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Called after inflation; subclasses resolve their child views here.
     */
    public abstract void bindViews();

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return this;
    }

    @Override
    public int getAppIconRoundingRadius() {
        // A smaller radius than the end page's 15.3dp; for example, at density 3.0 it is about 39
        // px.
        return DeviceInfo.dpToPx(getContext(), 13.1f);
    }

    public void applyAppIconRounding() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            appIconView.setOutlineProvider(new RoundedOutlineProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        // Only the value is kept; no layout params change here.
        orientation = screenOrientation;
    }

    @Override
    public TemplateVideoView getVideoView() {
        // The player exists only once something asks for it, and later calls return the same
        // instance without adding it again.
        if (mVideoView == null) {
            mVideoView = new TemplateVideoView(getContext());
            FrameLayout imageVideoContainer = getImageVideoContainer();
            // Without a container the player is still created and returned, but it is never
            // attached to the layout.
            if (imageVideoContainer != null) {
                // Clearing first makes the player the container's only child, centred and filling
                // it.
                imageVideoContainer.removeAllViews();
                imageVideoContainer.addView(mVideoView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
        }
        return mVideoView;
    }

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract NativeTemplateViews getEndPageView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract HandGuideBtn getHandGuideView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract ImageView getVolumeBtnView();
}
