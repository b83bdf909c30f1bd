/*
 * Base RelativeLayout for video and image ad templates; it returns itself as the template root and
 * leaves the concrete view lookups to subclasses. After inflation it calls initViews so the
 * subclass can bind its children, then on API 21 and above clips the ad container and app icon to
 * rounded outlines. Each measure pass resizes the media container to a fixed aspect ratio from its
 * measured width. That container holds one lazily created child, either a TemplateVideoView or a
 * picture ImageView. setScreenOrientation records the orientation, which a new video view copies,
 * and sizes the ad container and the video background.
 */
package app.ad.template.video;

import android.content.Context;
import android.content.res.Configuration;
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

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import ad.template.view.TemplateViews;
import ads.sdk.reflect.DeviceInfo;
import app.common.util.ResourceIds;
import app.common.util.RoundedOutlineProvider;

public abstract class BaseTemplateLayout extends RelativeLayout implements TemplateViews {

    /**
     * Created on the first getVideoView call that finds a media container, then reused.
     */
    public TemplateVideoView videoView;
    /**
     * Holds the last value passed to setScreenOrientation; it stays 0
     * (Configuration.ORIENTATION_UNDEFINED) until that is called.
     */
    public int screenOrientation;
    /**
     * Created on the first getImageView call that finds a media container, then reused.
     */
    public ImageView imageView;

    public BaseTemplateLayout(Context context) {
        super(context);
    }

    public BaseTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTemplateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ViewGroup get() {
        return this;
    }

    public abstract void initViews();

    /**
     * Default is horizontal media; returning true switches adjustImageVideoHeight to the tall
     * ratio.
     */
    public boolean isVerticalVideo() {
        return false;
    }

    // Sizes the media container to 16:9, or 9:16 for vertical video, based on its measured width
    public void adjustImageVideoHeight() {
        ViewGroup imageVideoContainer = getImageVideoContainer();
        if (imageVideoContainer == null) {
            return;
        }
        ViewGroup.LayoutParams lp = imageVideoContainer.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Called from onMeasure after super.onMeasure, so the measured width is current. Before
        // the first measure it is 0, and the height becomes 0.
        int width = imageVideoContainer.getMeasuredWidth();
        boolean isVertical = isVerticalVideo();
        // Multiplying before dividing keeps integer precision, and the result truncates. A 1080 px
        // width gives 1080 * 9 / 16 = 607 px, or 1080 * 16 / 9 = 1920 px for vertical video.
        lp.height = isVertical ? width * 16 / 9 : width * 9 / 16;
        imageVideoContainer.setLayoutParams(lp);
    }

    @Override
    public TemplateVideoView getVideoView() {
        ViewGroup imageVideoContainer = getImageVideoContainer();
        if (imageVideoContainer == null) {
            return null;
        }
        // The orientation is copied only at creation time, so later setScreenOrientation calls on
        // this layout do not reach an existing video view.
        if (videoView == null) {
            videoView = new TemplateVideoView(getContext());
            videoView.setScreenOrientation(getScreenOrientation());
            // Clearing the container leaves only the view created last. An ImageView made earlier
            // is detached, but the imageView field stays set, so getImageView will not add it
            // back.
            imageVideoContainer.removeAllViews();
            imageVideoContainer.addView(videoView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return videoView;
    }

    @Override
    public ImageView getImageView() {
        ViewGroup imageVideoContainer = getImageVideoContainer();
        if (imageVideoContainer == null) {
            return null;
        }
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Tags the image with the picture click-area type, under a key id resolved through
            // ResourceIds, marking clicks on it as the picture area.
            imageView.setTag(ResourceIds.getResourceIdByName(Base64DecryptUtils.decrypt(new byte[]{}, 105)), ClickAreaType.TYPE_PICTURE.getTag());
            // Same rule as for the video view: an existing video view is detached here, and
            // videoView keeps pointing at it.
            imageVideoContainer.removeAllViews();
            imageVideoContainer.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return imageView;
    }

    @Override
    public abstract EventRecordRelativeLayout getAdContainer();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract InterstitialSkipCountDownView getSkipCountDownView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public int getAppIconRoundingRadius() {
        // Default icon corner radius of 13.1 dp, read by roundAppIconCorners; subclasses may
        // override it.
        return DeviceInfo.dpToPx(getContext(), 13.1f);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Subclass binding runs first so that the rounding steps below can find the ad container
        // and icon through the getters.
        initViews();
        // View outlines and setClipToOutline exist only from API 21, so older devices keep square
        // corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            roundAdContainerCorners();
            roundAppIconCorners();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Resizing follows the superclass measure so that the container's measured width is
        // available. The new height takes effect through the layout request that setLayoutParams
        // makes.
        adjustImageVideoHeight();
    }

    public abstract int getLandscapeAdContainerWidth();

    public abstract int getPortraitAdContainerWidth();

    @Override
    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        ViewGroup adContainer = getAdContainer();
        if (adContainer == null) {
            // Returning here also skips the video background adjustment below, although the
            // orientation has already been stored.
            return;
        }
        ViewGroup.LayoutParams lp = adContainer.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Only ORIENTATION_PORTRAIT selects the portrait width; any other value, including
        // undefined, uses the landscape width.
        lp.width = this.screenOrientation == Configuration.ORIENTATION_PORTRAIT ? getPortraitAdContainerWidth() : getLandscapeAdContainerWidth();
        adContainer.setLayoutParams(lp);
        ImageView videoBackgroundView = getVideoBackgroundView();
        if (videoBackgroundView != null) {
            // These params are used without a null check, so the background view must already
            // carry layout params.
            ViewGroup.LayoutParams backgroundLp = videoBackgroundView.getLayoutParams();
            // Landscape lets the background fill the height and size its width to its content.
            // Otherwise it fills the width and wraps its height.
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundLp.width = LayoutParams.WRAP_CONTENT;
                backgroundLp.height = LayoutParams.MATCH_PARENT;
            } else {
                backgroundLp.width = LayoutParams.MATCH_PARENT;
                backgroundLp.height = LayoutParams.WRAP_CONTENT;
            }
            videoBackgroundView.setLayoutParams(backgroundLp);
        }
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void roundAdContainerCorners() {
        ViewGroup adContainer = getAdContainer();
        if (adContainer == null) {
            return;
        }
        // Ad container corners are rounded to 6.54 dp, and its children are clipped to that
        // outline.
        adContainer.setOutlineProvider(new RoundedOutlineProvider(DeviceInfo.dpToPx(getContext(), 6.54f)));
        adContainer.setClipToOutline(true);
    }

    public void roundAppIconCorners() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView == null) {
            return;
        }
        appIconView.setOutlineProvider(new RoundedOutlineProvider(getAppIconRoundingRadius()));
        appIconView.setClipToOutline(true);
    }
}
