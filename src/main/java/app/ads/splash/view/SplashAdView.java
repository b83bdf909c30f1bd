/*
 * Builds a full-screen splash advertisement view. getTitle inflates one of two layouts based on
 * the remote layout mode, binds the skip label, media container, action button and host-app info,
 * registers view ids with an OverlayViewHolder.Builder stored as adCallback, and creates a
 * four-second countdown. renderAd starts that countdown after the base rendering. Both the
 * countdown's finish and a tap on the skip label call release, which cancels the timer before the
 * base release. getTitle must run before setImageViewParams or setMediaViewParams, because
 * mediaLayout, subtitleViewLayout and skipView are only assigned there.
 */
package app.ads.splash.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.quavatix.RippleLoadingView;
import com.widget.RatioFrameLayout;
import com.xd.wdkdz.mi.R;

import app.config.remote.LaunchConfig;
import app.image.cache.ImageCache.Callback;
import app.common.util.AdLogger;
import ad.manager.core.AdData;
import ad.manager.core.BannerHost;
import app.ad.video.overlay.OverlayAdView;
import app.ads.view.BaseAdView;
import app.ad.video.overlay.OverlayViewHolder;

public class SplashAdView extends BaseAdView {

    /**
     * Ratio container that receives the creative. getTitle sets its orientation from the layout
     * mode, and either media setter may change its ratio.
     */
    public RatioFrameLayout mediaLayout;
    public TextView skipView;
    /**
     * Stays null until getTitle runs, so renderAd and release skip the timer if called earlier.
     */
    public CountDownTimer countDownTimer;
    public ViewGroup rootView;
    /**
     * Horizontal row created in getTitle and handed to setGGLogo. Only one of the media setters
     * may add it, and only once, because a view that already has a parent cannot be added again.
     */
    public LinearLayout subtitleViewLayout;

    public SplashAdView(Context context, OverlayAdView overlayAdView) {
        super(context, overlayAdView);
    }

    /**
     * Static accessors let the anonymous callbacks below read adModel and skipView.
     */
    public static AdData accessAdModel(SplashAdView splashAdView) {
        return splashAdView.adModel;
    }

    public static TextView accessSkipView(SplashAdView splashAdView) {
        return splashAdView.skipView;
    }

