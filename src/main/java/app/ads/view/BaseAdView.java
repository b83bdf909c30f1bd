/*
 * Abstract ad view that fills itself from adParams and then displays through a BannerHost or the
 * AdManager2 singleton. Construction may call setAdResources, which takes one of three sources: a
 * ready-made view, a cached background bitmap, or an image fetched by URL through ImageCache. The
 * shared visible flag is set only when a source succeeds, and loadAd does nothing until then.
 * renderAd sends the shown and impression events, or routes the error case, before attaching the
 * view. setGGLogo adds an optional source label and a scaled icon to a label row.
 */
package app.ads.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xd.wdkdz.mi.R;

import ad.manager.core.AdManager2;
import ad.manager.core.AdData;
import ad.manager.core.BannerHost;
import app.ad.video.overlay.OverlayAdView;
import app.ad.video.overlay.OverlayViewHolder;
import app.image.cache.ImageCache;
import app.common.util.AdLogger;
import ads.sdk.reflect.DeviceInfo;

import java.util.List;

public abstract class BaseAdView extends BaseAdView2 {

    public BaseAdView(@NonNull Context context, OverlayAdView overlayAdView) {
        this(context, null, overlayAdView);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, OverlayAdView overlayAdView) {
        this(context, attrs, 0, overlayAdView);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, OverlayAdView overlayAdView) {
        super(context, attrs, defStyleAttr, overlayAdView);
        // When getTags() is true, resources are prepared at construction with no host, so a later
        // renderAd from the image callback falls back to AdManager2.
        boolean register = getTags();
        if (register) {
            setAdResources(null);
        }
    }

    /**
     * Returns the first non-empty entry of adParams.getTags(), or the caption if there is none;
     * for tags ["", "u"] it returns "u", and for an empty or null list it returns the caption.
     */
    public String getImageUrl() {
        if (adParams != null) {
            List<String> imageUrls = adParams.getTags();
            if (null != imageUrls && imageUrls.size() > 0) {
                for (String url : imageUrls) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }
            return adParams.getCaption();
        } else {
            return null;
        }
    }

