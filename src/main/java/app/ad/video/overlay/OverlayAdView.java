/*
 * Concrete overlay that adds setters for the fields BaseOverlay reads. A caller fills in the
 * texts, bitmaps, tags and callbacks, then calls the inherited layoutWithHolder or layoutInGroup.
 * release then clears the fields that those setters filled. It also keeps a download listener,
 * which release does not touch.
 */
package app.ad.video.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import ad.manager.core.AdData;

import java.util.List;

public class OverlayAdView extends BaseOverlay {

    public OverlayAdView(Context context, AdData controller) {
        super(context, controller);
    }


    /**
     * Returns the same controller as getController.
     */
    public AdData getAdController() {
        return controller;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VideoAdListener getListener() {
        return listener;
    }

    public Object getTag() {
        return tag;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Without this callback, layoutInGroup only performs tracking.
     */
    public void setGroupCallback(GroupLayoutCallback groupCallback) {
        this.groupCallback = groupCallback;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    /**
     * These overrides return the same fields as the base getters and add no behavior.
     */
    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }


    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Without this callback, layoutWithHolder only performs tracking.
     */
    public void setLayoutCallback(LayoutCallback layoutCallback) {
        this.layoutCallback = layoutCallback;
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Appends the items and keeps duplicates. It throws a NullPointerException if the argument is
     * null, or if called after release has set tags to null.
     */
    public void addTags(List<String> tag) {
        tags.addAll(tag);
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    // Told of the download an ad's click starts
    public interface DownloadListener {
    }

    /**
     * Not cleared by release, so it stays set until replaced.
     */
    public DownloadListener downloadListener;

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }
}
