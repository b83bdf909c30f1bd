/*
 * Shows one overlay ad full-screen. The ad is looked up in `AdManager2` by the integer id passed
 * in the launching intent, and the activity finishes at once if that id is missing. A
 * `StateListener` wraps the ad and, through a `BannerHost` callback, places the banner view in the
 * top container and its own bottom view below it. A 15-second countdown ring runs first; when it
 * ends, the ring is swapped for a close button. Only that button releases both the listener and
 * the ad, then finishes the activity, because back is ignored.
 */
package com.melrovo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.CountdownRingView;
import com.xd.wdkdz.mi.R;

import ad.manager.core.AdManager2;
import ad.manager.core.BannerHost;
import app.ad.video.overlay.OverlayAdView;
import app.sdk.ad.overlay.view.StateListener;
import app.common.util.AdLogger;
import app.util.MainThreadHandler;

public class AdDisplayActivity extends Activity {
    public static final String TAG = AdDisplayActivity.class.getSimpleName();
    /**
     * A value of -1 means the intent carried no id.
     */
    public int adId;
    public OverlayAdView adData;

    public LinearLayout topContainer;
    public StateListener adManager;
    public LinearLayout bottomContainer;
    public ImageView closeButton;
    public CountdownRingView countdownView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdLogger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 24));
        setContentView(R.layout.activity_ad_display);
        Intent intent = getIntent();
        adId = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 201), -1);
        // With no id, the activity finishes, and the `return` stops the views and listener from
        // being built.
        if (adId == -1) {
            AdLogger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 19));
            finish();
            return;
        }
        // The cast assumes the stored ad is an `OverlayAdView`. Any other type throws
        // `ClassCastException` here.
        adData = (OverlayAdView) AdManager2.getInstance2().getAdById(adId);

        adManager = new StateListener(this, adData);
        topContainer = findViewById(R.id.top_container);
        bottomContainer = findViewById(R.id.bottom_container);
        countdownView = findViewById(R.id.countdown_view);
        closeButton = findViewById(R.id.close_button);
        // `getActivity` returns this activity, so the listener draws into this screen rather than
        // the one `AdManager2` tracks.
        adManager.setBannerHost(new BannerHost() {
            @Override
            public Activity getActivity() {
                return AdDisplayActivity.this;
            }

            @Override
            public void attachBanner(View bannerView, String tag) {
                ViewGroup.LayoutParams params = bannerView.getLayoutParams();
                // The banner keeps any layout params it already has. Only a view with none gets
                // MATCH_PARENT `FrameLayout` params.
                bannerView.setLayoutParams(params == null ? new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) : params);

                // Both containers are cleared before adding, so a repeated `attachBanner` call
                // replaces the views instead of stacking them.
                topContainer.removeAllViews();
                topContainer.addView(bannerView);

                bottomContainer.removeAllViews();
                bottomContainer.addView(adManager.getBottomView());
            }
        });
        startCountdown();
    }

    public final void startCountdown() {
        // The close button replaces the countdown once the 15 seconds are over
        MainThreadHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
            }
        }, 15 * 1000);
        countdownView.setVisibility(View.VISIBLE);
        // Posting to the view runs the timer setup after the view is attached and laid out. The
        // length is given in milliseconds (15000) and the start count in seconds (15).
        countdownView.post(new Runnable() {
            @Override
            public void run() {
                countdownView.setTimeLength(1000 * 15);
                countdownView.startTimer(15);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Setting `adManager` to null after release makes later taps do nothing. If
                    // either `release` throws, the exception is printed, `adManager` is left set
                    // and the activity stays open.
                    if (adManager != null) {
                        adManager.release();
                        AdManager2.getInstance2().getAdById(adId).release();
                        adManager = null;
                        finish();
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        });
    }

    /**
     * The empty override keeps back presses from closing the ad, so the close button is the only
     * exit.
     */
    @Override
    public void onBackPressed() {
    }

}
