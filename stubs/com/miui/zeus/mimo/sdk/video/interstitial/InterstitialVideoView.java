/*
 * Stand-in for the ad SDK's interstitial video view: a grey placeholder for the video; f is its mute state,
 * setMute tells the listener, k() stops it (the video ends), p() releases it.
 */
package com.miui.zeus.mimo.sdk.video.interstitial;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import c.a.a.a.a.n.a_2;

public class InterstitialVideoView extends FrameLayout {
    public boolean f = true;
    private a_2.iIIIiIiI_2 listener;
    private boolean playing = true;

    public InterstitialVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setOnVideoAdListener(a_2.iIIIiIiI_2 listener) {
        this.listener = listener;
    }

    public void setMute(boolean mute) {
        f = mute;
        if (listener != null) listener.b(mute);
    }

    // stop
    public void k() {
        if (playing && listener != null) listener.onVideoEnd();
        playing = false;
    }

    // release
    public void p() {
        listener = null;
    }

    public interface d_2 {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();

        // a click on the ad (the view clicked)
        void a(View view);

        // the ad closed
        void a();
    }
}
