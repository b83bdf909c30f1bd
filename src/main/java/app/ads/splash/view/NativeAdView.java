/*
 * Renders a native ad as a popup view: it picks and inflates a layout from the ad's subtype, fills
 * the title, description and button text from the ad's parameters, and places the media image or
 * video in a ratio-keeping container with a logo strip on top. getTitle drives the build, calling
 * readLayoutForAdType, bindClickListeners, adjustLayoutByAdType and adjustScreenOrientation in
 * that order, because each step reads fields set by the one before (adType, rootView, closeButton,
 * screenOrientation). The close area starts invisible and is shown at once or after the ad's
 * timeout, while a slide-in or a looping button pulse runs; renderAd repeats those two steps. In
 * landscape a pre-draw listener resizes the media container and the content view over the first
 * three pre-draw passes.
 */
package app.ads.splash.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.quavatix.RippleLoadingView;
import com.widget.RatioFrameLayout;
import com.xd.wdkdz.mi.R;

import ad.manager.core.AdData;
import ad.manager.core.BannerHost;
import app.ad.video.overlay.OverlayAdView;
import app.ads.view.BaseAdView;
import app.ad.video.overlay.OverlayViewHolder.Builder;
import ads.sdk.reflect.DeviceInfo;
import app.util.DimenUtils;
import app.common.util.AdLogger;
import app.image.cache.ImageCache;

import java.util.List;

/**
 * The inflated rootView becomes the only child that getTitle adds, so getTags can treat a single
 * child as that root when it applies the dialog top margin.
 */
public class NativeAdView extends BaseAdView {
    /**
     * 根布局
     */
    public View rootView;
    /**
     * View with id tqy; its width is rewritten by the landscape pre-draw listener, and for adType
     * 15 it is the target of the slide-in animation.
     */
    public View animatedView;
    /**
     * Found by id s2v, or taken from the RippleLoadingView when the layout has no such view; it
     * receives the button text, the download listener and the pulse animation.
     */
    public TextView buttonView;
    /**
     * Despite its name it shows the ad description, not the title (see getTitle).
     */
    public TextView titleView;
    /**
     * Shows the composed title text; getTitle makes it visible only when there is a title or
     * description.
     */
    public TextView descView;

    /**
     * Its click releases the ad; adjustLayoutByAdType and onClick resize it for adTypes 19 to 23.
     */
    public View closeButton;
    /**
     * Container of the close button; adjustLayoutByAdType hides it and the timeout step in
     * getTitle or renderAd makes it visible again.
     */
    public FrameLayout closeLayout;

    /**
     * Holds the background image, the main image or video view, and the logo strip, stacked in the
     * order they are added.
     */
    public RatioFrameLayout mediaLayout;
    /**
     * Built in code, not inflated; it is given id zap and added at the bottom-right of mediaLayout
     * by setImageViewParams or setMediaViewParams.
     */
    public LinearLayout logoLayout;
    /**
     * 弹窗顶部边距
     */
    public int dialogTopMargin;
    /**
     * 广告样式或模板
     */
    public int adType;
    /**
     * Layout resource chosen by readLayoutForAdType; several subtypes share one resource.
     */
    public int layoutId;
    /**
     * 横屏时预绘制回调的执行次数
     */
    public int adPosition;
    /**
     * 1 代表竖屏，0 代表横屏
     */
    public int screenOrientation;
    /**
     * Optional; when absent, a close click always falls back to release().
     */
    public ChildViewCloseListener childViewCloseListener;
    /**
     * Set by adjustScreenOrientation from the display metrics; both stay 0 until then, which would
     * make the adType 15 slide-in start at 0.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * Lazily creates the view-id builder with the same ids getTitle uses; once getTitle has run,
     * its builder is returned instead, with any later id changes it made.
     */
    public Builder getBuilder() {
        if (adCallback != null) {
            return adCallback;
        }
        adCallback = new Builder(this.rootView);

        adCallback.setDescriptionId(R.id.s9b);
        adCallback.setTitleId(R.id.zap);
        adCallback.setCloseId(R.id.s2v);
        adCallback.setSubtitleId(R.id.x66);
        adCallback.setImageId(R.id.vt0);
        return adCallback;
    }

    /**
     * 广告点击, 例如广告的下载按钮
     */
    public TextView getButtonView() {
        // May be the inner button of a RippleLoadingView rather than a view from the layout
        // itself.
        return buttonView;
    }

    public List<View> getClickViewList() {
        // Returns the list object itself, so callers see every view getTitle adds: animatedView,
        // mediaLayout, the logo area when kept, and the button.
        return childViews;
    }

    public RatioFrameLayout getMediaLayout() {
        return mediaLayout;
    }

    public NativeAdView(@NonNull Context context, @NonNull OverlayAdView mAdView) {
        super(context, mAdView);
    }

