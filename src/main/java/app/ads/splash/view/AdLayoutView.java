/*
 * Builds a splash-style ad view. It inflates one of two layouts by ad subtype, fills title, body
 * and subtitle text from the ad parameters, and places a bitmap or a remotely loaded image inside
 * a ratio-fixed media frame with a logo row in its bottom-right corner. Setup starts in getTitle,
 * which inflates the layout, looks up the child views, stores an overlay view-holder builder as
 * the callback and hides the icon view. renderAd later reveals that icon, at once or after a
 * timeout, and starts a looping pulse on the button. setImageViewParams and setMediaViewParams
 * both fill mediaView through populateMedia, and release recycles whatever bitmap the shared
 * bitmap field holds.
 */
package app.ads.splash.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.RatioFrameLayout;
import com.xd.wdkdz.mi.R;

import app.image.cache.ImageCache;
import app.common.util.AdLogger;
import ad.manager.core.BannerHost;
import app.ad.video.overlay.BaseOverlay;
import app.ad.video.overlay.OverlayAdView;
import app.ad.video.overlay.OverlayViewHolder;
import app.ads.view.BaseAdView;

public class AdLayoutView extends BaseAdView {

    /**
     * Set only in getTitle from R.id.tqy, so setViewListener and renderAd depend on getTitle
     * having run first.
     */
    public View rootView;
    public ImageView iconView;
    public RatioFrameLayout mediaView;
    public TextView titleView;
    public TextView descriptionView;
    public TextView bodyView;
    public LinearLayout logoLayout;
    /**
     * Holds either the RGB_565 copy made in setImageViewParams or the bitmap loaded in
     * populateMedia; release recycles it and sets it back to null.
     */
    public Bitmap bitmap;

    public int layoutId;
    /**
     * Subtype chosen in inflateLayout, either 16 or 17, with any other subtype stored as 16;
     * formatText checks it.
     */
    public int mode;

    public AdLayoutView(@NonNull Context context, @NonNull OverlayAdView overlayAdView) {
        super(context, overlayAdView);
    }

    /**
     * Wires the view's click handling and overlay extra, adds a layout pass that stretches the
     * R.id.gkd child to the root's measured size, and makes an icon click release the view.
     */
    private void setViewListener(TextView bodyTextView) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        adParams.setOverlay(new BaseOverlay.OverlayExtra() {
        });

