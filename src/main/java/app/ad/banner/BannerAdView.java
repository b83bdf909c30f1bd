/*
 * Shows a banner ad inside this FrameLayout. setAdInfo picks a layout from the ad's template type,
 * inflates it, finds and wires its child views, then decodes the ad's local image on a worker
 * thread and fills the views on the main thread before making itself visible. One layout branch
 * shows a single picture; the other fills a ViewFlipper with two copies of the image and sets up a
 * summary, an action button, a delayed restyle and an animation. onInterceptTouchEvent records
 * each gesture in touchInfo, and that object is handed to the listener on every click.
 * setViewListener should be called before setAdInfo, because a missing image path is reported
 * synchronously inside it.
 */
package app.ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ads.monitor.report.SdkConfig;
import app.common.util.AdLogger;
import app.common.util.ResourceIds;
import app.common.util.SdkContext;
import app.common.util.SizeLookup;
import app.common.util.ThreadPools;
import app.common.util.ThreadUtils;
import app.common.util.ViewUtils;
import ads.sdk.util.BitmapUtils;
import ads.sdk.reflect.DeviceInfo;

public final class BannerAdView extends FrameLayout {
    public ViewGroup bannerRoot;
    public ImageView closeView;
    public ImageView forwardView;
    public TextView adMarkView;
    public ImageView adIcon;
    public ViewFlipper flipper;
    public TextView actionButton;
    public ViewGroup contentView;
    public TextView summaryView;
    public ImageView pictureView;

    public Context context;