    /**
     * The empty listener makes the whole ad clickable, so taps on blank areas are consumed rather
     * than passed to views behind it. The skip label ends the ad early through release.
     */
    private void setListener(RippleLoadingView rippleLoadingView) {
        // Swallow clicks on the ad view itself
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        this.skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                release();
            }
        });
        setDownloadListener(rippleLoadingView.getButtonView());
    }

    /**
     * Reads the host app's own package entry for its label, version name and icon. The three ids
     * must exist in whichever layout getTitle inflated, since the lookups are used without null
     * checks. Only NameNotFoundException is caught.
     */
    public final void bindAppInfo() {
        TextView textView = (TextView) this.rootView.findViewById(R.id.mt);
        TextView textView2 = (TextView) this.rootView.findViewById(R.id.d97);
        ImageView imageView = (ImageView) this.rootView.findViewById(R.id.r44);
        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            int i = packageInfo.applicationInfo.labelRes;
            textView.setText(getContext().getResources().getString(i));
            textView2.setText(packageInfo.versionName);
            imageView.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // Cancelling first stops any further ticks from touching skipView while the base release
        // runs.
        super.release();
    }

    @Override
    public String getImage() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 140);
    }

    @Override
    public boolean getTags() {
        // Fills the parent, centred, and always reports true.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public void renderAd(BannerHost bannerHost, String id) {
        // The countdown starts only after the base render, so its four seconds are measured from
        // display.
        super.renderAd(bannerHost, id);
        if (this.countDownTimer != null) {
            this.countDownTimer.start();
        }
    }

    /**
     * With a bitmap, draws it full size with the ukn drawable stretched over it. Without one,
     * falls back to getImageUrl: an empty URL adds nothing, otherwise both layers are added now
     * and the bitmap arrives later. setMediaViewParams always passes null, so it always takes the
     * URL path.
     */
    public final void addBackgroundImage(RatioFrameLayout ratioLayout, Bitmap bitmap) {
        if (bitmap != null) {
            ratioLayout.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.ukn);
            ratioLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // Adding the empty view before the overlay fixes the stacking order, so the loaded
                // bitmap ends up beneath ukn regardless of when it arrives.
                final ImageView imageView = createImageView(getContext(), null);
                ratioLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setImageResource(R.drawable.ukn);
                ratioLayout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The bitmap is filled in once the image has been loaded
                loadImage(imageUrl, new Callback() {
                    @Override
                    public void onFailure(String key, String reason) {
                        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 24) + reason);
                    }

                    @Override
                    public void onSuccess(String key, Bitmap bitmap) {
                        // If adModel is null when loading completes, the bitmap is dropped and
                        // only logged; a null bitmap is likewise only logged.
                        if (SplashAdView.accessAdModel(SplashAdView.this) == null) {
                            AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 53));
                        } else if (bitmap == null) {
                            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 4));
                        } else {
                            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 78));
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 13));
    }

    @Override
    public void getTitle() {
        // Mode 0 selects layout dfg with screen orientation 0; any other value selects v7t with
        // orientation 1.
        int layoutMode = LaunchConfig.getInstance().getLayoutMode();
        if (layoutMode == 0) {
            this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dfg, null);
        } else {
            this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.v7t, null);
        }
        TextView textView = (TextView) this.rootView.findViewById(R.id.x66);
        this.skipView = (TextView) this.rootView.findViewById(R.id.bye);
        TextView textView2;
        this.mediaLayout = (RatioFrameLayout) this.rootView.findViewById(R.id.s9b);
        textView2 = (TextView) this.rootView.findViewById(R.id.vt0);
        RippleLoadingView rippleLoadingView = (RippleLoadingView) this.rootView.findViewById(R.id.elj);
        // Reassigning the button id lets the builder's close id, s2v, resolve to the action
        // button.
        rippleLoadingView.getButtonView().setId(R.id.s2v);
        (this.subtitleViewLayout = new LinearLayout(getContext())).setOrientation(LinearLayout.HORIZONTAL);
        this.subtitleViewLayout.setId(R.id.zap);
        // Roles are mapped as registered: subtitle is the x66 text, image is the vt0 text,
        // description is mediaLayout, and title is subtitleViewLayout.
        OverlayViewHolder.Builder builder = new OverlayViewHolder.Builder(this.rootView);
        builder.setCloseId(R.id.s2v);
        builder.setSubtitleId(R.id.x66);
        builder.setImageId(R.id.vt0);
        builder.setDescriptionId(R.id.s9b);
        builder.setTitleId(R.id.zap);
        this.adCallback = builder;
        if (layoutMode == 0) {
            this.mediaLayout.setScreenOrientation(0);
        } else {
            this.mediaLayout.setScreenOrientation(1);
        }
        // Ticks every 100 ms for 4000 ms in total. Remaining time is truncated to whole seconds
        // and shown plus one; for example, 2350 ms becomes 2 and the label shows 3. The label
        // becomes visible once the truncated value is below 4.
        this.countDownTimer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long j) {
                j /= 1000;
                if (SplashAdView.accessSkipView(SplashAdView.this) != null && j < 4) {
                    SplashAdView.accessSkipView(SplashAdView.this).setVisibility(View.VISIBLE);
                    SplashAdView.accessSkipView(SplashAdView.this).setText(HexDecryptUtils.decrypt(new byte[]{}, 154) + (j + 1) + Base64DecryptUtils.decrypt(new byte[]{}, 29));
                }
            }

            @Override
            public void onFinish() {
                // Reaching the end of the countdown closes the ad just as the skip label does.
                release();
            }
        };
        View findViewById = this.rootView.findViewById(R.id.tqy);
        // -1 is opaque white. The cast requires the tqy view's parent to be a FrameLayout.
        findViewById.setBackgroundColor(-1);
        findViewById.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        findViewById.setLayoutParams(layoutParams);
        // tqy is registered before the adParams check, so it joins childViews even when nothing
        // else is bound.
        this.childViews.add(findViewById);
        // Without adParams the method returns here, before the text, listeners and app info are
        // bound and before rootView is attached to this view.
        if (this.adParams == null) {
            return;
        }
        if (rippleLoadingView != null) {
            rippleLoadingView.setButtonColor(parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 177)));
            rippleLoadingView.setRipplesColor(parseColor(HexDecryptUtils.decrypt(new byte[]{}, 199)));
        }
        // Empty fields fall back to defaults: an empty title to "", an empty description or
        // subtitle to a built-in string.
        String title = !TextUtils.isEmpty(this.adParams.getTitle()) ? this.adParams.getTitle() : "";
        String description = !TextUtils.isEmpty(this.adParams.getDescription()) ? this.adParams.getDescription() : Base64DecryptUtils.decrypt(new byte[]{}, 58);
        String buttonText;
        if (!TextUtils.isEmpty(this.adParams.getSubtitle())) {
            buttonText = this.adParams.getSubtitle();
        } else {
            buttonText = Base64DecryptUtils.decrypt(new byte[]{}, 59);
        }
        if (!(textView == null || TextUtils.isEmpty(description))) {
            textView.setText(description);
        }
        // When the title is empty, textView2 reuses the description; for example, title "" and
        // description "Play now" put "Play now" in both text views.
        if (!(TextUtils.isEmpty(title) && TextUtils.isEmpty(description))) {
            title = TextUtils.isEmpty(title) ? description : title;
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(title);
        }
        this.childViews.add(this.mediaLayout);
        this.childViews.add(rippleLoadingView);
        rippleLoadingView.getButtonView().setText(buttonText);
        bindAppInfo();
        setListener(rippleLoadingView);
        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 131));
        // rootView is attached last, once all binding is done.
        addView(this.rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // A missing bitmap hides the ad. When adId is not -1, an empty extra is stored; when it is
        // -1, the error callback registry is dispatched with the stored extra and the placement
        // id.
        if (bitmap == null) {
            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 98));
            if (this.adModel.getAdId() != -1) {
                this.adModel.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 90), "");
            } else {
                AdData.dispatchCallback(this.adModel.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 11)), AdData.AdCallbackRegistry.errorRegistry, this.adModel.getPlacementId());
            }
            this.visible = false;
            return;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.tfi);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Images under 150 px on either side keep their native size, centred. A 120x300 bitmap
        // stays 120x300, while larger ones fill mediaLayout using FIT_CENTER.
        if (((float) width) < 150.0f || ((float) height) < 150.0f) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        // Only landscape bitmaps change the ratio; for example, 1200x600 sets 2.0. Square and
        // portrait bitmaps keep the existing ratio.
        if (width > height) {
            this.mediaLayout.setRatio((((float) width) * 1.0f) / ((float) height));
        }
        this.mediaLayout.addView(imageView, layoutParams);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.mediaLayout.addView(subtitleViewLayout, layoutParams2);
        setGGLogo(subtitleViewLayout);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // 1.3333334 is a 4:3 ratio. The background goes in before the media view, so the view
        // draws on top of it.
        this.mediaLayout.setRatio(1.3333334F);
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 167) + 1.3333334F);
        addBackgroundImage(this.mediaLayout, null);
        this.mediaLayout.addView(view, layoutParams);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // The subtitle row is added after the media view, so it sits above it in the bottom-right
        // corner.
        this.mediaLayout.addView(subtitleViewLayout, layoutParams2);
        setGGLogo(subtitleViewLayout);
    }
}
