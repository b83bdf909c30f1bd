/*
 * Builds and shows a native ad as a banner-sized view that subclasses BaseAdView. getTitle must
 * run first: it reads the sub type from adModel and builds one of two layouts. Types 9, 10 and 11
 * get a bare media frame with a close icon. Every other type gets an inflated card with title,
 * body, CTA button and media box. show then sizes the view through getTags. It either hands off to
 * setAdResources and loadAd, or attaches the registered holder builder at once and renders.
 * setImageViewParams and setMediaViewParams fill mediaContainer over a background from
 * loadBackground. The bitmap field is the one resource that release recycles.
 */
package app.ads.splash.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.RatioFrameLayout;
import com.xd.wdkdz.mi.R;

import app.image.cache.ImageCache;
import app.common.util.AdLogger;
import ads.sdk.reflect.DeviceInfo;
import ad.manager.core.AdData;
import ad.manager.core.BannerHost;
import app.ad.video.overlay.OverlayAdView;
import app.ad.video.overlay.OverlayViewHolder;
import app.ads.view.BaseAdView;

public class AdViewUtils extends BaseAdView {

    /**
     * Holds either the RGB_565 copy made in setImageViewParams or the background loaded
     * asynchronously in loadBackground; release recycles whichever is stored last.
     */
    public Bitmap bitmap; // 背景图片
    public LinearLayout ctaContainer;
    public ViewGroup rootLayout;
    public TextView actionText, titleText, bodyText;
    /**
     * adType is copied from adModel.getAdSubType in getTitle, and mediaHeight is the pixel height
     * computed by getTags.
     */
    public int adType, mediaHeight;
    /**
     * Assigned only by inflateCtaLayout; the fallback path builds a local container with the same
     * id instead.
     */
    public RatioFrameLayout mediaContainer;
    public ImageView closeView;


    /**
     * Only passes the context and overlay info to BaseAdView; no child views exist until getTitle
     * runs.
     */
    public AdViewUtils(Context context, OverlayAdView viewInfo) {
        super(context, viewInfo);
        HexDecryptUtils.decrypt(new byte[]{}, 118);
    }

    /**
     * 根据样式设置文本行数与视图高度；样式 9、10、11 返回 false
     */
    @Override
    public boolean getTags() {
        // Any type other than 9 to 11 went through inflateCtaLayout in getTitle, so the text views
        // used below exist; the fallback types touch no text views because their layout has none.
        int bannerHeight;
        boolean ctaLayout;
        switch (adType) {
            case 1:
                // Worked case: type 1 asks for 80 dp with two body lines and returns true, so show
                // takes the resource-loading path.
                bannerHeight = 80;
                bodyText.setLines(2);
                ctaLayout = true;
                break;
            case 2:
                bannerHeight = 100;
                bodyText.setLines(2);
                ctaLayout = true;
                break;
            case 3:
                bannerHeight = 120;
                bodyText.setLines(3);
                ctaLayout = true;
                break;
            case 4:
                bannerHeight = 150;
                bodyText.setLines(3);
                ctaLayout = true;
                break;
            case 9:
                bannerHeight = 50;
                ctaLayout = false;
                break;
            case 10:
                bannerHeight = 80;
                ctaLayout = false;
                break;
            case 11:
                bannerHeight = 100;
                ctaLayout = false;
                break;
            default:
                bannerHeight = 50;
                titleText.setLines(1);
                bodyText.setLines(1);
                ctaLayout = true;
                break;
        }
        // The dp height of the chosen case is converted to pixels once here and kept in
        // mediaHeight.
        mediaHeight = DeviceInfo.dpToPx(getContext(), bannerHeight);
        // Width always fills the parent; only the height depends on the ad type.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mediaHeight));
        // The result decides the branch in show: true loads resources first, false renders
        // immediately.
        return ctaLayout;
    }

    @Override
    public void getTitle() {
        // adType must be set here before getTags runs, since getTags switches on it.
        this.adType = adModel.getAdSubType();
        if (this.adType == 9 || this.adType == 10 || this.adType == 11) {
            addFallbackLayout();
        } else {
            inflateCtaLayout();
        }
        // The whole view, not just an inner child, is added to the inherited childViews list.
        childViews.add(this);
        // Listeners are wired last because closeView and actionText only exist once a layout has
        // been built.
        setClickListeners();
    }

