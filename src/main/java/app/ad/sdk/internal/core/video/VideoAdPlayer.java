package app.ad.sdk.internal.core.video;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

/**
 * Base of a template's video view: builds its views on creation (initViews), holds the video surface and the
 * background picture, and passes the mute state and the screen orientation on.
 */
public abstract class VideoAdPlayer extends FrameLayout {
    public boolean mute = true;
    public int screenOrientation;

    public VideoAdPlayer(Context context) {
        super(context);
        initViews(context);
    }

    public abstract void initViews(Context context);

    public abstract ImageView getBackgroundImageView();

    public abstract TextureVideoView getTextureVideoView();

    // Told when the user switches the sound on or off
    public abstract void onMuteChanged(boolean mute);

    public void setMute(boolean mute) {
        this.mute = mute;
        if (getTextureVideoView() != null) {
            getTextureVideoView().setMute(mute);
        }
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }
}