        ViewTreeObserver observer = rootView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The cast needs rootView's parent to supply FrameLayout params. This is
                // rootView's own params object, so its width and height are overwritten before it
                // is handed to the child.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                int valWidth = rootView.getWidth();
                int valHeight = rootView.getHeight();
                View childView = rootView.findViewById(R.id.gkd);
                int wrapWidth = childView.getWidth();
                int wrapHeight = childView.getHeight();
                // Keep resizing the content view until it covers the root view
                if (wrapWidth >= valWidth && wrapHeight >= valHeight) {
                    // The listener is removed only once the child is at least as large as the
                    // root. Example: with a 1080x1920 root and a 1080x1600 child, the child is set
                    // to 1080x1920, and the next pass removes the listener.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    params.width = valWidth;
                    params.height = valHeight;
                    childView.setLayoutParams(params);
                }
            }
        });
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the release override below, which also recycles the stored bitmap.
                release();
            }
        });
    }

    @Override
    public void renderAd(BannerHost bannerHost, String sessionId) {
        super.renderAd(bannerHost, sessionId);
        // The timeout goes to postDelayed, so it is in milliseconds; zero or a negative value
        // shows the icon at once.
        int delay = getTimeout(adModel);
        if (delay > 0) {
            // A Handler created without a Looper binds to the calling thread, so renderAd must run
            // on a thread that has a Looper.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 在延迟时间后执行的代码
                    iconView.setVisibility(VISIBLE);
                }
            }, delay);
        } else {
            iconView.setVisibility(VISIBLE);
        }
        View btn = rootView.findViewById(R.id.btn_layout);
        AnimatorSet btnAnim = new AnimatorSet();
        // Both animators go 1 to 0.8 and back to 1 on two properties whose names come from the
        // decrypt helpers; a repeat count of -1 loops them forever.
        ObjectAnimator firstPulse = ObjectAnimator.ofFloat(btn, Base64DecryptUtils.decrypt(new byte[]{}, 114), 1f, 0.8f, 1f);
        ObjectAnimator secondPulse = ObjectAnimator.ofFloat(btn, HexDecryptUtils.decrypt(new byte[]{}, 63), 1f, 0.8f, 1f);
        firstPulse.setRepeatCount(-1);
        secondPulse.setRepeatCount(-1);
        // Duration set on the set applies 1000 ms to each child animator.
        btnAnim.setDuration(1000);
        btnAnim.play(firstPulse).with(secondPulse);
        // Kept in the inherited animator field so it stays reachable after this method returns.
        this.animator = btnAnim;
        btnAnim.start();
    }

    @Override
    public void getTitle() {
        // Must come first, because every findViewById below searches the layout added here.
        inflateLayout();
        rootView = findViewById(R.id.tqy);
        OverlayViewHolder.Builder builder = new OverlayViewHolder.Builder(rootView);
        builder.setCloseId(R.id.s2v);
        builder.setDescriptionId(R.id.s9b);
        builder.setTitleId(R.id.zap);
        builder.setSubtitleId(R.id.x66);
        builder.setImageId(R.id.vt0);

        // The ids given to the builder are the same ones looked up below, so the builder and these
        // fields refer to the same views.
        this.adCallback = builder;
        iconView = (ImageView) findViewById(R.id.bye);
        logoLayout = new LinearLayout(getContext());
        descriptionView = ((TextView) findViewById(R.id.x66));
        mediaView = findViewById(R.id.s9b);
        titleView = ((TextView) findViewById(R.id.vt0));
        bodyView = ((TextView) findViewById(R.id.s2v));
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Gives the logo row the id the builder registered as the title id.
        logoLayout.setId(R.id.zap);
        // The inherited childViews list collects the root, media and body views, plus the
        // description view when the layout has one.
        childViews.add(rootView);
        childViews.add(mediaView);
        childViews.add(bodyView);

        String title = "";
        if (!TextUtils.isEmpty(adParams.getTitle())) {
            title = adParams.getTitle();
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            // INVISIBLE rather than GONE keeps the title's space in the layout.
            titleView.setVisibility(INVISIBLE);
        }
        String body = adParams.getDescription();
        if (!TextUtils.isEmpty(body)) {
            body = formatText(body);
        } else {
            // An empty description falls back to a fixed string, which also goes through
            // formatText.
            body = formatText(HexDecryptUtils.decrypt(new byte[]{}, 179));
        }
        bodyView.setText(body);
        if (descriptionView != null) {
            String description = HexDecryptUtils.decrypt(new byte[]{}, 186);
            // A non-empty subtitle replaces the fixed default text.
            if (!TextUtils.isEmpty(adParams.getSubtitle())) {
                description = adParams.getSubtitle();
            }
            descriptionView.setText(description);
            childViews.add(descriptionView);
        }
        setViewListener(bodyView);
        // Stays hidden until renderAd makes it visible.
        iconView.setVisibility(INVISIBLE);
    }

    public final String formatText(String txt) {
        // Only a 4-character text in mode 16 changes: "ABCD" becomes "AB" plus a fixed string plus
        // "CD". Any other length, or mode 17, returns the text unchanged.
        if (!TextUtils.isEmpty(txt) && txt.length() == 4 && mode == 16) {
            return txt.substring(0, 2) + HexDecryptUtils.decrypt(new byte[]{}, 54) + txt.substring(2);
        }
        return txt;
    }


    public final void inflateLayout() {
        // Example: subtype 17 picks R.layout.prl; subtype 5 falls to default, reports an error, is
        // stored as mode 16 and uses R.layout.hgd.
        int mode = adModel.getAdSubType();
        this.mode = mode;
        switch (mode) {
            case 16:
                layoutId = R.layout.hgd;
                break;
            case 17:
                layoutId = R.layout.prl;
                break;
            default:
                this.mode = 16;
                adModel.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 100));
                layoutId = R.layout.hgd;
                break;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Inflated without a parent, so the inflated root's own layout params are not applied; the
        // full-width, wrap-height centered params below are used instead.
        View viewGroup = LayoutInflater.from(getContext()).inflate(layoutId, null);
        addView(viewGroup, params);
        setBackgroundColor(parseColor(HexDecryptUtils.decrypt(new byte[]{}, 255)));
    }

    @Override
    public void setImageViewParams(Bitmap bmp) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bmp);
        imageView.setId(R.id.tfi);
        FrameLayout.LayoutParams imParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imParams.gravity = Gravity.CENTER;
        // The ImageView above keeps the original bitmap. The mutable RGB_565 copy is the one
        // stored and recycled by release, and it is also passed to populateMedia.
        bmp = bmp.copy(Bitmap.Config.RGB_565, true);
        this.bitmap = bmp;
        populateMedia(mediaView, bmp);
        // Child order sets the drawing order in the frame: populateMedia's views first, then this
        // full-size image, then the logo row on top.
        mediaView.addView(imageView, imParams);
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaView.addView(logoLayout, imgParams);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View mediaViewFromBg) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Fixed width-to-height value passed to the ratio frame.
        float ratio = 1.6f;
        mediaView.setRatio(ratio);
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 149) + ratio);
        populateMedia(mediaView, adParams.getBackgroundImage());
        // A ConstraintLayout is added with the frame's default params; any other view is added
        // full-size and centered.
        if (mediaViewFromBg instanceof ConstraintLayout) {
            mediaView.addView(mediaViewFromBg);
        } else {
            mediaView.addView(mediaViewFromBg, params);
        }
        FrameLayout.LayoutParams imParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaView.addView(logoLayout, imParams);
        setGGLogo(logoLayout);
    }

    @Override
    public String getImage() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 127);
    }

    @Override
    public boolean getTags() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Makes this view fill its parent, centered; the method always returns true.
        setLayoutParams(params);
        return true;
    }

    @Override
    public void release() {
        super.release();
        // Clearing the field after recycling means a second release call skips the recycle.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Has three paths. With a bitmap, it adds an image view and then a stretched R.drawable.ukn
     * overlay on top of it. Without a bitmap but with an image URL, it adds an empty image view
     * and the overlay now, and sets the image when loading finishes. With neither, it only sets a
     * background color.
     */
    public final void populateMedia(final RatioFrameLayout mediaView, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageView = createImageView(getContext(), bitmap);
            mediaView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView bgView = new ImageView(getContext());
            bgView.setScaleType(ImageView.ScaleType.FIT_XY);
            bgView.setImageResource(R.drawable.ukn);
            mediaView.addView(bgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String imgUrl = getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                mediaView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView bgView = new ImageView(getContext());
                bgView.setScaleType(ImageView.ScaleType.FIT_XY);
                bgView.setImageResource(R.drawable.ukn);
                mediaView.addView(bgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(imgUrl, new ImageCache.Callback() {
                    @Override
                    public void onFailure(String url, String error) {
                        // A null adModel makes the callback log and return without touching the
                        // views.
                        if (adModel == null) {
                            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 135));
                            return;
                        }
                        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 66) + error);
                        // A failed load leaves the empty image view in place and sets a fallback
                        // background color.
                        mediaView.setBackgroundColor(parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 170)));
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (adModel == null) {
                            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 84));
                            return;
                        }
                        // A successful callback can still deliver a null bitmap, which gets the
                        // same color fallback as a failure.
                        if (null == bitmap) {
                            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 224));
                            mediaView.setBackgroundColor(parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 172)));
                            return;
                        }
                        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 77));
                        // Stored so that release recycles the loaded bitmap too.
                        AdLayoutView.this.bitmap = bitmap;
                        imageView.setImageBitmap(bitmap);
                    }
                });
            } else {
                mediaView.setBackgroundColor(parseColor(HexDecryptUtils.decrypt(new byte[]{}, 179)));
            }
        }
        // Logged on every path, including before an asynchronous load completes.
        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 91));
    }
}
