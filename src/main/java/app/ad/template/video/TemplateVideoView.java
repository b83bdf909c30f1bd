/*
 * Video player view used inside template media containers. It inflates its own layout and binds a
 * texture video view and a background image. Taps on either of them, and mute changes, go to a
 * TemplateVideoListener. The listener is optional and is read when each event happens, so it can
 * be set or replaced after the views are bound. Orientation changes go to the superclass first and
 * then resize the background image.
 */
package app.ad.template.video;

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
import app.common.util.ResourceIds;
import app.common.util.ViewUtils;
import app.common.cache.AdResourceCache;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends VideoAdPlayer {

    public ImageView backgroundImageView;
    public TextureVideoView textureVideoView;
    /**
     * May stay null; each callback checks it before use.
     */
    public TemplateVideoListener templateVideoListener;
    public View videoContainerView;

    public TemplateVideoView(Context context) {
        super(context);
    }

    // Inflates the video layout and forwards clicks on the video and its background to the listener
    @Override
    public void initViews(Context context) {
        // Inflates the player layout into this view and keeps its root. Both lookups below search
        // inside that root, each tied to a click-area type: video for the texture view, picture
        // for the background.
        videoContainerView = ViewUtils.inflateViewInGroup(context, ResourceIds.getResourceIdForEntry(Base64DecryptUtils.decrypt(new byte[]{}, 85)), this);
        textureVideoView = (TextureVideoView) ViewUtils.findViewWithClickArea(videoContainerView,
                ResourceIds.getResourceIdByName(HexDecryptUtils.decrypt(new byte[]{}, 44)), ClickAreaType.TYPE_VIDEO);
        backgroundImageView = (ImageView) ViewUtils.findViewWithClickArea(videoContainerView,
                ResourceIds.getResourceIdByName(Base64DecryptUtils.decrypt(new byte[]{}, 224)), ClickAreaType.TYPE_PICTURE);

        // Both listeners pass on the clicked view itself, so the receiver can tell from clickView
        // whether the video or the background was tapped.
        AdResourceCache.setClickListener(backgroundImageView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (templateVideoListener != null) {
                    templateVideoListener.onTemplateClick(v);
                }
            }
        });
        AdResourceCache.setClickListener(textureVideoView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (templateVideoListener != null) {
                    templateVideoListener.onTemplateClick(v);
                }
            }
        });
    }

    @Override
    public void onMuteChanged(boolean mute) {
        // Applies the mute state to the player first, then notifies the listener.
        setMute(mute);
        if (templateVideoListener != null) {
            templateVideoListener.onMuteChanged(mute);
        }
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        super.setScreenOrientation(screenOrientation);
        // Relies on initViews having bound backgroundImageView, and on its params being
        // FrameLayout.LayoutParams for this cast.
        FrameLayout.LayoutParams backgroundLp = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        // Same rule as the template's video background: landscape fills the height with content
        // width, and any other orientation fills the width with content height.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            backgroundLp.width = LayoutParams.WRAP_CONTENT;
            backgroundLp.height = LayoutParams.MATCH_PARENT;
        } else {
            backgroundLp.width = LayoutParams.MATCH_PARENT;
            backgroundLp.height = LayoutParams.WRAP_CONTENT;
        }
        backgroundImageView.setLayoutParams(backgroundLp);
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    public void setTemplateVideoListener(TemplateVideoListener templateVideoListener) {
        this.templateVideoListener = templateVideoListener;
    }

    /**
     * Callback for the host template. onTemplateClick receives the tapped view, and onMuteChanged
     * the new mute flag.
     */
    public interface TemplateVideoListener {

        void onTemplateClick(View clickView);

        void onMuteChanged(boolean mute);

    }

}