    @Override
    public boolean getTags() {
        // Only a non-empty extra is parsed; a value that is not a decimal integer makes parseInt
        // throw NumberFormatException out of this method.
        if (!TextUtils.isEmpty(adModel.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 40)))) {
            dialogTopMargin = Integer.parseInt(adModel.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 8)));
        }
        FrameLayout.LayoutParams params;
        // For the two matched sources the popup wraps its content; every other source fills the
        // parent. Both cases are centred.
        if (adModel.getSource().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 116))
                || adModel.getSource().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 131))) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        params.gravity = Gravity.CENTER;
        // Only when exactly one child exists, normally rootView added by getTitle, and a positive
        // margin was given, is that child pinned horizontally centred at that distance from the
        // top.
        if (this.getChildCount() == 1) {
            if (dialogTopMargin > 0) {
                // The child's params are changed in place without calling setLayoutParams on it;
                // the setLayoutParams on this view at the end requests a new layout, which picks
                // the change up.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getChildAt(0).getLayoutParams();
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams.topMargin = dialogTopMargin;
            }
        }

        this.setLayoutParams(params);
        // Returns true on every path; a failure can only surface as an exception.
        return true;
    }

    @Override
    public void renderAd(BannerHost bannerHost, String ruleSetId) {
        // Runs the base render first; the close-area reveal and animation below repeat what
        // getTitle did, so they restart from the render moment.
        super.renderAd(bannerHost, ruleSetId);
        // getTitle started the same animation; stop it before this one takes its place
        if (animator != null) {
            animator.cancel();
        }
        // The timeout is in milliseconds for postDelayed; zero or negative shows the close area
        // immediately. A Handler created without a Looper binds to the calling thread, so this
        // must run on a thread with a Looper, normally the main thread.
        int switchTime = getTimeout(adModel);
        if (switchTime > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != closeLayout) {
                        closeLayout.setVisibility(VISIBLE);
                    }
                }
            }, switchTime);
        } else {
            if (null != closeLayout) {
                closeLayout.setVisibility(VISIBLE);
            }
        }

        // adType 15 animates tqy from screenHeight down to 0 over 500 ms; the stored animator is
        // what the cancel above stops on a later render.
        if (adType == 15) {
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.tqy),
                    HexDecryptUtils.decrypt(new byte[]{}, 109), screenHeight, 0);
            animator.setDuration(500);
            animator.start();
        } else {
            // Other types pulse the button from full size to 0.8 and back; the set's 1000 ms
            // duration is applied to both children, and repeat count -1 makes each child loop
            // until cancelled.
            AnimatorSet animSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(buttonView,
                    HexDecryptUtils.decrypt(new byte[]{}, 214), 1.0f, 0.8f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(buttonView,
                    Base64DecryptUtils.decrypt(new byte[]{}, 88), 1.0f, 0.8f, 1.0f);
            scaleX.setRepeatCount(-1);
            scaleY.setRepeatCount(-1);
            animSet.setDuration(1000);
            animSet.play(scaleX).with(scaleY);
            animator = animSet;
            animSet.start();
        }


    }

    @Override
    public void releaseResources(int delay) {
        super.releaseResources(delay);
    }

    /**
     * Must run after getTitle has found closeButton and buttonView; a null closeButton throws
     * here.
     */
    public final void bindClickListeners() {
        this.closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childViewCloseListener != null) {
                    // A close type of 1 releases resources with no delay; any other value, or no
                    // listener, goes through release().
                    if (childViewCloseListener.getCloseType(adModel) == 1) {
                        releaseResources(0);
                    } else {
                        release();
                    }
                } else {
                    release();
                }
            }
        });

        // The download listener is attached to buttonView; if buttonView were null this passes
        // null.
        this.setDownloadListener(this.buttonView);
        // An empty listener makes this view clickable, so taps on its background are consumed here
        // and do not reach views behind the popup.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    /**
     * Reads the screen size, records the orientation on this view and the container, and in
     * landscape rewrites the given params and installs the pre-draw resizing; in portrait it only
     * records the orientation.
     */
    public final void adjustScreenOrientation(final RatioFrameLayout container, FrameLayout.LayoutParams params) {
        // If the service is missing or has no display, dm keeps zero width and height, so 0 > 0
        // fails and the code takes the portrait branch.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 33));
        DisplayMetrics dm = new DisplayMetrics();
        Display display = windowManager == null ? null : windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
        if (display != null) display.getMetrics(dm);

        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        // Only a strictly wider screen counts as landscape; a square screen is treated as
        // portrait.
        if (this.screenWidth > this.screenHeight) {
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 91));
            this.screenOrientation = 0;


            // In landscape the media container fills the height so its width can be derived from
            // height and ratio in the pre-draw listener.
            ViewGroup.LayoutParams mediaParams = container.getLayoutParams();
            mediaParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(mediaParams);
        } else {
            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 128));
            this.screenOrientation = 1;
        }
        // The container is told the orientation before any pre-draw pass measures it.
        container.setScreenOrientation(this.screenOrientation);

        if (this.screenOrientation == 0) {
            // These are the params getTitle later passes to addView for rootView, so in landscape
            // the root wraps its width and fills the height.
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;

            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 252));
            // Restarts the pre-draw pass counter read by the listener below.
            this.adPosition = 0;


            //横屏时该布局宽度改为自适应
            if (this.adType == 2 || this.adType == 5) {

                // For adTypes 2 and 5 the rxu view wraps its width in landscape so it does not
                // stretch across the wide screen.
                View root = rootView.findViewById(R.id.rxu);
                if (root != null) {
                    ViewGroup.LayoutParams groupParams = root.getLayoutParams();
                    groupParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    root.setLayoutParams(groupParams);
                }
            }

            // Each pre-draw pass resizes the container and animatedView; passes run before every
            // frame until the listener removes itself.
            container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override

                public boolean onPreDraw() {

                    // With adPosition starting at 0 the listener is removed during its third pass
                    // (adPosition 2), and the body still runs on that pass, so it runs three times
                    // in all.
                    if (adPosition > 1) {
                        container.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    // animatedView must be set before the first frame draws; getTitle assigns it
                    // before calling this method.
                    View childAt = animatedView;

                    ViewGroup.LayoutParams contentLayoutParams = childAt.getLayoutParams();
                    if (contentLayoutParams != null) {
                        // realWidth is the content width needed to hold the container: its width
                        // plus the content's side padding, plus 10 dp on each side for adTypes 9
                        // to 17.
                        int realWidth = 0;
                        int childPaddingL = childAt.getPaddingLeft();
                        int childPaddingR = childAt.getPaddingRight();
                        if(adType >= 9 && adType <= 17){
                        realWidth = container.getWidth() + childPaddingL + childPaddingR + DeviceInfo.dpToPx(getContext(), 10) * 2;
                        }else{
                            realWidth = container.getWidth() + childPaddingL + childPaddingR;
                        }

                        // The content may be up to 90 percent of the root's height; for a root
                        // 1000 px tall, maxWidth is 900.
                        int maxWidth = rootView.getHeight() * 9 / 10;

                        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 105) + realWidth +
                                HexDecryptUtils.decrypt(new byte[]{}, 250) + container.getHeight() + Base64DecryptUtils.decrypt(new byte[]{}, 112) + container.getRatio());
                        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 124),
                                Base64DecryptUtils.decrypt(new byte[]{}, 127) + realWidth + Base64DecryptUtils.decrypt(new byte[]{}, 20) + maxWidth);

                        // Narrow case: the container is widened so the content fills maxWidth
                        // exactly. Example with adType 3, container width 600 and paddings 20
                        // each: realWidth 640 < 900, so the container becomes 900 - 40 = 860 wide
                        // and the content 900.
                        if (realWidth < maxWidth) {
                            // The same side padding and, for adTypes 9 to 17, the 10 dp margins
                            // are taken back off so container plus padding adds up to maxWidth.
                            if(adType >= 9 && adType <= 17){
                            realWidth = maxWidth - childPaddingL - childPaddingR - DeviceInfo.dpToPx(getContext(), 10) * 2;}
                            else{
                                realWidth = maxWidth - childPaddingL - childPaddingR;
                            }

                            layoutParams.width = realWidth;
                            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 84) + layoutParams.width);
                            // The new ratio is width over the container's current height, so later
                            // measurement keeps that shape.
                            float ratio = (float) layoutParams.width / container.getHeight();
                            container.setRatio(ratio);
                            container.setLayoutParams(layoutParams);
                            // The content is then sized to maxWidth itself.
                            realWidth = maxWidth;
                        } else {
                            // Wide-enough case: the ratio actually laid out is compared with the
                            // stored ratio.
                            float ratio = (float) container.getWidth() / container.getHeight();
                            // A stored ratio that differs from the measured one by more than 1
                            // either way means the layout went wrong; the width is rebuilt from
                            // height times stored ratio and the stored ratio is cleared. Example:
                            // stored 1.6, measured 3.2 at height 400 gives width 640.
                            if (container.getRatio() != 0 && (ratio > container.getRatio() + 1 || ratio < container.getRatio() - 1)) {
                                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 1) + container.getRatio());
                                layoutParams.width = (int) (container.getHeight() * container.getRatio());
                                // With the ratio cleared, the next pass takes the branch for a
                                // zero ratio and settles on 1.6.
                                container.setRatio(0); //发现布局错乱,重新布局
                                container.setLayoutParams(layoutParams);
                                if(adType >= 9 && adType <= 17){
                                realWidth = layoutParams.width + childPaddingL + childPaddingR + DeviceInfo.dpToPx(getContext(), 10) * 2;
                                }else{
                                    realWidth = layoutParams.width + childPaddingL + childPaddingR ;

                                }
                            } else if (container.getRatio() == 0) {
                                // No stored ratio: fall back to 1.6, for example height 400 gives
                                // width 640.
                                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 11),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 222) + container.getRatio());
                                layoutParams.width = (int) (container.getHeight() * 1.6);
                                container.setRatio(1.6f);
                                container.setLayoutParams(layoutParams);
                                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 124) + layoutParams.width + Base64DecryptUtils.decrypt(new byte[]{}, 231) + layoutParams.height);
                                if(adType >= 9 && adType <= 17){
                                realWidth = layoutParams.width + childPaddingL + childPaddingR + DeviceInfo.dpToPx(getContext(), 10) * 2;
                            }
                                else{
                                    realWidth = layoutParams.width + childPaddingL + childPaddingR ;

                                }
                            } else if (container.getRatio() == 0) {
                                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 195) + container.getRatio());
                                layoutParams.width = (int) (container.getHeight() * 1.6);
                                container.setRatio(1.6f);
                                container.setLayoutParams(layoutParams);
                                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 69), HexDecryptUtils.decrypt(new byte[]{}, 156) + layoutParams.width + HexDecryptUtils.decrypt(new byte[]{}, 196) + layoutParams.height);
                                if(adType >= 9 && adType <= 17){
                                realWidth = layoutParams.width + childPaddingL + childPaddingR + DeviceInfo.dpToPx(getContext(), 10) * 2;
                                }
                                else{
                                    realWidth = layoutParams.width + childPaddingL + childPaddingR ;

                                }
                            } else if (container.getRatio() == 0) {
                                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 147),
                                        HexDecryptUtils.decrypt(new byte[]{}, 51) + container.getRatio());
                                layoutParams.width = (int) (container.getHeight() * 1.6);
                                container.setRatio(1.6f);
                                container.setLayoutParams(layoutParams);
                                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 172) + layoutParams.width + HexDecryptUtils.decrypt(new byte[]{}, 245) + layoutParams.height);
                                if(adType >= 9 && adType <= 17){
                                realWidth = layoutParams.width + childPaddingL + childPaddingR + DeviceInfo.dpToPx(getContext(), 10) * 2;
                            }
                                else{
                                    realWidth = layoutParams.width + childPaddingL + childPaddingR ;

                                }
                            }
                        }
                        // The content always fills the height; only its width follows the computed
                        // realWidth. When the measured ratio is within 1 of the stored one,
                        // realWidth stays as computed from the container's current width.
                        contentLayoutParams.width = realWidth;
                        contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        animatedView.setLayoutParams(contentLayoutParams);
                    }
                    // Counts passes for the removal check above.
                    adPosition++;
                    // Returning false cancels this frame's draw, so the resized layout is drawn on
                    // a later pass instead of one frame at the old size.
                    return false;
                }
            });
        }
    }

    /**
     * Sets adType from the ad's subtype and chooses and inflates the matching layout; every later
     * step reads adType and rootView, so this must run first.
     */
    public final void readLayoutForAdType() {
        //根据需要的控件加载不同的布局
        this.adType = adModel.getAdSubType();
        // Subtypes 16, 17, 18 and anything outside 1 to 26 fall to the default, so after this
        // switch adType is never 16 or 17 even though other methods test the range 9 to 17.
        switch (this.adType) {
            case 1: {
                this.layoutId = R.layout.j6a;
                break;
            }
            case 2: {
                this.layoutId = R.layout.y6_;
                break;
            }
            case 3: {
                this.layoutId = R.layout.t0t;
                break;
            }
            case 4: {
                this.layoutId = R.layout.wi4;
                break;
            }
            case 5: {
                this.layoutId = R.layout.der;
                break;
            }
            case 6: {
                this.layoutId = R.layout.foy;
                break;
            }
            case 7: {
                this.layoutId = R.layout.br9;
                break;
            }
            case 8: {
                this.layoutId = R.layout.pr6;
                break;
            }
            // Pairs 9/10, 11/12 and 13/14 share a layout; getTitle tells the even member of each
            // pair apart by hiding the app logo area.
            case 9:
            case 10: {
                this.layoutId = R.layout.v33;
                break;
            }
            case 11:
            case 12: {
                this.layoutId = R.layout.nfr;
                break;
            }
            case 13:
            case 14: {
                this.layoutId = R.layout.vbs;
                break;
            }
            case 15: {
                this.layoutId = R.layout.qus;
                break;
            }
            // Subtypes 19 to 23 reuse the layout of subtype 3 and differ only in the close button
            // size set by adjustLayoutByAdType.
            case 19:
            case 20:
            case 21:
            case 22:
            case 23: {
                this.layoutId = R.layout.t0t;
                break;
            }
            // Subtypes 24 to 26 reuse the layout of subtypes 11 and 12.
            case 24:
            case 25:
            case 26:{
                this.layoutId = R.layout.nfr;
                break;
            }


            // An unknown subtype is reported on the ad and then shown with the subtype 3 layout,
            // and adType is overwritten to 3 so later checks treat it as that type.
            default: {
                adModel.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 216));
                this.adType = 3;
                this.layoutId = R.layout.t0t;
                break;
            }
        }
        // Inflating with a null parent leaves rootView without layout params until getTitle adds
        // it with its own params.
        this.rootView = LayoutInflater.from(this.getContext()).inflate(this.layoutId, null);
        // The background colour is applied only when the source matches neither of the two values
        // compared here.
        if (!adModel.getSource().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 10))
                && !adModel.getSource().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 48))) {
            // Colours the whole popup area behind rootView.
            this.setBackgroundColor(parseColor(HexDecryptUtils.decrypt(new byte[]{}, 254)));
        }
    }

    @Override
    public void getTitle() {
        //1.先加载布局
        this.readLayoutForAdType();

        // A fresh builder replaces any one made earlier by getBuilder, so ids refer to the newly
        // inflated rootView.
        adCallback = new Builder(this.rootView);
        adCallback.setDescriptionId(R.id.s9b);
        adCallback.setTitleId(R.id.zap);
        adCallback.setCloseId(R.id.s2v);
        adCallback.setSubtitleId(R.id.x66);
        adCallback.setImageId(R.id.vt0);

        // Each lookup can return null when the chosen layout lacks that id; the code below checks
        // some of these, and closeButton is used directly later.
        this.titleView = this.rootView.findViewById(R.id.x66);
        this.closeButton = this.rootView.findViewById(R.id.bye);
        this.closeLayout = this.rootView.findViewById(R.id.j1i);
        this.mediaLayout = this.rootView.findViewById(R.id.s9b);
        this.descView = this.rootView.findViewById(R.id.vt0);
        this.buttonView = this.rootView.findViewById(R.id.s2v);

        // Layouts without a plain button use a RippleLoadingView; its inner button is given id s2v
        // so code looking up that id still finds it. A layout with neither view throws here.
        if (this.buttonView == null) {
            RippleLoadingView rippleLoadingView = this.rootView.findViewById(R.id.elj);
            this.buttonView = rippleLoadingView.getButtonView();
            buttonView.setId(R.id.s2v);
            rippleLoadingView.setButtonColor(parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 199)));
            rippleLoadingView.setRipplesColor(parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 151)));

        }

        // Created here so both media methods can add the same instance to mediaLayout.
        this.logoLayout = new LinearLayout(getContext());
        this.logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.logoLayout.setId(R.id.zap);

        // Optional app logo area; it is null in layouts that do not define ate.
        View appLogoLayout = this.rootView.findViewById(R.id.ate);
        // animatedView must be found before adjustScreenOrientation installs its pre-draw
        // listener, which reads it on every pass.
        animatedView = this.rootView.findViewById(R.id.tqy);

        // childViews collects the views that count as clickable ad areas, as returned by
        // getClickViewList.
        this.childViews.add(animatedView);
        this.childViews.add(this.mediaLayout);
        if (appLogoLayout != null) {
            // For adTypes 10, 12 and 14 the logo area is hidden and the content's top margin
            // removed so it moves up into the freed space; this cast needs the content's parent to
            // be a RelativeLayout.
            if (this.adType != 10 && this.adType != 12 && this.adType != 14) {
                this.childViews.add(appLogoLayout);
            } else {
                appLogoLayout.setVisibility(GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.animatedView.getLayoutParams();
                params.topMargin = 0;
                this.animatedView.setLayoutParams(params);
            }
        }
        //加载图标
        final ImageView imageView;
        // Only adType 15 shows an app icon, and only when the caption field carries a non-empty
        // URL.
        if (adType == 15) {
            final String iconUrl = adParams.getCaption();
            if (!TextUtils.isEmpty(iconUrl)) {
                imageView = this.rootView.findViewById(R.id.vgw);
                imageView.setVisibility(VISIBLE);
                adCallback.setIconId(R.id.vgw);
                // The icon loads asynchronously; on success the bitmap is kept in cachedBitmap and
                // shown, and a failure leaves the icon view visible but empty.
                ImageCache.getDefault().load2(this.getContext(), iconUrl, new ImageCache.Callback() {

                    @Override
                    public void onSuccess(String imageUrl, Bitmap bitmap) {
                        if (imageView != null) {
                            cachedBitmap = bitmap;
                            imageView.setImageBitmap(cachedBitmap);
                        }
                    }

                    @Override
                    public void onFailure(String imageUrl, String error) {
                    }
                });
            }
        }


        // Missing title becomes an empty string; missing description and button text fall back to
        // built-in defaults.
        String title = !TextUtils.isEmpty(adParams.getTitle()) ? adParams.getTitle() : "";
        String description = !TextUtils.isEmpty(adParams.getDescription()) ? adParams.getDescription() : HexDecryptUtils.decrypt(new byte[]{}, 213);
        String buttonText = !TextUtils.isEmpty(adParams.getSubtitle()) ? adParams.getSubtitle() : Base64DecryptUtils.decrypt(new byte[]{}, 240);

        // titleView receives the description, not the title.
        if (this.titleView != null) {
            if (!TextUtils.isEmpty(description)) {
                this.titleView.setText(description);
            }
            adCallback.setSubtitleId(R.id.x66);
        }

        // For adTypes 3 and 6 the text shown is description, a separator, then title; other types
        // show the title, or the description when the title is empty.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(description)) {
            if (this.adType == 3 || this.adType == 6) {
                title = description + Base64DecryptUtils.decrypt(new byte[]{}, 138) + title;
            } else {
                title = TextUtils.isEmpty(title) ? description : title;
            }
            if (this.descView != null) {
                this.descView.setVisibility(VISIBLE);
                this.descView.setText(title);
                adCallback.setImageId(R.id.vt0);

            }
        }

        // The button joins the clickable views; the id passed to setImageId here is s2v in both
        // lookup paths, since the ripple button was given that id, and it is set after the earlier
        // setImageId calls.
        if (this.buttonView != null) {
            this.childViews.add(this.buttonView);
            buttonView.setText(buttonText);
            adCallback.setImageId(buttonView.getId());

        }


        // Listeners need closeButton and buttonView, which are resolved above.
        this.bindClickListeners();
        // Close button sizing runs before the close area is revealed below, and leaves the area
        // invisible.
        this.adjustLayoutByAdType();

        // Default root params, full width and wrapped height; adjustScreenOrientation may turn
        // them into wrapped width and full height for landscape.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.adjustScreenOrientation(this.mediaLayout, params);
        // adType 15 fills the height and is pushed down by a dimension from DimenUtils; gravity is
        // not set for it.
        if (this.adType == 15) {
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            params.topMargin = DimenUtils.getDimenPixelSize(this.getContext());
        } else {
            params.gravity = Gravity.CENTER;
            // In portrait, the four vendor values compared below get 10 dp side margins; any other
            // vendor keeps none.
            if (screenOrientation == 1) {
                // A null vendor makes toLowerCase throw; the catch swallows it and the margins
                // stay unset.
                try {
                    String adf = adModel.getVendor().toLowerCase();
                    if (!TextUtils.equals(adf, Base64DecryptUtils.decrypt(new byte[]{}, 144)) && !TextUtils.equals(adf, HexDecryptUtils.decrypt(new byte[]{}, 38)) && !TextUtils.equals(adf, HexDecryptUtils.decrypt(new byte[]{}, 100)) && !TextUtils.equals(adf, Base64DecryptUtils.decrypt(new byte[]{}, 222))) {


                    } else {
                        params.rightMargin = params.leftMargin = DeviceInfo.dpToPx(this.getContext(), 10);
                    }
                } catch (Exception e) {

                }
            }


        }
        // rootView becomes this view's child here, which is the single child getTags checks.
        this.addView(this.rootView, params);


        // Reveals the close area after the ad's timeout in milliseconds, or at once when the
        // timeout is zero or less; renderAd repeats this.
        int switchTime = getTimeout(adModel);
        if (switchTime > 0) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (null != closeLayout) {
                        closeLayout.setVisibility(VISIBLE);
                    }
                }
            }, switchTime);
        } else {
            if (null != closeLayout) {
                closeLayout.setVisibility(VISIBLE);
            }
        }

        // Same animation choice as renderAd: adType 15 slides tqy in from screenHeight over 500
        // ms, others pulse the button.
        if (adType == 15) {
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.tqy),
                    Base64DecryptUtils.decrypt(new byte[]{}, 133), screenHeight, 0);
            animator.setDuration(500);
            animator.start();
        } else {
            AnimatorSet animSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(buttonView,
                    HexDecryptUtils.decrypt(new byte[]{}, 17), 1.0f, 0.8f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(buttonView,
                    HexDecryptUtils.decrypt(new byte[]{}, 23), 1.0f, 0.8f, 1.0f);
            // Repeat count -1 loops each scale animation until the set is cancelled, as renderAd
            // does before restarting it.
            scaleX.setRepeatCount(-1);
            scaleY.setRepeatCount(-1);
            animSet.setDuration(1000);
            animSet.play(scaleX).with(scaleY);
            animator = animSet;
            animSet.start();
        }

    }


    /**
     * 根据广告类型调整关闭按钮尺寸
     */
    public final void adjustLayoutByAdType() {
        // Close button side length in pixels; 0 means the layout's own size is kept.
        int margin = 0;
        // Sizes by type: 19 gets 11 dp, 20 and 23 get 15 dp, 21 gets 20 dp, 22 gets 10 dp; all
        // other types keep the layout size.
        if (this.adType == 19) {
            margin = DeviceInfo.dpToPx(this.getContext(), 11);
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 11));
        } else if (this.adType == 20 || this.adType == 23) {
            margin = DeviceInfo.dpToPx(this.getContext(), 15);
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 142));
        } else if (this.adType == 21) {
            margin = DeviceInfo.dpToPx(this.getContext(), 20);
            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 207));
        } else if (this.adType == 22) {
            margin = DeviceInfo.dpToPx(this.getContext(), 10);
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 32));
        } else {
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 108));
        }

        // A null closeButton, a null vendor or params of another class all throw inside this
        // block, and the catch only logs the stack trace.
        if (margin > 0) {
            try {
                ViewGroup.LayoutParams closeParams = this.closeButton.getLayoutParams();
                closeParams.width = margin;
                closeParams.height = margin;
                this.closeButton.setLayoutParams(closeParams);
                // For the single vendor value compared here, the close area is moved to the right;
                // this requires closeLayout's parent to be a LinearLayout.
                String adf = adModel.getVendor().toLowerCase();
                if (!TextUtils.isEmpty(adf) && Base64DecryptUtils.decrypt(new byte[]{}, 26).equals(adf)) {
                    if (this.closeLayout != null) {
                        ((LinearLayout.LayoutParams) this.closeLayout.getLayoutParams()).gravity = Gravity.RIGHT;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }


        // Hidden but still taking space, so the layout does not shift when the timeout step shows
        // it.
        if (this.closeLayout != null) {
            this.closeLayout.setVisibility(INVISIBLE);

        }

    }


    /**
     * After the base click handling, adTypes 19, 20 and 21 enlarge the close button to 25 dp; 22
     * and 23 keep the size set by adjustLayoutByAdType.
     */
    @Override
    public void onClick() {
        super.onClick();
        // Any exception, such as a null closeButton, is swallowed so the click handling above is
        // not affected.
        try {
            if (this.adType == 19 || this.adType == 20 || this.adType == 21) {
                int margin = DeviceInfo.dpToPx(this.getContext(), 25);
                ViewGroup.LayoutParams closeParams = this.closeButton.getLayoutParams();
                closeParams.width = margin;
                closeParams.height = margin;
                this.closeButton.setLayoutParams(closeParams);
                AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 56));

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void release() {
        super.release();
    }

    public void setChildViewCloseListener(ChildViewCloseListener childViewCloseListener) {
        this.childViewCloseListener = childViewCloseListener;
    }

    @Override
    public String getImage() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 214);
    }

    /**
     * Adds a background image layer and a colour overlay to the container, or, without a bitmap,
     * loads the image URL asynchronously; it does not add the main image, which setImageViewParams
     * adds afterwards on top.
     */
    public final void addBitmapToLayout(RatioFrameLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            // Portrait handling depends on type and on the bitmap's shape; landscape always adds
            // image plus overlay.
            if (screenOrientation == 1) {
                // adTypes 9 to 17 get the image and overlay with no ratio change.
                if (adType >= 9 && adType <= 17) {
                    container.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                    // 在图片上叠加一层覆盖图
                    ImageView colorView = new ImageView(getContext());
                    colorView.setScaleType(ImageView.ScaleType.FIT_XY);
                    colorView.setImageResource(R.drawable.ukn);
                    container.addView(colorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                } else if (width / height < 5f / 3 || width < 150 || height < 150) {
                    AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 32) + 5f / 3);
                    // Setting 5:3 here overrides the ratio setImageViewParams set just before from
                    // the bitmap's own shape.
                    container.setRatio(5f / 3);
                    ImageView imageView = createImageView(getContext(), bitmap);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    //居中显示
                    container.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                    // 在图片上叠加一层覆盖图
                    ImageView colorView = new ImageView(getContext());
                    colorView.setScaleType(ImageView.ScaleType.FIT_XY);
                    colorView.setImageResource(R.drawable.ukn);
                    container.addView(colorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
            } else {
                // In landscape, image and overlay fill the container, whose width the pre-draw
                // listener derives.
                container.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // 在图片上叠加一层覆盖图
                ImageView colorView = new ImageView(getContext());
                colorView.setScaleType(ImageView.ScaleType.FIT_XY);
                colorView.setImageResource(R.drawable.ukn);
                container.addView(colorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }

        } else {
            // No bitmap: an empty image view and the overlay are added now, so the downloaded
            // image appears under the overlay later.
            String imageUrl = this.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView imageView = createImageView(getContext(), null);
                container.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // 在图片上叠加一层覆盖图
                ImageView colorView = new ImageView(getContext());
                colorView.setScaleType(ImageView.ScaleType.FIT_XY);
                colorView.setImageResource(R.drawable.ukn);
                container.addView(colorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // The callback may run after this view is released; a null adModel ends it without
                // touching the views.
                loadImage(imageUrl, new ImageCache.Callback() {
                    @Override
                    public void onSuccess(String imageUrl, Bitmap bitmap) {
                        if (adModel == null) {
                            AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 17));
                            return;
                        }

                        // A successful call with no bitmap is treated like a failure and paints
                        // the container's background colour.
                        if (bitmap == null) {
                            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 158));
                            container.setBackgroundColor(parseColor(HexDecryptUtils.decrypt(new byte[]{}, 46)));
                        } else {
                            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 145));
                            // The downloaded bitmap is also stored as the ad's background image,
                            // so later reads of getBackgroundImage see it.
                            adParams.setBackgroundImage(bitmap);
                            imageView.setImageBitmap(bitmap);

                        }
                    }

                    @Override
                    public void onFailure(String imageUrl, String error) {
                        if (adModel == null) {
                            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 118));
                            return;
                        }
                        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 36) + error);
                        container.setBackgroundColor(parseColor(HexDecryptUtils.decrypt(new byte[]{}, 156)));
                    }
                });
            } else {
                // With neither bitmap nor URL, only a background colour is shown.
                container.setBackgroundColor(parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 210)));
            }
        }
        // Logged before any asynchronous load has finished.
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 224));
    }

    /**
     * Builds the main image view for an image ad and stacks the layers of mediaLayout in order:
     * background layer, main image, then logo strip, so each draws above the previous. The bitmap
     * must not be null, since its size is read at once.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView childView = new ImageView(getContext());
        childView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        childView.setImageBitmap(bitmap);
        childView.setId(R.id.tfi);

        // The size drives both the small-square rule and the container ratio below.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // A square bitmap under 150 px, for example 100x100, keeps its pixel size centred instead
        // of being scaled up to fill the container.
        if (bitmapWidth == bitmapHeight) {
            if (bitmapWidth < 150 || bitmapHeight < 150) {
                layoutParams.width = bitmapWidth;
                layoutParams.height = bitmapHeight;
            }
        }

        // adTypes 9 to 17 leave the container ratio alone; only adType 15 gets 2 dp side and 4 dp
        // top and bottom padding with a framed background.
        if (adType >= 9 && adType <= 17) {
            if (adType == 15) {
                int padding = DeviceInfo.dpToPx(this.getContext(), 4);
                int paddingLR = DeviceInfo.dpToPx(this.getContext(), 2);
                childView.setPadding(paddingLR, padding, paddingLR, padding);
                childView.setBackgroundResource(R.drawable.o9j);
            }

        } else {
            // Other types take the bitmap's aspect ratio, for example 1200x628 gives about 1.91; a
            // width of 0 gives 0 and falls back to 1.6.
            float wfDh = (float) bitmapWidth / bitmapHeight;
            if (wfDh == 0) {
                mediaLayout.setRatio(1.6f);
            } else {
                mediaLayout.setRatio(wfDh);
            }

        }

        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 171),
                Base64DecryptUtils.decrypt(new byte[]{}, 37)
                        + adType + Base64DecryptUtils.decrypt(new byte[]{}, 201) + mediaLayout.getRatio());
        // adType 15 gets no background layer; other types add an RGB_565 copy behind the main
        // image, which is also stored as the ad's background image. If the copy returns null,
        // addBitmapToLayout takes its URL path.
        if (adType != 15) {
            bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
            adParams.setBackgroundImage(bitmap);
            addBitmapToLayout(mediaLayout, bitmap);
        }
        // Added after the background layer so the main image draws above it.
        mediaLayout.addView(childView, layoutParams);
        // The logo strip sits at the bottom-right, above both image layers.
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(this.logoLayout, layoutParams1);
        setGGLogo(this.logoLayout);
    }

    /**
     * Places a video or other media view: the ratio is fixed at 1.6, and the stored background
     * image, or the image URL when it is null, is layered beneath the media view with the logo
     * strip on top.
     */
    @Override
    public void setMediaViewParams(View childView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Setting 1.6 first means the portrait shape test in addBitmapToLayout can still replace
        // it with 5:3.
        this.mediaLayout.setRatio(1.6f);
        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 199) + 1.6f);
        // Must come before the media view is added, so the background draws underneath it.
        addBitmapToLayout(this.mediaLayout, adParams.getBackgroundImage());
        mediaLayout.addView(childView, layoutParams);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.mediaLayout.addView(this.logoLayout, layoutParams1);
        setGGLogo(this.logoLayout);
        // Only adType 15 gets the extra top offset and the height changes of its layout.
        if (adType == 15) {
            setDialog15TopLayoutParams(this.mediaLayout);
        }
    }

    /**
     * Adjusts the adType 15 layout: pushes the media container 44 dp further down and lets the
     * install area shrink to its content while the click area fills the height. It casts to the
     * params of the parent classes, so the views must sit in those parents and pm8 and bs_ must
     * exist, or it throws.
     */
    private void setDialog15TopLayoutParams(RatioFrameLayout parentView) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parentView.getLayoutParams();
        // The 44 dp is added to the current margin, so each call moves the container down another
        // 44 dp.
        layoutParams.topMargin = DeviceInfo.dpToPx(this.getContext(), 44) + layoutParams.topMargin;
        parentView.setLayoutParams(layoutParams);

        RelativeLayout appInstallLayout = rootView.findViewById(R.id.pm8);
        // Weight 0 with wrapped height stops the install area from taking leftover space.
        LinearLayout.LayoutParams appInstallLayoutParams = (LinearLayout.LayoutParams) appInstallLayout.getLayoutParams();
        appInstallLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        appInstallLayoutParams.weight = 0;
        appInstallLayout.setLayoutParams(appInstallLayoutParams);

        RelativeLayout clickLayout = rootView.findViewById(R.id.bs_);
        LinearLayout.LayoutParams desLayoutParams = (LinearLayout.LayoutParams) clickLayout.getLayoutParams();
        desLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        clickLayout.setLayoutParams(desLayoutParams);
    }


    /**
     * Lets the host decide how a close click is handled; a result of 1 releases resources with no
     * delay, anything else calls release().
     */
    public interface ChildViewCloseListener {
        /**
         * Receives the ad model of this view when the close button is clicked.
         */
        int getCloseType(AdData adSource);
    }

}
