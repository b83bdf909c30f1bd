/*
 * Stand-in for the ad SDK's reward video screen: a grey placeholder for the video of the ad it is opened with
 * (the ad's id is the intent's one extra); the caller's listener (kept in app.cache.AdCache under that id) is told
 * the ad is shown, a tap is a click, the video completes VIDEO_MILLIS after the start and then rewards, and closing
 * the screen dismisses the ad.
 */
package com.miui.zeus.mimo.sdk.ad.reward;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import app.cache.AdCache;

public class RewardVideoAdActivity extends Activity {
    public static final long VIDEO_MILLIS = 5000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardVideoAd.RewardVideoInteractionListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object id = extras.get(key);
                if (id instanceof Long) listener = AdCache.getInstance().getListener((Long) id);
            }
        }
        View video = new View(this);
        video.setBackgroundColor(Color.GRAY);
        video.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) listener.onAdClick();
            }
        });
        setContentView(video);
        if (listener != null) listener.onAdPresent();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onReward();
                }
            }
        }, VIDEO_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (listener != null) listener.onAdDismissed();
        super.onDestroy();
    }
}
