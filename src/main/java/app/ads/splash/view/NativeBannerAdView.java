/*
 * Builds a native banner ad whose background, title and media areas are sized and placed from a
 * JSON layout read through AdUtils.getString. getTitle creates the child views, gives them
 * resource ids and stores an OverlayViewHolder.Builder in adCallback. getTags then reads the
 * layout, positions this view and its three children, attaches the logo container and records the
 * children in childViews. setImageViewParams and setMediaViewParams fill the media container.
 * Every other method dereferences fields that getTitle creates, so getTitle has to run first.
 */
package app.ads.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xd.wdkdz.mi.R;

import app.ad.video.overlay.OverlayAdView;
import app.ad.video.overlay.OverlayViewHolder;
import app.ads.view.BaseAdView;
import app.common.util.AdLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Banner ad view whose children all sit inside a single root FrameLayout, positioned by absolute
 * margins from the layout JSON.
 */
public class NativeBannerAdView extends BaseAdView {
    /**
     * These view fields are null until getTitle assigns them.
     */
    public LinearLayout logoContainer;
    public TextView titleView;
    public FrameLayout mediaContainer;
    public FrameLayout rootContainer;
    public View backgroundView;

    /**
     * After the base constructor runs, logs the overlay view it was given.
     */
    public NativeBannerAdView(@NonNull Context context, OverlayAdView overlayAdView) {
        super(context, overlayAdView);
        AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 187),
                HexDecryptUtils.decrypt(new byte[]{}, 214) + overlayAdView);
    }

    /**
     * Returns a fixed decoded string, the same on every call.
     */
    @Override
    public String getImage() {
        return HexDecryptUtils.decrypt(new byte[]{}, 34);
    }

    /**
     * Always returns true, including when parsing fails or the JSON lacks the needed parts. In
     * those cases layout is skipped, but the logo is still attached and childViews is still
     * filled.
     */
    @Override
    public boolean getTags() {
        try {
            String data = AdUtils.getString(HexDecryptUtils.decrypt(new byte[]{}, 147));
            JSONObject extraObj = new JSONObject(data);
            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 229),
                    HexDecryptUtils.decrypt(new byte[]{}, 77) + data);
            JSONObject descriptionJo = extraObj.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 104));
            JSONArray elements = extraObj.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 21));
            // Layout needs at least one element plus the description object. The second element,
            // used for the title, is optional.
            if (elements != null && elements.length() > 0 && descriptionJo != null) {
                JSONObject bgJo = elements.optJSONObject(0);
                JSONObject titleJo = null;
                if (elements.length() > 1) {
                    titleJo = elements.optJSONObject(1);
                    if (titleJo != null) {
                        String bg = titleJo.optString(HexDecryptUtils.decrypt(new byte[]{}, 113));
                        // The title colour is applied only when the value is non-empty and
                        // contains the decoded marker. Otherwise the transparent default from
                        // getTitle stays.
                        if (!TextUtils.isEmpty(bg) && bg.contains(Base64DecryptUtils.decrypt(new byte[]{}, 50))) {
                            titleView.setBackgroundColor(Color.parseColor(bg));
                        }
                    }
                }
                String bg = bgJo.optString(Base64DecryptUtils.decrypt(new byte[]{}, 162));
                if (!TextUtils.isEmpty(bg) && bg.contains(HexDecryptUtils.decrypt(new byte[]{}, 8))) {
                    backgroundView.setBackgroundColor(Color.parseColor(bg));
                }
                // optInt yields 0 for a missing key, so any absent coordinate or size counts as 0.
                int left1 = bgJo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 157));
                int top1 = bgJo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 10));
                int w1 = bgJo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 73));
                int h1 = bgJo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 13));

                int right1 = left1 + w1;
                int bottom1 = top1 + h1;
                // With no title element, the title rectangle copies the background rectangle, so
                // it cannot widen the bounding box.
                int w2 = w1, h2 = h1, top2 = top1, left2 = left1, right2 = right1, bottom2 = bottom1;
                if (titleJo != null) {
                    left2 = titleJo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 179));
                    top2 = titleJo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 26));
                    w2 = titleJo.optInt(HexDecryptUtils.decrypt(new byte[]{}, 166));
                    h2 = titleJo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 126));
                    right2 = left2 + w2;
                    bottom2 = top2 + h2;
                }
                int left3 = descriptionJo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 134));
                int top3 = descriptionJo.optInt(HexDecryptUtils.decrypt(new byte[]{}, 190));
                int w3 = descriptionJo.optInt(HexDecryptUtils.decrypt(new byte[]{}, 198));
                int h3 = descriptionJo.optInt(HexDecryptUtils.decrypt(new byte[]{}, 241));
                int right3 = left3 + w3;
                int bottom3 = top3 + h3;
                // This view covers the bounding box of all three elements; children are placed relative to it
                int minLeft = Math.min(Math.min(left1, left2), left3);
                int minTop = Math.min(Math.min(top1, top2), top3);
                int maxRight = Math.max(Math.max(right1, right2), right3);
                int maxBottom = Math.max(Math.max(bottom1, bottom2), bottom3);
                // Example: background (left 10, top 20, 100x50), title (30, 60, 80x20),
                // description (40, 25, 60x30). That gives minLeft 10, minTop 20, maxRight 110 and
                // maxBottom 80, so this view is 100x60.
                int maxRightMargin = maxRight - minLeft;
                int maxBottomMargin = maxBottom - minTop;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(maxRightMargin, maxBottomMargin);
                // The margins place the box at its absolute position inside the parent
                // FrameLayout.
                params.topMargin = minTop;
                params.leftMargin = minLeft;
                setLayoutParams(params);

                FrameLayout.LayoutParams backgroundLayoutParams = new FrameLayout.LayoutParams(w1, h1);
                // Child offsets are relative to the box. In the example above the background goes
                // to (0,0), the title to (20,40) and the media to (30,5).
                backgroundLayoutParams.topMargin = top1 - minTop;
                backgroundLayoutParams.leftMargin = left1 - minLeft;
                backgroundView.setLayoutParams(backgroundLayoutParams);
                FrameLayout.LayoutParams pconTitle = new FrameLayout.LayoutParams(w2, h2);
                pconTitle.topMargin = top2 - minTop;
                pconTitle.leftMargin = left2 - minLeft;
                titleView.setLayoutParams(pconTitle);
                FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(w3, h3);
                mediaParams.topMargin = top3 - minTop;
                mediaParams.leftMargin = left3 - minLeft;
                mediaContainer.setLayoutParams(mediaParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The logo is pinned to the bottom-right of the media area. addView fails if logoContainer
        // already has a parent, so this method can run only once per instance.
        FrameLayout.LayoutParams logo = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logo.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaContainer.addView(logoContainer, logo);
        setGGLogo(logoContainer);
        // childViews receives the background, media and title views in that order.
        childViews.add(backgroundView);
        childViews.add(mediaContainer);
        childViews.add(titleView);
        return true;
    }

    /**
     * Creates the views that the other methods fill or position and builds the overlay holder
     * around rootContainer.
     */
    @Override
    public void getTitle() {
        mediaContainer = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        titleView = new TextView(getContext());
        rootContainer = new FrameLayout(getContext());
        logoContainer = new LinearLayout(getContext());
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);
        // In rootContainer, later children draw on top, so the title covers the media and the
        // media covers the background.
        rootContainer.addView(backgroundView);
        rootContainer.addView(mediaContainer);
        rootContainer.addView(titleView);
        addView(rootContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // These ids link the views to the builder mappings below.
        mediaContainer.setId(R.id.s9b);
        backgroundView.setId(R.id.tqy);
        titleView.setId(R.id.s2v);
        // Both stay transparent unless getTags finds a usable colour.
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        logoContainer.setId(R.id.zap);

        OverlayViewHolder.Builder builder = new OverlayViewHolder.Builder(rootContainer);
        // The close id points at the title view, the description id at the media container and the
        // title id at the logo container.
        builder.setCloseId(R.id.s2v);
        builder.setDescriptionId(R.id.s9b);
        builder.setTitleId(R.id.zap);
        adCallback = builder;
    }

    /**
     * Wraps the bitmap in a FIT_CENTER ImageView that fills the media container.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.tfi);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams mediaLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaLayoutParams.gravity = Gravity.CENTER;
        mediaContainer.addView(imageView, mediaLayoutParams);
    }

    /**
     * Adds the supplied view so that it fills the media container, centred.
     */
    @Override
    public void setMediaViewParams(View adView) {
        FrameLayout.LayoutParams mediaLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaLayoutParams.gravity = Gravity.CENTER;
        mediaContainer.addView(adView, mediaLayoutParams);
    }
}
