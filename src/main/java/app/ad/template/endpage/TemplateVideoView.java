/*
 * Video ad player used inside the template, which inflates its own layout into itself and gives
 * the player base class the texture video view and a background image. Orientation changes go to
 * the base player first and then resize the background image, filling the height in landscape and
 * the width otherwise. Mute changes are applied to the player and then passed on to an optional
 * listener.
 */
package app.ad.template.endpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import app.ad.sdk.internal.core.video.VideoAdPlayer;
import app.common.util.ViewUtils;
import app.common.util.ResourceIds;
import app.common.cache.AdResourceCache;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends VideoAdPlayer {

    public TextureVideoView videoView;
    public ImageView backgroundImageView;
    public View container;
    /**
     * Optional; while null, mute changes are applied but not reported.
     */
    public TemplateVideoListener videoListener;

    public TemplateVideoView(Context context) {
        super(context);
    }

    @Override
    public void onMuteChanged(boolean mute) {
        // Mute is applied before the listener is told, so a listener that reads the player state
        // sees the new value.
        setMute(mute);
        if (videoListener != null) {
            videoListener.onMuteChanged(mute);
        }
    }

    @Override
    public void setScreenOrientation(int orientation) {
        // The base class handles the video first, then the background is sized to match.
        super.setScreenOrientation(orientation);

        // Requires initViews to have set backgroundImageView, and the cast needs the image's
        // parent to be a FrameLayout.
        FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bgLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            bgLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            bgLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            bgLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        backgroundImageView.setLayoutParams(bgLayoutParams);
    }

    @Override
    public void initViews(Context context) {
        // Inflates the template layout into this view and keeps its root, so the lookups below
        // search only within it.
        container = ViewUtils.inflateViewInGroup(context, ResourceIds.getResourceIdForEntry(
            HexDecryptUtils.decrypt(new byte[] {},
            175)), this);
        // Each child is found by resource name and tagged with a click area type: video for the
        // playback surface, picture for the background image.
        videoView = (TextureVideoView)ViewUtils.findViewWithClickArea(container,
            ResourceIds.getResourceIdByName(Base64DecryptUtils.decrypt(new byte[] {}, 73)),
            ClickAreaType.TYPE_VIDEO);
        backgroundImageView = (ImageView)ViewUtils.findViewWithClickArea(container,
            ResourceIds.getResourceIdByName(Base64DecryptUtils.decrypt(new byte[] {}, 192)),
            ClickAreaType.TYPE_PICTURE);

        //只为屏蔽点击事件
        AdResourceCache.setClickListener(this, new OnClickListener() {
            @Override
            public void onClick(View view) { }
        });
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return videoView;
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setTemplateVideoListener(TemplateVideoListener templateVideoListener) {
        videoListener = templateVideoListener;
    }

    public interface TemplateVideoListener {
        void onMuteChanged(boolean isMuted);
    }
}