    public final void setClickListeners() {
        // 1) 关闭按钮
        if (closeView != null) {
            // Tapping the close icon tears the ad down through release, which also recycles the
            // held bitmap.
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    release();
                }
            });
        }

        // 2) 背景点击空实现
        setOnClickListener(new OnClickListener() {
            // The empty handler still makes the whole view clickable, so taps on blank areas are
            // consumed here instead of reaching views behind the ad.
            @Override
            public void onClick(View v) {
                // 不做任何事
            }
        });

        // 3) CTA 按钮设置下载点击监听
        if (actionText != null) {
            // Only the CTA layout sets actionText, so fallback ads get no download listener.
            setDownloadListener(actionText);
        }
    }


    /**
     * 添加兜底布局
     */
    public final void addFallbackLayout() {
        FrameLayout card = new FrameLayout(this.getContext());
        this.rootLayout = card;
        addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The builder records the root and the media id; it is kept in adCallback so show can
        // build and attach it later.
        OverlayViewHolder.Builder registerBuilder = new OverlayViewHolder.Builder(this.rootLayout);
        registerBuilder.setDescriptionId(R.id.media_container);
        this.adCallback = registerBuilder;
        // 18 dp is both the close icon's size and, halved to 9 dp, the media offset, so the icon
        // at the top-left overlaps the media corner.
        int closeSize = DeviceInfo.dpToPx(getContext(), 18.0f);
        if (adParams.getView() != null) {
            View mediaView = adParams.getView();
            try {
                // A View can have only one parent, so the supplied media view is detached first;
                // addView would otherwise throw IllegalStateException.
                if (mediaView.getParent() != null) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            int corner = DeviceInfo.dpToPx(getContext(), 2.0f);
            FrameLayout mediaContainer = new FrameLayout(getContext());
            // This id matches the description id given to the builder above.
            mediaContainer.setId(R.id.media_container);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams2.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams2.topMargin = closeSize / 2;
            layoutParams2.leftMargin = closeSize / 2;
            mediaContainer.addView(mediaView);
            this.rootLayout.addView(mediaContainer, layoutParams2);
        }
        ImageView imageView = new ImageView(this.getContext());
        this.closeView = imageView;
        imageView.setImageResource(com.xd.wdkdz.mi.R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Added after the media, so FrameLayout draws the close icon on top of it.
        this.rootLayout.addView(this.closeView, closeParams);
    }

    public final void inflateCtaLayout() {
        // Inflating with a null root drops the XML root's layout attributes, which is why explicit
        // match-parent params are given to addView.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ad_cta_layout, null);
        this.rootLayout = viewGroup;
        addView(viewGroup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // findViewById searches this view's own tree, which now contains the layout just added.
        this.titleText = (TextView) findViewById(R.id.title_text);
        this.bodyText = (TextView) findViewById(R.id.body_text);
        this.closeView = (ImageView) findViewById(R.id.close_view);
        this.ctaContainer = (LinearLayout) findViewById(R.id.cta_container);
        this.mediaContainer = (RatioFrameLayout) findViewById(R.id.media_container);
        View linearLayout = findViewById(R.id.action_wrapper);
        OverlayViewHolder.Builder builder = new OverlayViewHolder.Builder(this.rootLayout);
        builder.setDescriptionId(R.id.media_container);
        builder.setTitleId(R.id.cta_container);
        this.adCallback = builder;
        // Default button text, replaced by the subtitle whenever that is non-empty.
        String ctaText = HexDecryptUtils.decrypt(new byte[]{}, 109);
        if (!TextUtils.isEmpty(adParams.getSubtitle())) {
            ctaText = adParams.getSubtitle();
        }
        if (!TextUtils.isEmpty(adParams.getTitle())) {
            this.titleText.setVisibility(View.VISIBLE);
            this.titleText.setText(adParams.getTitle());
        } else {
            this.titleText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(adParams.getDescription())) {
            this.bodyText.setVisibility(View.VISIBLE);
            this.bodyText.setText(adParams.getDescription());
        } else {
            this.bodyText.setVisibility(View.GONE);
        }
        // Together with the else branch above, a missing title ends up visible with fixed fallback
        // text rather than hidden.
        if (TextUtils.isEmpty(adParams.getTitle())) {
            this.titleText.setVisibility(View.VISIBLE);
            this.titleText.setText(HexDecryptUtils.decrypt(new byte[]{}, 247));
        }
        // The wrapper's params are changed in place and set back afterwards so the new width takes
        // effect.
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        // Type 4 uses the wide button stretched across the wrapper; every other type uses the
        // normal button at its content width. The chosen button's id is passed to the builder's
        // setCloseId.
        if (this.adType == 4) {
            this.actionText = (TextView) findViewById(R.id.action_text_wide);
            this.adCallback.setCloseId(R.id.action_text_wide);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            this.actionText = (TextView) findViewById(R.id.action_text);
            this.adCallback.setCloseId(R.id.action_text);
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        this.actionText.setVisibility(View.VISIBLE);
        this.actionText.setText(ctaText);
        linearLayout.setLayoutParams(params);
        String position = adModel.getClosePosition();
        // Rule 11 is RelativeLayout.ALIGN_PARENT_RIGHT, so a matching position moves the close
        // icon to the right edge; an empty position keeps the layout's default. The cast requires
        // the close view's parent in the inflated layout to be a RelativeLayout.
        if (!TextUtils.isEmpty(position) && Base64DecryptUtils.decrypt(new byte[]{}, 179).equals(position)) {
            ((RelativeLayout.LayoutParams) this.closeView.getLayoutParams()).addRule(11, this.closeView.getId());
        }
    }

    @Override
    public void setImageViewParams(final Bitmap bitmap) {
        ImageView adImageView = new ImageView(this.getContext());
        adImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adImageView.setImageBitmap(bitmap);
        adImageView.setId(R.id.ad_image);
        // The float cast avoids integer division: a 1200 by 600 bitmap gives 2.0, not a truncated
        // int.
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        this.mediaContainer.setRatio(ratio);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The mutable RGB_565 copy is stored so release can recycle it; the background is built
        // from the copy while the front image shows the original.
        Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
        this.bitmap = copy;
        // The background and mask are added before the image, so FrameLayout stacks the image
        // above them.
        loadBackground(this.mediaContainer, copy);
        this.mediaContainer.addView(adImageView, params);
        int childCount = this.mediaContainer.getChildCount();
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 125),
                Base64DecryptUtils.decrypt(new byte[]{}, 72) + childCount);
        setGGLogo(this.ctaContainer);
    }

    @Override
    public String getImage() {
        // Supplies the fixed string that show passes to renderAd on the non-CTA path.
        return  Base64DecryptUtils.decrypt(new byte[]{},192);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // A media view gets a fixed ratio of 1.6 rather than one measured from a bitmap.
        float ratio = 1.6f;
        this.mediaContainer.setRatio(ratio);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DeviceInfo.dpToPx(getContext(), 4.0f);
        params.gravity = Gravity.CENTER;
        // A null background image sends loadBackground to its URL or solid-colour branch.
        loadBackground(this.mediaContainer, adParams.getBackgroundImage());
        this.mediaContainer.addView(mediaView, params);
        setGGLogo(this.ctaContainer);
    }

    /**
     * Three outcomes: a given bitmap becomes a centre-cropped image under a mask; otherwise a URL
     * is loaded asynchronously into a placeholder under a mask; with no URL either, the container
     * gets a solid colour. Within this class the URL branch is reached only from
     * setMediaViewParams, because setImageViewParams always passes a non-null copy.
     */
    public final void loadBackground(final RatioFrameLayout mediaLayout, Bitmap backgroundBitmap) {
        if (backgroundBitmap != null) {
            AdLogger.debug( Base64DecryptUtils.decrypt(new byte[]{},113), HexDecryptUtils.decrypt(new byte[]{},244));
            int bitmapWidth = backgroundBitmap.getWidth();
            int bitmapHeight = backgroundBitmap.getHeight();
            ImageView backgroundImageView = createImageView(getContext(), backgroundBitmap);
            backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaLayout.addView(backgroundImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView maskImageView = new ImageView(this.getContext());
            maskImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskImageView.setImageResource(R.drawable.image_mask);
            mediaLayout.addView(maskImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                AdLogger.debug( Base64DecryptUtils.decrypt(new byte[]{},89), HexDecryptUtils.decrypt(new byte[]{},36));
                // The placeholder is added before the mask so it stays beneath the mask once the
                // loaded bitmap arrives.
                final ImageView backgroundImageView2 = createImageView(getContext(), null);
                FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                backgroundParams.gravity = Gravity.CENTER;
                mediaLayout.addView(backgroundImageView2, backgroundParams);
                ImageView maskImageView2 = new ImageView(this.getContext());
                maskImageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                maskImageView2.setImageResource(R.drawable.image_mask);
                mediaLayout.addView(maskImageView2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new ImageCache.Callback() {

                    @Override
                    public void onFailure(String url, String cause) {
                        // If adModel is null when the load finishes, the result is dropped without
                        // touching the layout.
                        if (getAdInfo(AdViewUtils.this) == null) {
                            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{},76), Base64DecryptUtils.decrypt(new byte[]{},184));
                            return;
                        }
                        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{},115), HexDecryptUtils.decrypt(new byte[]{},167) + cause);
                        mediaLayout.setBackgroundColor(parseColor(HexDecryptUtils.decrypt(new byte[]{},127)));
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (getAdInfoCopy(AdViewUtils.this) == null) {
                            AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{},126), HexDecryptUtils.decrypt(new byte[]{},195));
                        } else if (bitmap == null) {
                            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{},53), HexDecryptUtils.decrypt(new byte[]{},12));
                            mediaLayout.setBackgroundColor(parseColor(HexDecryptUtils.decrypt(new byte[]{},246)));
                        } else {
                            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{},235), HexDecryptUtils.decrypt(new byte[]{},117));
                            // The loaded bitmap is stored in the field first, so release later
                            // recycles it, then shown from that field.
                            setBitmap(AdViewUtils.this, bitmap);
                            backgroundImageView2.setImageBitmap(getBitmap(AdViewUtils.this));
                        }
                    }
                });
            } else {
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{},225), Base64DecryptUtils.decrypt(new byte[]{},41));
                mediaLayout.setBackgroundColor(parseColor(Base64DecryptUtils.decrypt(new byte[]{},177)));
            }
        }
        // Runs on every path once the synchronous work is done; the URL callback may fire later.
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{},166), Base64DecryptUtils.decrypt(new byte[]{},14));
    }

    @Override
    public void renderAd(BannerHost host, String content) {
        // The base render runs first; a fallback ad has no button and stops here without
        // animation.
        super.renderAd(host, content);
        if (actionText == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();

        // Both animators take the button from 1.0 down to 0.8 and back to 1.0 on their named float
        // properties.
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(actionText, HexDecryptUtils.decrypt(new byte[]{},250), 1.0F, 0.8F, 1.0F);
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(actionText, Base64DecryptUtils.decrypt(new byte[]{},150), 1.0F, 0.8F, 1.0F);

        // A repeat count of -1 is ValueAnimator.INFINITE, so the pulse runs until cancelled.
        firstAnimator.setRepeatCount(-1);
        secondAnimator.setRepeatCount(-1);

        // AnimatorSet.setDuration applies to each child, so each property completes one
        // down-and-up cycle per second.
        animatorSet.setDuration(1000L);
        animatorSet.play(firstAnimator).with(secondAnimator);

        // Kept in the inherited animator field so it remains reachable after starting.
        animator = animatorSet;
        animatorSet.start();
    }

    @Override
    public void show(BannerHost host) {
        // A view that already has a parent is not shown again; the call logs, reports an error
        // through adModel and returns.
        if (this.getParent() != null) {
            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{},161),HexDecryptUtils.decrypt(new byte[]{},139) + this);
            adModel.reportError(HexDecryptUtils.decrypt(new byte[]{},115), HexDecryptUtils.decrypt(new byte[]{},84), "", "");
            return;
        }
        if (getTags()) {
            setAdResources(host);
            loadAd(host);
        } else {
            visible = true;
            // adCallback is set by both layout builders, so it is null only if getTitle has not
            // run.
            if (adCallback != null) {
                attachAd(adCallback.build());
            }
            renderAd(host,getImage());
        }
    }


    /**
     * Static accessors used by the anonymous image callback; getAdInfo and getAdInfoCopy return
     * the same adModel.
     */
    public static AdData getAdInfo(AdViewUtils adViewUtils) {
        return adViewUtils.adModel;
    }

    /**
     * Returns the value just assigned, so the caller gets the stored bitmap back.
     */
    public static Bitmap setBitmap(AdViewUtils adViewUtils, Bitmap bitmap) {
        return adViewUtils.bitmap = bitmap;
    }

    public static AdData getAdInfoCopy(AdViewUtils adViewUtils) {
        return adViewUtils.adModel;
    }

    public static Bitmap getBitmap(AdViewUtils adViewUtils) {
        return adViewUtils.bitmap;
    }

    @Override
    public void release() {
        // The base class is released first, then the bitmap this view owns; the isRecycled check
        // makes a repeated call harmless.
        super.release();
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        }
    }
}