    @Override
    public void attachAd(OverlayViewHolder eventListener) {
        // The two layout steps sit in separate try blocks, so a failure in the first still lets
        // the second run. The holder's view must be a ViewGroup with FrameLayout.LayoutParams, or
        // the cast throws and the step is only logged.
        try {
            adParams.layoutWithHolder(eventListener, childViews, (FrameLayout.LayoutParams) eventListener.getView().getLayoutParams());
        } catch (Exception e) {
            AdLogger.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 185),
                    HexDecryptUtils.decrypt(new byte[]{}, 104), e);
        }

        try {
            adParams.layoutInGroup((ViewGroup) eventListener.getView(), childViews, (FrameLayout.LayoutParams) eventListener.getView().getLayoutParams());
        } catch (Exception e) {
            AdLogger.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 227),
                    Base64DecryptUtils.decrypt(new byte[]{}, 109), e);
        }
    }

    @Override
    public void loadAd(BannerHost host) {
        // visible is set only by a successful path in setAdResources, so nothing is attached or
        // rendered while content is missing or still loading.
        if (visible) {
            if (adCallback != null) {
                attachAd(adCallback.build());
            }
            renderAd(host, getImage());
        }
    }

    @Override
    public void renderAd(BannerHost host, String id) {
        // The shown and impression events run before the view is attached. An adId of -1 takes the
        // dispatch-to-error-registry path instead of the extra-value check.
        if (adModel != null) {
            adModel.onShown();
            adModel.onImpression();
            if (adModel.getAdId() != -1) {
                if (!HexDecryptUtils.decrypt(new byte[]{}, 184)
                        .equalsIgnoreCase(adModel.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 48)))) {
                    adModel.reportRenderError("", "", "", "");
                }
            } else {
                AdData.dispatchCallback(adModel.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 170)),
                        AdData.AdCallbackRegistry.errorRegistry, adModel.getPlacementId());
            }
        }
        try {
            // A null host falls back to the AdManager2 singleton, which is the case when resources
            // were set up from the constructor.
            if (null != host) {
                host.attachBanner(this, id);
            } else {
                AdManager2.getInstance2().showAd(this, id);
            }
        } catch (Exception e) {
            AdLogger.debugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 129),
                    Base64DecryptUtils.decrypt(new byte[]{}, 8), e);
        }
    }

    public void loadImage(String url, ImageCache.Callback callback) {
        ImageCache.getDefault().load2(getContext(), url, callback);
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 63));
        // A null bitmap still yields a usable view with a flat background colour instead of an
        // image.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 108)));
        }
        return imageView;
    }

    public int getTimeout(AdData adReporter) {
        int timeout = adReporter.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 139));
        // Falls back to 1000 when no value is configured
        if (timeout < 0) {
            timeout = 1000;
        }
        return timeout;
    }

    @Override
    public void setAdResources(BannerHost host) {
        View adView = adParams.getView();
        if (null != adView) {
            // A View can have only one parent, and adding one that is still attached throws
            // IllegalStateException, so it is detached first.
            if (null != adView.getParent()) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            visible = true;
            // This path and the cached-bitmap path only prepare the view and set visible;
            // rendering waits for a later loadAd call.
            setMediaViewParams(adView);
        } else {
            String imageUrl = getImageUrl();
            // A bitmap stored by an earlier successful load is reused here, so repeat calls skip
            // the network fetch.
            if (adParams.getBackgroundImage() != null) {
                visible = true;
                setImageViewParams(adParams.getBackgroundImage());
            } else if (TextUtils.isEmpty(imageUrl)) {
                // With no view, no cached bitmap and no URL, nothing can be shown, so the error is
                // reported and visible stays false.
                if (adModel.getAdId() != -1) {
                    adModel.reportError(HexDecryptUtils.decrypt(new byte[]{}, 128),
                            Base64DecryptUtils.decrypt(new byte[]{}, 207), "", "");
                } else {
                    AdData.dispatchCallback(adModel.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 120)),
                        AdData.AdCallbackRegistry.errorRegistry, adModel.getPlacementId());
                }
            } else {
                loadImage(imageUrl, new ImageCache.Callback() {
                    @Override
                    public void onFailure(String url, String message) {
                        // adModel may be null by the time the asynchronous callback runs, so it
                        // only logs and returns.
                        if (adModel == null) {
                            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 15),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 7));
                            return;
                        }
                        if (adModel.getAdId() != -1) {
                            adModel.reportError(HexDecryptUtils.decrypt(new byte[]{}, 176), message, "", "");
                        } else {
                            AdData.dispatchCallback(adModel.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 216)),
                        AdData.AdCallbackRegistry.errorRegistry, adModel.getPlacementId());
                        }
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (adModel == null) {
                            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 185),
                                    HexDecryptUtils.decrypt(new byte[]{}, 19));
                            return;
                        }
                        // Unlike onFailure, the null and recycled cases report through
                        // adModel.reportError whatever the adId is.
                        if (bitmap == null) {
                            adModel.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 208),
                                    HexDecryptUtils.decrypt(new byte[]{}, 47), "", "");
                            return;
                        }

                        // A recycled bitmap cannot be drawn on Android, so it is rejected instead
                        // of being displayed.
                        if (bitmap.isRecycled()) {
                            adModel.reportError(HexDecryptUtils.decrypt(new byte[]{}, 190),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 52), "", "");
                            return;
                        }

                        // The bitmap is cached in adParams before rendering, so a later
                        // setAdResources call takes the cached-bitmap branch.
                        adParams.setBackgroundImage(bitmap);
                        visible = true;
                        setImageViewParams(bitmap);
                        // This async path does what loadAd would do, because loadAd may already
                        // have run while visible was still false.
                        if (adCallback != null) {
                            attachAd(adCallback.build());
                        }
                        renderAd(host, getImage());
                    }
                });
            }
        }
    }

    public void setDownloadListener(TextView downloadAction) {
        adParams.setDownloadListener(new OverlayAdView.DownloadListener() {
        });
    }

    public void setGGLogo(LinearLayout llLabel) {
        if (adParams == null) {
            return;
        }
        // The text label is added only when a link URL exists; the icon below is always added.
        if (!TextUtils.isEmpty(adParams.getLinkUrl())) {
            TextView tvSource = new TextView(getContext());
            tvSource.setId(R.id.tv_source);
            tvSource.setBackgroundColor(parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 79)));
            tvSource.setText(adParams.getLinkUrl());
            tvSource.setPadding(DeviceInfo.dpToPx(getContext(), 5), 0, DeviceInfo.dpToPx(getContext(), 5), 0);
            tvSource.setGravity(Gravity.CENTER);
            tvSource.setTextColor(Color.WHITE);
            tvSource.setTextSize(10);
            tvSource.setText(adParams.getLinkUrl());
            llLabel.addView(tvSource, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        int height = DeviceInfo.dpToPx(getContext(), 15);
        ImageView ggIc = new ImageView(getContext());
        int width;
        if (adParams.getImage() != null) {
            // Width keeps the image's aspect ratio at a 15 dp height. For example, if 15 dp is 30
            // px, a 120x40 image gives 30 × 3 = 90 px; the float cast prevents integer division of
            // the dimensions.
            width = (int) ((float) height * (adParams.getImage().getWidth() / (float) adParams.getImage().getHeight()));
            ggIc.setImageBitmap(adParams.getImage());
        } else {
            // Without a bitmap, the bundled drawable is shown at a fixed 30 dp width.
            width = DeviceInfo.dpToPx(getContext(), 30);
            ggIc.setImageResource(R.drawable.z0w);
        }
        ggIc.setId(R.id.voo);

        // The icon sits 10 dp after the label, or after whatever llLabel already holds.
        LinearLayout.LayoutParams imgGGParams = new LinearLayout.LayoutParams(width, DeviceInfo.dpToPx(getContext(), 15));
        imgGGParams.leftMargin = DeviceInfo.dpToPx(getContext(), 10);
        llLabel.addView(ggIc, imgGGParams);
    }

}
