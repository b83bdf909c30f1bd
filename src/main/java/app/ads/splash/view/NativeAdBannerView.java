/*
 * Builds a splash native ad banner: it picks one of seven layouts from the ad's sub type, inflates
 * it, fills in the texts and images, sizes the banner from the ad's extras, and shows a close
 * button after a delay. getTitle must run first, because it sets the layout choice, the screen
 * size, contentView and the child view fields that getTags, renderAd and the media setters then
 * read. getTags writes the final size and margins back into the ad model as extras. The image
 * setters layer a background, an overlay and the ad content inside mediaView, and backgroundBitmap
 * holds a bitmap that release recycles.
 */
package app.ads.splash.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.widget.RatioFrameLayout;
import com.xd.wdkdz.mi.R;

import app.image.cache.ImageCache;
import app.common.util.AdLogger;
import ads.sdk.reflect.DeviceInfo;
import ad.manager.core.BannerHost;
import app.ad.video.overlay.OverlayAdView;
import app.ads.view.BaseAdView;
import app.ad.video.overlay.OverlayViewHolder.Builder;

public class NativeAdBannerView extends BaseAdView {

    public ViewGroup contentView;
    public LinearLayout ggLogoLayout;

    public TextView titleView;
    public TextView subtitleView;
    public ImageView imageView;
    public TextView descView;

    public RatioFrameLayout mediaView;

    /**
     * Banner geometry in pixels. getTags computes these values, may override them for layout
     * variant 1, and writes them back to the ad model's extras.
     */
    public int adWidth;
    public int adHeight;
    public int leftMargin;
    public int topMargin;

    /**
     * Holds the ad sub type, limited by chooseLayoutRes to 0–6. Any other value becomes 0, so the
     * sizing branches in getTags only ever see these seven cases.
     */
    public int layoutVariant;
    public int layoutResId;

    /**
     * Read from the default display in getTags' caller getTitle. Both stay 0 if no window manager
     * is returned.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * Either a copy made in setImageViewParams or a bitmap loaded in setupMediaBackground.
     * Whichever it holds, release recycles it.
     */
    public Bitmap backgroundBitmap;

    /**
     * Hidden while getTitle builds the view, and made visible only by renderAd.
     */
    public ImageView closeButton;


    public NativeAdBannerView(@NonNull Context context,   @NonNull OverlayAdView ad) {
        super(context, ad);
    }

    @Override
    public String getImage() {
        // Returns a fixed decoded string rather than a value taken from the ad model.
        return HexDecryptUtils.decrypt(new byte[]{}, 208);
    }

