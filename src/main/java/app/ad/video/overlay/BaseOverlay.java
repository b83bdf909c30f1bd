/*
 * Holds one ad overlay's content (texts, bitmaps, tags, listeners) together with the AdData
 * controller that backs it. Each layout entry point first hands the views to a caller-supplied
 * callback, then reports a tracking event and marks the ad shown. Tracking runs only when a
 * controller exists and its ad id is not -1. Video ads use one string pair for the event and other
 * ads use another. release stops the controller, recycles the background bitmap, drops most
 * references and clears the controller last.
 */
package app.ad.video.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.common.util.AdLogger;
import ad.manager.core.AdData;

import java.util.ArrayList;
import java.util.List;

public class BaseOverlay {

    public interface OverlayImageSource {
    }

    public interface OverlayExtra {
    }

    /**
     * Playback callbacks for a video ad; onVideoAdError carries a numeric code and a message.
     */
    public interface VideoAdListener {

        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdComplete();

        void onVideoAdError(int code, String message);
    }

    /**
     * Lays out views against an OverlayViewHolder; invoked by layoutWithHolder.
     */
    public interface LayoutCallback {

        void layout(OverlayViewHolder holder, List<View> list, FrameLayout.LayoutParams params);
    }

    /**
     * Lays out views into a parent ViewGroup; invoked by layoutInGroup.
     */
    public interface GroupLayoutCallback {

        void layout(ViewGroup parent, List<View> list, FrameLayout.LayoutParams params);
    }

    /**
     * May be null when the no-arg constructor is used, so every use of it is null-checked.
     */
    public AdData controller;
    public LayoutCallback layoutCallback;
    public GroupLayoutCallback groupCallback;

    public Bitmap backgroundImage;
    public Bitmap image;
    public Object tag;

    public View view;
    /**
     * Starts as an empty list so tags can be appended before release, which sets it to null.
     */
    public List<String> tags = new ArrayList<>();
    public String title;
    public String subtitle;
    public String linkUrl;
    public String placementId;
    public String description;
    public String caption;

    public OverlayImageSource source;
    public VideoAdListener listener;
    public OverlayExtra overlay;


    public BaseOverlay() {
    }

    /**
     * The context is not kept; only the controller is stored.
     */
    public BaseOverlay(Context context, AdData controller) {
        this.controller = controller;
    }

    /**
     * The callback runs before tracking, so the views are laid out even when no valid ad is
     * attached. This method does not check whether it already ran, so each call with a valid
     * controller tracks again and calls markShown again.
     */
    public void layoutWithHolder(OverlayViewHolder holder, List<View> list, FrameLayout.LayoutParams params) {
        if (layoutCallback != null) {
            layoutCallback.layout(holder, list, params);
        }
        // An ad id of -1 skips both tracking and markShown.
        if (null != controller && controller.getAdId() != -1) {

            if (controller.isVideo()) {
                controller.track(Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 207));
            } else {
                controller.track(Base64DecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 50));
            }
            controller.markShown();
        }
    }

    /**
     * Same sequence as layoutWithHolder, but it uses groupCallback and its own pair of tracking
     * strings.
     */
    public void layoutInGroup(ViewGroup parent, List<View> list, FrameLayout.LayoutParams params) {
        if (groupCallback != null) {
            groupCallback.layout(parent, list, params);
        }
        if (controller != null && controller.getAdId() != -1) {
            if (controller.isVideo()) {
                controller.track(HexDecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 132));
            } else {
                controller.track(HexDecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 215));
            }
            controller.markShown();
        }
    }

    public void release() {
        // The controller is stopped here but cleared only at the end, so it is still usable while
        // the other references are dropped.
        if (null != controller) controller.stop();
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 23));
        // Only the background bitmap is recycled, and only when it has not been recycled already;
        // image is just dereferenced.
        if (null != backgroundImage && !backgroundImage.isRecycled())
            backgroundImage.recycle();
        backgroundImage = null;
        image = null;
        if (null != tag)
            tag = null;
        // After this, tags is null, so anything that appends to it fails with a
        // NullPointerException.
        if (null != tags) {
            tags.clear();
            tags = null;
        }
        if (null != source)
            source = null;
        if (null != groupCallback)
            groupCallback = null;
        if (null != overlay)
            overlay = null;
        if (null != listener)
            listener = null;
        if (null != controller)
            controller.clear();
        if (null != view)
            view = null;
    }

    public String getCaption() {
        return caption;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public List<String> getTags() {
        return tags;
    }

    public Bitmap getBackgroundImage() {
        return backgroundImage;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public AdData getController() {
        return controller;
    }

    public String getDescription() {
        return description;
    }

    public void setBackgroundImage(Bitmap backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setOverlay(OverlayExtra overlay) {
        this.overlay = overlay;
    }

    public View getView() {
        return view;
    }

    public String getTitle() {
        return title;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * params must actually be a FrameLayout.LayoutParams; otherwise the cast throws a
     * ClassCastException.
     */
    public void layoutGroup(ViewGroup parent, List<View> list, ViewGroup.LayoutParams params) {
        layoutInGroup(parent, list, (FrameLayout.LayoutParams) params);
    }
}
