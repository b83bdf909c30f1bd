/*
 * Stand-in for the ad SDK's feed video view: a plain placeholder for the ad's video; a(info) takes the ad,
 * i()/l() pause and resume it, a tap tells the listener of a click, a long press of a close.
 */
package com.miui.zeus.mimo.sdk.video.feed;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class FeedVideoView extends FrameLayout {
    private f listener;
    private BaseAdInfo adInfo;
    private boolean mute;
    private boolean playing;

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (listener != null) listener.a(v);
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (listener != null) listener.a();
                return true;
            }
        });
    }

    public void setVideoMute(boolean mute) {
        this.mute = mute;
    }

    public void a(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        playing = true;
        if (listener != null) listener.onVideoStart();
    }

    public void setInteractionListener(f listener) {
        this.listener = listener;
    }

    // pause
    public void i() {
        if (playing && listener != null) listener.onVideoPause();
        playing = false;
    }

    // resume
    public void l() {
        if (!playing && adInfo != null && listener != null) listener.onVideoResume();
        playing = adInfo != null;
    }

    public interface f {
        void onVideoPause();

        void onVideoResume();

        void onVideoStart();

        void a(View view);

        void a();
    }
}
