/*
 * Builds a banner ad view from a BaseAdInfo and reports its life cycle to a BannerViewListener.
 * bindAd picks a template from the ad, inflates that layout into this frame, looks up and fills
 * the child views, then loads the local image through a background submit that hops back to the
 * main thread. Template 2 fills a two-page ViewFlipper and starts a bounce animation on the
 * download button; other templates load one ImageView. A shown or failed result, taps and close
 * reach the listener. Touches seen by onInterceptTouchEvent go into touchInfo, which every click
 * callback passes on. setViewListener must come before bindAd, or the shown and failed results are
 * dropped.
 */
package app.ad.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import ads.monitor.report.SdkConfig;
import app.ad.animation.BounceFadeAnimator;
import app.ad.cache.AdInfoCache;
import app.common.util.ActivityUtils;
import ads.sdk.reflect.DeviceInfo;
import app.common.util.AdLogger;
import app.common.util.ResourceIds;
import app.common.util.RoundedOutlineProvider;
import app.common.util.ThreadPools;
import app.common.util.ThreadUtils;
import app.common.util.ViewUtils;

public final class BannerAdView2 extends FrameLayout {
    /**
     * A value of -1 means not yet read; the first intercepted touch replaces it with the scaled
     * touch slop in pixels.
     */
    public int touchSlop = -1;
    /**
     * Wall-clock time of the last ACTION_DOWN, used to tell a tap from a long press.
     */
    public long pressTime;
    /**
     * Each ACTION_DOWN replaces this object, so a click callback receives the data of the latest
     * gesture only.
     */
    public SdkConfig touchInfo = new SdkConfig();
    public ViewGroup rootView;
    public TextView adMarkView;
    public TextView summaryView;
    public ImageView pictureView;
    public ImageView closeView;
    public ImageView forwardView;
    public TextView downloadView;
    public ViewFlipper flipper;
    public ViewGroup bannerRoot;
    public BannerViewListener viewListener;
    /**
     * Set in bindAd and read on the main thread in setImage and in bindViews, so bindAd must run
     * before either.
     */
    public BannerAdTemplateType templateType;
    public MimoTemplateFiveElementsView fiveElementsView;
    public Context context;
    public BaseAdInfo adInfo;
    public Activity activity;
    /**
     * Created lazily in bindDownloadButton and nulled in release, so a later bind builds a fresh
     * one.
     */
    public BounceFadeAnimator animationHelper;

    public BannerAdView2(Context context) {
        this(context, null);
    }