    public BannerAdView.BannerAdListener viewListener;
    public BaseAdInfo adInfo;
    /**
     * Holds the layout resource id chosen in setAdInfo; every isTemplate check compares against
     * it, so 0 means setAdInfo has not run yet.
     */
    public int layoutType = 0;
    /**
     * -1 marks the slop as not yet read; onInterceptTouchEvent fills it once from
     * ViewConfiguration on the first event it sees.
     */
    public int touchSlop = -1;
    public long touchDownTime;
    /**
     * Replaced with a fresh object on every ACTION_DOWN, so a listener that keeps the reference it
     * was given sees only that gesture's values.
     */
    public SdkConfig touchInfo = new SdkConfig();

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Each call builds a new listener, but all of them read viewListener and touchInfo at click
     * time, so they report the current listener and the latest gesture rather than those present
     * when the listener was bound.
     */
    private View.OnClickListener getBannerViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewListener != null) {
                    viewListener.onViewClick(view, touchInfo);
                }
            }
        };
    }

    /**
     * adInfo must be non-null and carry a template type. initViews has to follow inflation because
     * it looks up children inside contentView. With an empty image path the load ends in
     * notifyLoadFailed and show is never called.
     */
    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        this.layoutType = SizeLookup.getIconResForKey(this.adInfo.getTemplateType());
        this.contentView = (ViewGroup) ViewUtils.inflateViewInGroup(
                this.context, this.layoutType, this);
        initViews();

        String imagePath = adInfo.getImgLocalPath();
        if (TextUtils.isEmpty(imagePath)) {
            notifyLoadFailed();
        } else {
            setImage(imagePath);
        }
    }

    public void setViewListener(BannerAdView.BannerAdListener l) {
        viewListener = l;
    }

    // Decodes the image off the main thread, then fills the views on the main thread.
    private void setImage(final String path) {
        // decodeFile runs on the shared executor so file reading and decoding stay off the UI
        // thread; only the view updates are posted back.
        ThreadPools.executor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapFactory.decodeFile(path,
                        BitmapUtils.getDecodeOptions());
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The single-picture layout needs just the picture and the ad mark; every
                        // other layout gets the flipper, summary and action-button setup below.
                        if (BannerAdView.this.isTemplateA()) {
                            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 188),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 167));
                            pictureView.setImageBitmap(bitmap);
                            adMarkView.setText(adInfo.getAdMark());
                        } else {
                            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 35),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 74));
                            flipper.removeAllViews();
                            // Two identical image views give the flipper something to alternate
                            // between, and each gets the shared click listener, so a tap on either
                            // picture reaches onViewClick.
                            for (int i = 0; i < 2; i++) {
                                ImageView imageView = (ImageView) ViewUtils.inflateViewWithClickArea(
                                        context, ResourceIds.getResourceIdForEntry(
                                                Base64DecryptUtils.decrypt(new byte[]{}, 137)),
                                        ClickAreaType.TYPE_PICTURE);
                                imageView.setImageBitmap(bitmap);
                                imageView.setOnClickListener(getBannerViewClickListener());
                                flipper.addView(imageView);
                            }
                            // The interval is in milliseconds, so the pictures switch every three
                            // seconds.
                            flipper.setFlipInterval(3000);
                            flipper.startFlipping();
                            adMarkView.setText(adInfo.getAdMark());
                            // The summary text colour resource is chosen by whether the device is
                            // in night mode.
                            summaryView.setTextColor(getResources().getColor(
                                    ResourceIds.getResourceIdForScope(DeviceInfo.isNightMode(getContext())
                                            ? Base64DecryptUtils.decrypt(new byte[]{}, 217)
                                            : Base64DecryptUtils.decrypt(new byte[]{}, 133))));
                            summaryView.setText(adInfo.getSummary());
                            // Each of these three calls checks its own template condition, so on a
                            // given layout any of them may do nothing.
                            showPrimaryAction();
                            showDelayedAction();
                            runActionAnimation();
                        }
                        // Runs after either branch has filled its views, so onShown fires only
                        // once the image is in place.
                        BannerAdView.this.show();
                    }
                });
            }
        });
    }

    /**
     * For this template the button text and click are bound immediately, with no later restyle.
     */
    public final void showPrimaryAction() {
        if (isTemplateB()) {
            bindBannerButton();
        }
    }

    /**
     * Tolerates null because the lookups in initViews can return null when a layout lacks that
     * view.
     */
    public final void bindClick(View view, View.OnClickListener l) {
        if (view != null) {
            view.setOnClickListener(l);
        }
    }

    /**
     * Binds the button at once, then one second later on the main handler sets its text to white
     * and swaps its background. The posted Runnable uses actionButton, which initViews assigns
     * only for layouts other than the single-picture one.
     */
    public final void showDelayedAction() {
        if (isTemplateC()) {
            bindBannerButton();
            SdkContext.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    actionButton.setTextColor(Color.WHITE);
                    actionButton.setBackgroundResource(ResourceIds.getResourceIdForGroup(
                            HexDecryptUtils.decrypt(new byte[]{}, 158)));
                }
            }, 1000L);
        }
    }

    /**
     * Decides from adInfo's template type string rather than layoutType. It hides the ad icon and
     * starts the animation loaded from resources on the action button.
     */
    public final void runActionAnimation() {
        if (isCustomTemplate()) {
            adIcon.setVisibility(View.GONE);
            Animation scaleAnim = AnimationUtils.loadAnimation(getContext(),
                    ResourceIds.getResourceId(
                            HexDecryptUtils.decrypt(new byte[]{}, 204)));
            actionButton.startAnimation(scaleAnim);
        }
    }

    /**
     * The null checks let this run even if initViews never found a flipper or action button for
     * the current layout.
     */
    public void stopAnimations() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 95),
                Base64DecryptUtils.decrypt(new byte[]{}, 81));
        if (this.flipper != null) {
            this.flipper.stopFlipping();
        }
        if (this.actionButton != null) {
            this.actionButton.clearAnimation();
        }
    }

    /**
     * Only the fields of the matching branch are assigned; the other branch's fields keep whatever
     * they held before. Every found view except the close view gets the shared click listener,
     * while the close view reports onCloseClick, so a listener can tell closing apart from an ad
     * click.
     */
    public final void initViews() {
        if (!isTemplateA()) {
            summaryView = (TextView) ViewUtils.findViewWithClickArea(contentView,
                    ResourceIds.getResourceIdByName(Base64DecryptUtils.decrypt(new byte[]{}, 74)),
                    ClickAreaType.TYPE_SUMMARY);
            flipper = (ViewFlipper) ViewUtils.findChildView(contentView,
                    ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 208)));
            actionButton = (TextView) ViewUtils.findViewWithClickArea(contentView,
                    ResourceIds.getResourceIdByName(Base64DecryptUtils.decrypt(new byte[]{}, 22)),
                    ClickAreaType.TYPE_BUTTON);
            adIcon = (ImageView) ViewUtils.findChildView(contentView,
                    ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 63)));
            // Glide loads a fixed drawable resource into the ad icon, not an image taken from
            // adInfo.
            Glide.with(context).load(
                    ResourceIds.getResourceIdForGroup(HexDecryptUtils.decrypt(new byte[]{}, 144)
                    )).into(adIcon);
            bindClick(summaryView, getBannerViewClickListener());
            bindClick(actionButton, getBannerViewClickListener());
        } else {
            pictureView = (ImageView) ViewUtils.findViewWithClickArea(contentView,
                    ResourceIds.getResourceIdByName(Base64DecryptUtils.decrypt(new byte[]{}, 73)),
                    ClickAreaType.TYPE_PICTURE);
            bindClick(pictureView, getBannerViewClickListener());
        }

        bannerRoot = (ViewGroup) ViewUtils.findViewWithClickArea(contentView,
                ResourceIds.getResourceIdByName(Base64DecryptUtils.decrypt(new byte[]{}, 4)),
                ClickAreaType.TYPE_OTHER);
        adMarkView = (TextView) ViewUtils.findViewWithClickArea(contentView,
                ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 130)),
                ClickAreaType.TYPE_ADMARK);
        closeView = (ImageView) ViewUtils.findChildView(contentView,
                ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 16)));
        forwardView = (ImageView) ViewUtils.findViewWithClickArea(contentView,
                ResourceIds.getResourceIdByName(Base64DecryptUtils.decrypt(new byte[]{}, 126)),
                ClickAreaType.TYPE_FORWARD);
        bindClick(bannerRoot, getBannerViewClickListener());
        bindClick(adMarkView, getBannerViewClickListener());
        bindClick(forwardView, getBannerViewClickListener());
        bindClick(closeView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewListener != null) {
                    viewListener.onCloseClick();
                }
            }
        });
    }

    /**
     * Template checks compare the inflated layout id with ids resolved by ResourceIds, so they
     * only mean something after setAdInfo.
     */
    public final boolean isTemplateA() {
        return this.layoutType == ResourceIds.getResourceIdForEntry(HexDecryptUtils.decrypt(new byte[]{}, 187));
    }

    public final boolean isTemplateB() {
        return this.layoutType == ResourceIds.getResourceIdForEntry(Base64DecryptUtils.decrypt(new byte[]{}, 205));
    }

    public ViewGroup getBannerRoot() {
        return this.bannerRoot;
    }

    public final boolean isTemplateC() {
        return this.layoutType == ResourceIds.getResourceIdForEntry(HexDecryptUtils.decrypt(new byte[]{}, 187));
    }

    /**
     * Needs adInfo to be set and its template type to be non-null, otherwise equals is called on
     * null.
     */
    public final boolean isCustomTemplate() {
        return this.adInfo.getTemplateType().equals(
                Base64DecryptUtils.decrypt(new byte[]{}, 99)
        );
    }

    /**
     * Logs an error and reports through onClose rather than onCloseClick, so listeners can tell a
     * failed load from a user closing the banner.
     */
    public void notifyLoadFailed() {
        AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 224),
                HexDecryptUtils.decrypt(new byte[]{}, 184));
        if (viewListener != null) {
            viewListener.onClose();
        }
    }

    /**
     * Makes the view visible before notifying, so onShown receives a view that is already shown.
     */
    public void show() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 219),
                HexDecryptUtils.decrypt(new byte[]{}, 156));
        setVisibility(View.VISIBLE);
        if (viewListener != null) {
            viewListener.onShown(this);
        }
    }

    /**
     * Looks the text view up again on each call and fills it with the ad's banner text.
     * ellipsizeOnLayout is applied after the text is set, so it works on the final string.
     */
    public final void bindBannerButton() {
        TextView descView = (TextView) ViewUtils.findViewWithClickArea(contentView,
                ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 5)),
                ClickAreaType.TYPE_BUTTON);
        if (descView != null) {
            descView.setText(adInfo.getBannerText());
            descView.setOnClickListener(getBannerViewClickListener());
            ViewUtils.ellipsizeOnLayout(descView);
        }
    }

    // Records touch coordinates; a short, small-movement touch also records the view's screen position.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchSlop < 0) {
            ViewConfiguration config = ViewConfiguration.get(getContext());
            touchSlop = config.getScaledTouchSlop();
        }
        // Action 0 is ACTION_DOWN: it starts a new record holding the down time and down point.
        if (ev.getAction() == 0) {
            touchDownTime = System.currentTimeMillis();
            touchInfo = new SdkConfig();
            touchInfo.downX = (int) ev.getX();
            touchInfo.downY = (int) ev.getY();
        } else if (ev.getAction() == 1) {
            touchInfo.upX = (int) ev.getX();
            touchInfo.upY = (int) ev.getY();
            touchInfo.width = getWidth();
            touchInfo.height = getHeight();

            float offsetX = Math.abs(touchInfo.upX - touchInfo.downX);
            float offsetY = Math.abs(touchInfo.upY - touchInfo.downY);
            long time = Math.abs(System.currentTimeMillis() - touchDownTime);
            // A tap needs both offsets below the slop and a duration below the tap timeout. For
            // example, with a slop of 24 px and a 100 ms timeout, moves of 5 px and 3 px over 80
            // ms qualify, while 30 px does not. clickX and clickY then hold this view's screen
            // origin, not the touch point.
            if (offsetX < touchSlop && offsetY < touchSlop &&
                    time < ViewConfiguration.getTapTimeout()) {
                int[] loc = new int[2];
                getLocationOnScreen(loc);
                touchInfo.clickX = loc[0];
                touchInfo.clickY = loc[1];
            }
        }
        // Returns the superclass result, so touches are only observed and still reach the child
        // views.
        return super.onInterceptTouchEvent(ev);
    }

    public interface BannerAdListener {
        void onViewClick(View view, SdkConfig info);

        void onShown(BannerAdView view);

        void onClose();

        void onCloseClick();
    }
}