    @Override
    public void release() {
        AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{},78), HexDecryptUtils.decrypt(new byte[]{},19) + adModel.getAdId());
        super.release();
        // The null and isRecycled checks mean a second release call leaves the bitmap alone
        // instead of recycling it twice.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    /**
     * Maps the sub type to a layout resource. Unknown or negative sub types fall through to the
     * default, which normalizes layoutVariant to 0.
     */
    public final void chooseLayoutRes() {
        layoutVariant = adModel.getAdSubType();
        switch (layoutVariant) {
            case 2:
                layoutResId = R.layout.ipc;
                break;
            case 4:
                layoutResId = R.layout.wzy;
                break;
            case 3:
                layoutResId = R.layout.t4p;
                break;
            case 5:
                layoutResId = R.layout.hh5;
                break;
            case 6:
                layoutResId = R.layout.aem;
                break;
            case 1:
                layoutResId = R.layout.poh;
                break;
            case 0:
            default:
                layoutVariant = 0;
                layoutResId = R.layout.pnc;
                break;
        }
    }

    @Override
    public boolean getTags() {
        try {
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 40) + adModel.getAdId());

            // Any missing or non-numeric extra makes parseInt throw, which lands in the catch at
            // the end: the error is reported and false is returned.
            adWidth = Integer.parseInt(adModel.getExtra(HexDecryptUtils.decrypt(new byte[]{},27)));
            leftMargin = Integer.parseInt(adModel.getExtra(Base64DecryptUtils.decrypt(new byte[]{},43)));
            topMargin = Integer.parseInt(adModel.getExtra(Base64DecryptUtils.decrypt(new byte[]{},87)));

            // The banner is square (adHeight = adWidth), so it must fit below topMargin. If it
            // doesn't, it shrinks to the remaining height and is centred horizontally. Example: on
            // a 1080x1920 screen with width 1000 and top 1200, 2200 exceeds 1920, so adWidth
            // becomes 720 and leftMargin becomes (1080-720)/2 = 180.
            if ((adWidth + topMargin) > screenHeight) {
                adWidth = screenHeight - topMargin;
                leftMargin = (screenWidth - adWidth) / 2;
            } else if (topMargin > screenHeight) {
                adModel.reportError(Base64DecryptUtils.decrypt(new byte[]{},183),
                        Base64DecryptUtils.decrypt(new byte[]{},240), "", "");
                visible = false;
                return false;
            }
            adHeight = adWidth;

            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(adWidth, adHeight);
            layoutParams1.topMargin = topMargin;
            layoutParams1.leftMargin = leftMargin;

            // Variants 4–6 size the description view from the banner width. Example for variant 4
            // with adWidth 700: descWidth = 300 and descHeight = 133. Variant 5 keeps its own
            // width and uses a sixth of the height.
            if (layoutVariant > 3 && layoutVariant < 7) {
                ViewGroup.LayoutParams descParams = descView.getLayoutParams();
                int descWidth = descParams.width;
                int descHeight = descParams.height;
                if (layoutVariant == 4) {
                    descWidth = adWidth * 3 / 7;
                    descHeight =  descWidth * 4 / 9;
                } else if (layoutVariant == 5) {
                    descHeight =  adHeight / 6;
                } else if (layoutVariant == 6) {
                    try {
                        // The cast throws if the layout gives mediaView non-RelativeLayout params.
                        // It is caught here so that the rest of the sizing still runs.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
                        params.topMargin = adHeight / 20;
                        mediaView.setLayoutParams(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    descWidth = adWidth * 3 / 7;
                    descHeight = descWidth * 4 / 9;
                }

                // The height can only shrink, never grow, while the width is always replaced.
                if (descParams.height > descHeight) {
                    descParams.height = descHeight;
                }
                descParams.width = descWidth;
                // Text size is two fifths of the final description height, converted to sp. The
                // description text is capped at 18, the subtitle is not capped, and the x66 view
                // gets 5 more.
                float f2 = DeviceInfo.pxToSp(getContext(), (descParams.height * 2 / 5));
                descView.setTextSize(f2 > 18 ? 18 : f2);
                descView.setLayoutParams(descParams);

                subtitleView.setTextSize(f2);

                TextView textView = contentView.findViewById(R.id.x66);
                if (textView != null) {
                    textView.setTextSize(f2 + 5);
                }
            } else if (layoutVariant == 1) { // full screen, 16:9
                int defaultWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                int defaultHeight = ViewGroup.LayoutParams.MATCH_PARENT;

                layoutParams1.width = defaultWidth;
                layoutParams1.height = defaultHeight;
                layoutParams1.topMargin = 0;
                layoutParams1.leftMargin = 0;

                leftMargin = 0;
                topMargin = 0;

                adWidth = screenWidth;
                adHeight = screenHeight;

                mediaView.setRatio(16f/9f);
            } else if (layoutVariant == 3) {
                // Layout variant 3 makes the height three quarters of the width. Example: adWidth
                // 720 gives 540.
                layoutParams1.height = layoutParams1.width * 3 / 4;  // 3:4
                adHeight = layoutParams1.height;

                if (titleView != null) {
                    // Pixel text sizes scale against a 720 px reference width. At adWidth 720 the
                    // title is 40 px and the subtitle 33 px; at 360 they halve to 20 px and 16 px
                    // (integer division).
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * adWidth / 720);
                }
                if (subtitleView != null) {
                    subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * adWidth / 720);
                }

                if (descView != null) {
                    final ViewGroup.LayoutParams params = descView.getLayoutParams();
                    params.width = adWidth / 2;
                    // The description box is half the width wide and 110/598 of the width tall.
                    // Its text is 40% of that height after conversion to sp.
                    params.height = 110 * adWidth / 598;

                    float textSize = 110f * (float) adWidth / 598f;
                    textSize = DeviceInfo.pxToSp(getContext(), textSize);
                    descView.setTextSize(textSize * 4 / 10);

                    descView.setLayoutParams(params);
                }


                ImageView gifImageView = contentView.findViewById(R.id.snf);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(gifImageView);
            } else if (layoutVariant != 2) { // 1:1
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * adWidth / 720);
                }
                if (subtitleView != null) {
                    subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * adWidth / 720);
                }

                if (imageView != null) {
                    final ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    // The icon is square at 54/720 of the width. Example: adWidth 720 gives 54 px.
                    params.width = params.height = (adWidth * 18 * 3 / 720);
                    imageView.setLayoutParams(params);
                }

                if (descView != null) {
                    final ViewGroup.LayoutParams params = descView.getLayoutParams();
                    params.width = adWidth / 2;
                    params.height = 110 * adWidth / 598;

                    float textSize = 110f * (float) adWidth / 598f;
                    textSize = DeviceInfo.pxToSp(getContext(), textSize);
                    descView.setTextSize(textSize * 4 / 10);

                    descView.setLayoutParams(params);
                }

                ImageView gifImageView = contentView.findViewById(R.id.snf);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(gifImageView);
            }

            // The params apply to this view itself, which positions the whole banner inside its
            // FrameLayout parent.
            setLayoutParams(layoutParams1);

            // Stores the final geometry as strings in the ad model. For layout variant 1 these are
            // the screen size and zero margins.
            adModel.putExtra(Base64DecryptUtils.decrypt(new byte[]{},4), "" + adWidth);
            adModel.putExtra(Base64DecryptUtils.decrypt(new byte[]{},61), "" + adHeight);
            adModel.putExtra(Base64DecryptUtils.decrypt(new byte[]{},9), "" + leftMargin);
            adModel.putExtra(HexDecryptUtils.decrypt(new byte[]{},58), "" + topMargin);

            return true;
        } catch (Exception e) {
            adModel.reportError(Base64DecryptUtils.decrypt(new byte[]{},94),
                    Base64DecryptUtils.decrypt(new byte[]{},145), "", "");
            AdLogger.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{},107),
                    HexDecryptUtils.decrypt(new byte[]{},253) + adModel.getAdId() + HexDecryptUtils.decrypt(new byte[]{},239), e);
            return false;
        }
    }

    @Override
    public void renderAd(BannerHost BannerHost, String skipTxt) {
        super.renderAd(BannerHost, skipTxt);
        // postDelayed takes milliseconds. new Handler() with no argument binds to the calling
        // thread's Looper, so renderAd must be called on a thread that has one.
        int delay = getTimeout(adModel);
        if (delay >0) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(VISIBLE);
                }
            }, delay);
        } else {
            closeButton.setVisibility(VISIBLE);
        }
    }

    public final void bindClickListeners() {
        // Setting a listener makes the root clickable, so taps on empty banner areas are consumed
        // with no action instead of reaching views beneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });

        // Only the description view gets the download listener, and only if the chosen layout
        // contains it.
        if (descView != null) {
            setDownloadListener(descView);
        }
    }

    @Override
    public void getTitle() {
        chooseLayoutRes();

        // If no window manager comes back, the metrics stay zero. getTags then works with a 0x0
        // screen.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{},152));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager != null) windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Inflating with a null parent drops the layout root's own params. The view is added at
        // the end with centred MATCH_PARENT params instead.
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutResId, null);

        // findViewById returns null for ids the chosen layout lacks. closeButton and mediaView are
        // used without checks, so every layout must contain them, while the other views are
        // null-checked.
        closeButton = (ImageView) contentView.findViewById(R.id.bye);
        mediaView = (RatioFrameLayout) contentView.findViewById(R.id.s9b);
        subtitleView = (TextView) contentView.findViewById(R.id.vt0);
        descView = (TextView) contentView.findViewById(R.id.s2v);
        imageView = (ImageView) contentView.findViewById(R.id.vgw);
        titleView = (TextView) contentView.findViewById(R.id.x66);
        ggLogoLayout = (LinearLayout) contentView.findViewById(R.id.zap);

        View wrap = contentView.findViewById(R.id.tqy);
        // The builder records which child ids serve which roles for the overlay holder. It is
        // stored as adCallback, and more ids are added as the optional views are found below.
        Builder builder = new Builder(contentView);
        builder.setDescriptionId(R.id.s9b);
        builder.setTitleId(R.id.zap);
        adCallback = builder;

        if (imageView != null) {
            builder.setIconId(imageView.getId());
        }

        mediaView.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);

        // childViews collects the registered views used by the base class: the wrapper, the media
        // area, and later the description view.
        childViews.add(wrap);
        childViews.add(mediaView);

        if (imageView != null) {
            if (!TextUtils.isEmpty(adParams.getCaption())) {
                // The icon loads asynchronously from the caption URL. The callback drops the
                // result if adModel is null by the time it arrives.
                loadImage(adParams.getCaption(), new ImageCache.Callback() {
                    @Override
                    public void onSuccess(String key, Bitmap bitmap) {
                        if (adModel == null) {
                            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{},188), Base64DecryptUtils.decrypt(new byte[]{},11));
                            return;
                        }
                        cachedBitmap = bitmap;
                        imageView.setImageBitmap(cachedBitmap);
                    }

                    @Override
                    public void onFailure(String key, String error) {
                    }
                });
            }
        }

        // Title and description fall back to decoded defaults when the ad gives none. The subtitle
        // has no default of its own.
        String title = "";
        if (!TextUtils.isEmpty(adParams.getTitle())) {
            title = adParams.getTitle();
        } else {
            title = Base64DecryptUtils.decrypt(new byte[]{},198);
        }
        String subTitle = "";
        if (!TextUtils.isEmpty(adParams.getSubtitle())) {
            subTitle = adParams.getSubtitle();
        }
        String desc = "";
        if (!TextUtils.isEmpty(adParams.getDescription())) {
            desc = adParams.getDescription();
        } else {
            desc = HexDecryptUtils.decrypt(new byte[]{},5);
        }

        if (titleView != null) {
            titleView.setText(title);

            adCallback.setSubtitleId(titleView.getId());
        }

        // When only a title exists, it is reused as the subtitle text.
        if (!TextUtils.isEmpty(subTitle) || !TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(subTitle)) {
                subTitle = title;
            }

            if (subtitleView != null) {
                subtitleView.setVisibility(VISIBLE);
                subtitleView.setText(subTitle);

                adCallback.setImageId(subtitleView.getId());
            }
        }

        if (descView != null) {
            childViews.add(descView);

            descView.setText(desc);
            adCallback.setCloseId(R.id.s2v);
        }

        // The close button stays hidden until renderAd shows it, either at once or after the
        // timeout.
        closeButton.setVisibility(INVISIBLE);

        bindClickListeners();

        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutParams.gravity = Gravity.CENTER;
        addView(contentView, frameLayoutParams);
    }

    /**
     * The icon goes inside mediaView, centred. If either side is under 150 px it keeps its natural
     * size; otherwise it fills the area with FIT_CENTER.
     */
    @Override
    public void setImageViewParams(Bitmap iconBitmap) {
        ImageView img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setImageBitmap(iconBitmap);
        img.setId(R.id.tfi);

        int width = iconBitmap.getWidth();
        int height = iconBitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Small images are shown at their own size
        if (width < 150f || height < 150f) {
            layoutParams.width = width;
            layoutParams.height = height;
        }

        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{},184), HexDecryptUtils.decrypt(new byte[]{},137) + layoutVariant + Base64DecryptUtils.decrypt(new byte[]{},43) + mediaView.getRatio());

        // A mutable RGB_565 copy becomes the background, leaving iconBitmap itself untouched by
        // release's recycle.
        backgroundBitmap = iconBitmap.copy(Bitmap.Config.RGB_565, true);
        setupMediaBackground(mediaView, backgroundBitmap);
        // Added after setupMediaBackground, so the icon draws above the background and overlay
        // layers.
        mediaView.addView(img, layoutParams);
        setGGLogo(ggLogoLayout);
    }

    /**
     * With a bitmap, it adds a centre-cropped layer plus the ukn overlay. Without one, it adds an
     * empty layer and overlay, then fills the layer from getImageUrl asynchronously. If there is
     * no URL, or the load fails or yields null, only a background colour is set.
     */
    public final void setupMediaBackground(final RatioFrameLayout mediaView, Bitmap iconBitmap) {
        if (iconBitmap != null) {
            int bitmapWidth = iconBitmap.getWidth();
            int bitmapHeight = iconBitmap.getHeight();

            ImageView iconImageView = createImageView(getContext(), iconBitmap);
            iconImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mediaView.addView(iconImageView, lp);

            ImageView imgLayer = new ImageView(getContext());
            imgLayer.setScaleType(ImageView.ScaleType.FIT_XY);
            imgLayer.setImageResource(R.drawable.ukn);
            mediaView.addView(imgLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            final String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                final ImageView iconImageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                mediaView.addView(iconImageView, lp);

                ImageView imgLayer = new ImageView(getContext());
                imgLayer.setScaleType(ImageView.ScaleType.FIT_XY);
                imgLayer.setImageResource(R.drawable.ukn);
                mediaView.addView(imgLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(url, new ImageCache.Callback() {
                    @Override
                    public void onSuccess(String key, Bitmap bitmap) {
                        if (adModel == null) {
                            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{},173), Base64DecryptUtils.decrypt(new byte[]{},2));
                            return;
                        }
                        if (bitmap != null) {
                            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{},123), HexDecryptUtils.decrypt(new byte[]{},166));
                            // Keeping the loaded bitmap in backgroundBitmap means release recycles
                            // it too.
                            backgroundBitmap = bitmap;
                            iconImageView.setImageBitmap(backgroundBitmap);
                        } else {
                            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{},202), HexDecryptUtils.decrypt(new byte[]{},114));
                            mediaView.setBackgroundColor(parseColor(HexDecryptUtils.decrypt(new byte[]{},240)));
                        }
                    }

                    @Override
                    public void onFailure(String key, String error) {
                        if (adModel == null) {
                            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{},109), HexDecryptUtils.decrypt(new byte[]{},253));
                            return;
                        }
                        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{},131), Base64DecryptUtils.decrypt(new byte[]{},180) + error);
                        mediaView.setBackgroundColor(parseColor(Base64DecryptUtils.decrypt(new byte[]{},3)));
                    }
                });
            } else {
                mediaView.setBackgroundColor(parseColor(HexDecryptUtils.decrypt(new byte[]{},48)));
            }
        }

        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{},245), Base64DecryptUtils.decrypt(new byte[]{},18));
    }

    /**
     * Background layers come first and the supplied media view goes on top, full width, with
     * wrapped height and centred.
     */
    @Override
    public void setMediaViewParams(View adMediaView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        setupMediaBackground(mediaView, adParams.getBackgroundImage());
        mediaView.addView(adMediaView, layoutParams);
        setGGLogo(ggLogoLayout);
    }
}