    public BannerAdView2(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BannerAdView2(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
    }

    /**
     * Each call builds a new listener instance; it forwards the clicked view and the current
     * touchInfo, and does nothing while no listener is set.
     */
    private OnClickListener getBannerViewClickListener() {
        return new OnClickListener() {
            public void onClick(View view) {
                if (viewListener != null) {
                    viewListener.onItemClick(view, touchInfo);
                }
            }
        };
    }

    /**
     * Only the inner Runnable touches views; posting it to the main thread keeps the Glide and
     * flipper calls off the pool thread.
     */
    private void setImage(final String imgLocalPath) {
        ThreadPools.executor.submit(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnMainThread(new Runnable() {
                    public void run() {
                        // Template 2 shows the same image twice in a flipper; every other template
                        // uses the single pictureView.
                        if (templateType == BannerAdTemplateType.TEMPLATE_2) {
                            flipper.setOnClickListener(getBannerViewClickListener());
                            // Clearing first keeps a repeated bind from stacking extra pages.
                            flipper.removeAllViews();

                            // Two copies of one path let the flipper animate between pages even
                            // though both show the same picture.
                            for (int i = 0; i < 2; ++i) {
                                ImageView imageView = new ImageView(BannerAdView2.this.getContext());
                                Glide.with(BannerAdView2.this.getContext()).load(imgLocalPath).centerCrop().error(ResourceIds.getResourceIdForGroup(HexDecryptUtils.decrypt(new byte[]{}, 169))).placeholder(ResourceIds.getResourceIdForGroup(Base64DecryptUtils.decrypt(new byte[]{}, 253))).into(imageView);
                                flipper.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            }

                            // setOutlineProvider and setClipToOutline exist only from API 21, so
                            // older devices keep square corners.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                flipper.setOutlineProvider(new RoundedOutlineProvider(DeviceInfo.dpToPx(getContext(), 2.18F)));
                                flipper.setClipToOutline(true);
                            }

                            // 3000 ms per page, so with two pages the flipper swaps every 3 s and
                            // returns to the first after 6 s.
                            flipper.setFlipInterval(3000);
                            flipper.startFlipping();
                            // Only the template 2 path starts the button animation.
                            bindDownloadButton();
                        } else {
                            Glide.with(BannerAdView2.this.getContext()).load(imgLocalPath).into(pictureView);
                            pictureView.setOnClickListener(getBannerViewClickListener());
                        }

                        // Runs after either branch, so onShown fires once the image request is
                        // queued, not once it has loaded.
                        showAd();
                    }
                });
            }
        });
    }

    /**
     * Cancels a running animation before restarting it, so repeated calls never run two animations
     * on the button; without a download view it does nothing.
     */
    public final void bindDownloadButton() {
        if (this.downloadView != null) {
            if (this.animationHelper != null && this.animationHelper.isRunning()) {
                this.animationHelper.cancel();
            }

            if (this.animationHelper == null) {
                this.animationHelper = new BounceFadeAnimator(false);
            }

            this.animationHelper.animateView(this.downloadView);
            this.animationHelper.start();
        }
    }

    /**
     * Stores the activity and ad, inflates the template layout and wires the views; an empty local
     * image path ends in onLoadFailed instead of setImage.
     */
    public void bindAd(Activity activity, BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        this.activity = activity;
        BannerAdTemplateType tmpType = BannerAdTemplateType.typeOf(adInfo);
        this.templateType = tmpType;
        // The layout id depends on both the template type and whether the ad uses app elements, so
        // one template can map to two layouts.
        this.rootView = (ViewGroup) ViewUtils.inflateViewInGroup(this.context, tmpType.getLayoutId(adInfo.isUseAppElements()), this);
        this.bindViews();
        String localPath = adInfo.getImgLocalPath();
        if (TextUtils.isEmpty(localPath)) {
            this.onLoadFailed();
        } else {
            this.setImage(localPath);
        }
    }

    /**
     * Layouts differ per template, so any looked-up view may be null; this skips those.
     */
    public final void setClickListenerSafely(View view, OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Does nothing for an empty url or a dead activity; any exception during the launch is caught
     * and logged, not thrown.
     */
    public final void openWebView(String url) {
        try {
            if (!TextUtils.isEmpty(url) && !ActivityUtils.isActivityDead(this.activity)) {
                // The ad is cached under its id before launch, and only the id goes in the intent
                // extras.
                AdInfoCache.put(this.adInfo.getId(), this.adInfo);
                Intent intent = new Intent(this.activity, WebViewActivity.class);
                // NEW_TASK lets the launch work from any context without needing an existing task
                // stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 34), this.adInfo.getId());
                intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 100), url);
                intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 184));
                this.activity.startActivity(intent);
                AdLogger.i(HexDecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 168));
            }

        } catch (Exception exception) {
            AdLogger.e(HexDecryptUtils.decrypt(new byte[]{}, 37), HexDecryptUtils.decrypt(new byte[]{}, 107), exception);
        }
    }

    /**
     * Stops the flipper and download animation; safe before bindAd, since each field is
     * null-checked.
     */
    public void release() {
        AdLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 122));
        if (this.flipper != null) {
            this.flipper.stopFlipping();
        }

        if (this.downloadView != null) {
            this.downloadView.clearAnimation();
        }

        if (this.animationHelper != null) {
            this.animationHelper.cancel();
            this.animationHelper = null;
        }

    }

    /**
     * Each view is looked up by a resource name and tagged with a click area type, so a click can
     * be told apart by region; missing views stay null.
     */
    public final void bindViews() {
        this.summaryView = (TextView) ViewUtils.findViewWithClickArea(this.rootView, ResourceIds.getResourceIdByName(Base64DecryptUtils.decrypt(new byte[]{}, 4)), ClickAreaType.TYPE_SUMMARY);
        this.flipper = (ViewFlipper) ViewUtils.findViewWithClickArea(this.rootView, ResourceIds.getResourceIdByName(Base64DecryptUtils.decrypt(new byte[]{}, 142)), ClickAreaType.TYPE_PICTURE);
        this.downloadView = (TextView) ViewUtils.findViewWithClickArea(this.rootView, ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 206)), ClickAreaType.TYPE_BUTTON);
        this.pictureView = (ImageView) ViewUtils.findViewWithClickArea(this.rootView, ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 253)), ClickAreaType.TYPE_PICTURE);
        this.bannerRoot = (ViewGroup) ViewUtils.findViewWithClickArea(this.rootView, ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 154)), ClickAreaType.TYPE_OTHER);
        this.adMarkView = (TextView) ViewUtils.findViewWithClickArea(this.rootView, ResourceIds.getResourceIdByName(Base64DecryptUtils.decrypt(new byte[]{}, 112)), ClickAreaType.TYPE_ADMARK);
        // The close view is looked up without a click area, and its tap goes to onClose rather
        // than onItemClick.
        this.closeView = (ImageView) ViewUtils.findChildView(this.rootView, ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 9)));
        this.forwardView = (ImageView) ViewUtils.findViewWithClickArea(this.rootView, ResourceIds.getResourceIdByName(Base64DecryptUtils.decrypt(new byte[]{}, 121)), ClickAreaType.TYPE_FORWARD);
        this.fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findViewWithClickArea(this.rootView, ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 200)), ClickAreaType.TYPE_OTHER);
        // Summary, download, banner root, ad mark and forward all share the same item click path.
        this.setClickListenerSafely(this.summaryView, getBannerViewClickListener());
        this.setClickListenerSafely(this.downloadView, getBannerViewClickListener());
        this.setClickListenerSafely(this.bannerRoot, getBannerViewClickListener());
        this.setClickListenerSafely(this.adMarkView, getBannerViewClickListener());
        this.setClickListenerSafely(this.forwardView, getBannerViewClickListener());
        this.setClickListenerSafely(this.closeView, new OnClickListener() {
            public void onClick(View view) {
                if (viewListener != null) {
                    viewListener.onClose();
                }

            }
        });
        // adInfo must already be set; bindAd assigns it before calling this method.
        if (this.downloadView != null) {
            this.downloadView.setText(this.adInfo.getBannerText());
        }

        if (this.adMarkView != null) {
            this.adMarkView.setText(this.adInfo.getAdMarkSpannable());
        }

        if (this.summaryView != null) {
            this.summaryView.setText(this.adInfo.getSummary());
        }

        if (this.fiveElementsView != null) {
            this.fiveElementsView.setTextColor(this.templateType.getFiveElementsTextColor());
            this.fiveElementsView.a(this.adInfo.getAppName(), this.adInfo.getAppDeveloper(), this.adInfo.getAppVersion(), this.adInfo.getAppPrivacy(), this.adInfo.getAppPermission(), true, this.templateType.isFiveElementsHasShadowLayer());
            // Both callbacks of the five-elements view open the given url in the in-app web page.
            this.fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                public void a(View view, String url) {
                    openWebView(url);
                }

                public void b(View view, String url) {
                    openWebView(url);
                }
            });
        }

    }

    /**
     * Reached from bindAd when the ad has no local image path.
     */
    public void onLoadFailed() {
        AdLogger.w(HexDecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 7));
        if (this.viewListener != null) {
            this.viewListener.onFailed();
        }

    }

    /**
     * Makes the view visible, then reports it along with this view to the listener.
     */
    public void showAd() {
        AdLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 96));
        this.setVisibility(View.VISIBLE);
        if (this.viewListener != null) {
            this.viewListener.onShown(this);
        }

    }

    public ViewGroup getBannerRoot() {
        return this.bannerRoot;
    }

    public TextView getDownLoadView() {
        return this.downloadView;
    }

    // Records touch coordinates; on a short tap the view's screen position is stored as well.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The lazy read needs a context, which is fully set up by the first touch.
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.pressTime = System.currentTimeMillis();
            // A fresh object per press means a stale up position from the previous gesture never
            // mixes with the new down position.
            this.touchInfo = new SdkConfig();
            this.touchInfo.downX = (int) ev.getX();
            this.touchInfo.downY = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            this.touchInfo.upX = (int) ev.getX();
            this.touchInfo.upY = (int) ev.getY();
            this.touchInfo.width = this.getWidth();
            this.touchInfo.height = this.getHeight();
            float offsetX = this.touchInfo.upX - this.touchInfo.downX;
            float offsetY = this.touchInfo.upY - this.touchInfo.downY;
            // Example: slop 24 px, down at (100,50), up at (110,55) gives offsets 10 and 5, both
            // under 24; if the time between them is also under the tap timeout, the screen
            // position is stored.
            float timeOffset = Math.abs(System.currentTimeMillis() - this.pressTime);
            // All three bounds are strict, so a move of exactly the slop or a press of exactly the
            // timeout counts as no tap, and clickX and clickY keep the values of the fresh object.
            if (Math.abs(offsetX) < (float) this.touchSlop && Math.abs(offsetY) < (float) this.touchSlop && timeOffset < (float) ViewConfiguration.getTapTimeout()) {
                int[] location = new int[2];
                // This stores where the view's top-left corner is on screen, not where the finger
                // was.
                this.getLocationOnScreen(location);
                this.touchInfo.clickX = location[0];
                this.touchInfo.clickY = location[1];
            }
        }

        // The touch is only observed, never consumed here, so children still receive their clicks.
        return super.onInterceptTouchEvent(ev);
    }

    public void setViewListener(BannerViewListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * onItemClick carries the touchInfo gathered by onInterceptTouchEvent; onShown and onFailed
     * each follow one call of bindAd.
     */
    public interface BannerViewListener {
        void onFailed();

        void onClose();

        void onShown(BannerAdView2 adView);

        void onItemClick(View view, SdkConfig touchInfo);
    }
}
